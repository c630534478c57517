/*
 * Holds settingEvents, which carries Event-wrapped Setting choices, and versionLabel, which is set
 * once during construction from the BuildInterface it is given. The constructor passes 0 to
 * BaseViewModel. The Setting enum has two values, SERVER_LIST and SERVER_OPTIONS.
 */
package com.obretro.app.view.screen.setting;

import androidx.lifecycle.s_2;

import base.BaseViewModel;

import build.BuildInterface;

import event.Event;

import qb.e_2;

public final class SettingContainerViewModel extends BaseViewModel {
    public final s_2<Event<Setting>> settingEvents = new s_2();
    public final s_2<String> versionLabel = new s_2();

    public SettingContainerViewModel(BuildInterface buildInterface) {
        super(0);
        e_2.f("buildInterface", buildInterface);
        // The label is "v" followed by the version name that getVersionName() returns.
        this.versionLabel.i("v" + buildInterface.getVersionName());
    }

    public static enum Setting {
        SERVER_LIST,
        SERVER_OPTIONS;
    }
}

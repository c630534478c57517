/*
 * Carries setting-menu choices as Event-wrapped SettingMenu values: menuEvents holds them and menu
 * is derived from it once, by asLiveData in the constructor. The enum lists the three menus that
 * can be chosen.
 */
package com.obretro.app.view.screen.session.console.setting;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.q_2;
import androidx.lifecycle.s_2;

import event.Event;

import util.KoinResolverKt;

public final class MeetingSettingViewModel extends ViewModel {
    public final s_2<Event<SettingMenu>> menuEvents = new s_2();
    public final q_2<Event<SettingMenu>> menu;

    public MeetingSettingViewModel() {
        menu = KoinResolverKt.asLiveData(menuEvents);
    }

    public static enum SettingMenu {
        MENU_TIPS,
        MENU_NOTIFICATION,
        MENU_AUDIO_VIDEO;
    }
}

/*
 * Settings container that hides its toolbar and gets its NavController from y_2.t, applied to the
 * object reached through three chained Z() calls.
 */
package com.obretro.app.view.screen.setting;

import a2.y_2;

import androidx.navigation.NavController;

public final class LoggedInSettingContainerFragment extends AbstractSettingsContainerFragment {

    @Override
    public final boolean isToolbarVisible() {
        return false;
    }

    @Override
    public final NavController getNavController() {
        return y_2.t(this.Z().Z().Z());
    }
}

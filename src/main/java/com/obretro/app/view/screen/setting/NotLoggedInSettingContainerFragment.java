/*
 * Settings container that shows its toolbar and gets its NavController by passing the fragment
 * itself to y_2.t.
 */
package com.obretro.app.view.screen.setting;

import a2.y_2;

import androidx.navigation.NavController;

public final class NotLoggedInSettingContainerFragment extends AbstractSettingsContainerFragment {

    @Override
    public final boolean isToolbarVisible() {
        return true;
    }

    @Override
    public final NavController getNavController() {
        return y_2.t(this);
    }
}

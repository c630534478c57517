/*
 * Pairs the drawer screen's view callbacks with the presenter's single logout action between
 * MainActivity and NavPresenter.
 */
package com.obretro.app.screen.main

import com.obretro.app.base.interfaces.LoadDataView

interface NavContract {

    interface View : LoadDataView {
        fun showSnackbar(message: String)
        fun gotoLoginScreen()
    }

    interface Presenter {
        fun logout(email: String, authToken: String?)
    }
}

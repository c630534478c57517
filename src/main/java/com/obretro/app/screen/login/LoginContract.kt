/*
 * Pairs the login screen's view and presenter. The presenter checks and submits credentials and
 * fetches the profile, and it reports back through the view's loader, snackbar, success, alert and
 * navigation callbacks.
 */
package com.obretro.app.screen.login

import com.obretro.app.base.interfaces.LoadDataView
import com.obretro.app.data.model.login.LoginResponse
import com.obretro.app.data.model.user.Profile

interface LoginContract {

    interface View : LoadDataView {

        /**
         * The password given here is the trimmed value carried through the status check into
         * PerformLoginObserver.
         */
        fun onLoginSuccess(response: LoginResponse, password: String)

        fun showLoader(active: Boolean)

        fun showSnackbar(message: String)

        fun gotoEventScreen(profile: Profile)

        fun showLoggedInAlert()
    }

    interface Presenter {

        fun attemptLogin(email: String, password: String)

        /**
         * Does no validation or status check itself; in this code CheckLoginStatusObserver calls
         * it after the check reports the account is not logged in.
         */
        fun performLogin(email: String, password: String)

        fun fetchProfile(userId: String, profileId: String)
    }
}

/*
 * Password screen contract: the presenter updates a password or logs out by email and optional
 * token, and the view confirms the change or reports errors.
 */
package com.obretro.app.screen.profile.password

import com.obretro.app.base.interfaces.LoadDataView
import com.obretro.app.data.model.user.User

interface PasswordContract {
    interface View : LoadDataView {
        fun onPasswordChanged()
        fun showLoader(show: Boolean)
        fun showSnackbar(message: String)
    }
    interface Presenter {
        fun updatePassword(data: User)
        fun logout(email: String, authToken: String?)
    }
}

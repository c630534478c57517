/*
 * Handles the result of the check that runs before login. If the account is not logged in, it
 * passes the same credentials to presenter.performLogin; otherwise it shows the already-logged-in
 * alert. Errors are turned into a code and a message by ErrorMessageFactory. Code 412 gets its own
 * not-participant text, and any other code goes to the snackbar overload. Each view call waits on
 * isActive.
 */
package com.obretro.app.screen.login

import com.obretro.app.R
import com.obretro.app.base.interfaces.LoadDataView
import com.obretro.app.data.model.login.LoginStatus
import com.obretro.app.data.observer.DefaultObserver
import com.obretro.app.util.exception.ErrorMessageFactory

class CheckLoginStatusObserver(
        private val presenter: LoginPresenter,
        private val email: String,
        private val password: String,
        view: LoginContract.View
) : DefaultObserver<LoginStatus, LoginContract.View>(view) {

    override fun onSuccess(response: LoginStatus) {
        if (!response.isLoggedIn()) {
            presenter.performLogin(email, password)
        } else {
            view.apply {
                if (this.isActive()) {
                    this.showLoggedInAlert()
                }
            }
        }
    }

    override fun onError(e: Throwable) {
        view.apply {
            if (this.isActive()) {
                // Without a context no message can be built, so the error is dropped without
                // notice.
                this.getContext()?.let {
                    val error = ErrorMessageFactory.create(it, e)
                    // 412 means the user is not a participant
                    if (error.code == 412) {
                        this.showSnackbar(it.getString(R.string.error_message_login_not_participant))
                    } else {
                        // Calls the (code, message) overload below, which checks isActive again
                        // and shows the message.
                        onError(error.code, error.message)
                    }
                }
            }
        }
    }

    override fun onError(code: Int, message: String) {
        view.apply {
            if (this.isActive()) {
                this.showSnackbar(message)
            }
        }
    }
}

/*
 * Handles the login response. On success it passes the response and the password it holds to the
 * view's onLoginSuccess, and on error it shows the message in a snackbar. In both cases it acts
 * only while the view is active.
 */
package com.obretro.app.screen.login

import com.obretro.app.base.interfaces.LoadDataView
import com.obretro.app.data.model.login.LoginResponse
import com.obretro.app.data.observer.DefaultObserver

class PerformLoginObserver(
        private val presenter: LoginPresenter,
        private val password: String,
        view: LoginContract.View
) : DefaultObserver<LoginResponse, LoginContract.View>(view) {

    override fun onSuccess(response: LoginResponse) {
        view.apply {
            if (this.isActive()) {
                this.onLoginSuccess(response, password)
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

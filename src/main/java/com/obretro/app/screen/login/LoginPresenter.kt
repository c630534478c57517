/*
 * Runs login as two requests. attemptLogin trims and validates the credentials, checkLoginStatus
 * asks the repository whether the account is already logged in, and CheckLoginStatusObserver calls
 * performLogin only when it is not. PerformLoginObserver then hands the response and the password
 * to the view. fetchProfile is a separate request whose success moves on to the event screen. Each
 * request shows the loader and increments the idling resource before subscribing. It works on the
 * computation scheduler and delivers on the UI scheduler, and in doFinally it hides the loader and
 * decrements the resource.
 */
package com.obretro.app.screen.login

import android.content.Context
import com.obretro.app.R
import com.obretro.app.data.model.login.LoginData
import com.obretro.app.data.model.login.LoginRequest
import com.obretro.app.data.model.user.Profile
import com.obretro.app.data.observer.DefaultObserver
import com.obretro.app.data.source.user.UserRepository
import com.obretro.app.util.espressoHelper.EspressoIdlingResource
import com.obretro.app.util.scheduler.BaseSchedulerProvider
import javax.inject.Inject

class LoginPresenter
@Inject
constructor(private val repository: UserRepository,
            private val schedulerProvider: BaseSchedulerProvider,
            private val view: LoginContract.View) : LoginContract.Presenter {

    override fun attemptLogin(email: String, password: String) {

        val validated = email.trim()
        val pwd = password.trim()
        if (validateLogin(validated, pwd)) {
            checkLoginStatus(validated, pwd)
        }
    }

    private fun validateLogin(email: String, password: String): Boolean {
        // Input made only of whitespace is empty after trimming, so it is refused here and no
        // request is made.
        if (email.isEmpty() || password.isEmpty()) {
            view.apply {
                if (this.isActive()) {
                    val context: Context? = this.getContext()
                    // With no context the snackbar is skipped, but false is still returned, so no
                    // request is made.
                    context?.let {
                        this.showSnackbar(context.getString(R.string.error_message_email_password_required))
                    }
                }
            }
            return false
        }
        return true
    }

    private fun checkLoginStatus(email: String, password: String) {
        view.apply {
            if (this.isActive()) {
                this.showLoader(true)
            }
        }
        EspressoIdlingResource.increment()
        // Both steps build the same LoginRequest from the same trimmed email and password.
        repository.checkLoginStatus(LoginRequest(LoginData(email, password)))
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui())
                .doFinally {
                    view.apply {
                        if (this.isActive()) {
                            this.showLoader(false)
                        }
                    }
                    // The decrement is skipped when the resource already reports idle.
                    if (!EspressoIdlingResource.getIdlingResource().isIdleNow()) {
                        EspressoIdlingResource.decrement()
                    }
                }.subscribe(CheckLoginStatusObserver(this, email, password, view))
    }

    // Input reaching here has already been trimmed and validated by attemptLogin; it is not
    // checked again.
    override fun performLogin(email: String, password: String) {
        view.apply {
            if (this.isActive()) {
                this.showLoader(true)
            }
        }
        EspressoIdlingResource.increment()
        repository.login(LoginRequest(LoginData(email, password)))
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui())
                .doFinally {
                    view.apply {
                        if (this.isActive()) {
                            this.showLoader(false)
                        }
                    }
                    if (!EspressoIdlingResource.getIdlingResource().isIdleNow()) {
                        EspressoIdlingResource.decrement()
                    }
                }.subscribe(PerformLoginObserver(this, password, view))
    }

    // On success the profile goes to gotoEventScreen, and on error the message goes to the
    // snackbar.
    override fun fetchProfile(userId: String, profileId: String) {
        view.apply {
            if (this.isActive()) {
                this.showLoader(true)
            }
        }
        EspressoIdlingResource.increment()
        repository.fetchUserProfile(userId, profileId)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui())
                .doFinally {
                    view.apply {
                        if (this.isActive()) {
                            this.showLoader(false)
                        }
                    }
                    if (!EspressoIdlingResource.getIdlingResource().isIdleNow()) {
                        EspressoIdlingResource.decrement()
                    }
                }.subscribe(object : DefaultObserver<Profile, LoginContract.View>(view) {
                    override fun onSuccess(response: Profile) {
                        view.apply {
                            if (this.isActive()) {
                                this.gotoEventScreen(response)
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
                })
    }
}

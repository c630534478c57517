/*
 * Sends password changes and logout requests through UserRepository. Both calls keep the Espresso
 * idling counter raised until doFinally, run on the computation scheduler and deliver on the UI
 * scheduler. Only updatePassword drives the loader. Logout shows nothing unless it fails, in which
 * case its message appears in a snackbar.
 */
package com.obretro.app.screen.profile.password

import com.obretro.app.data.model.login.LoginData
import com.obretro.app.data.model.login.LoginRequest
import com.obretro.app.data.model.user.User
import com.obretro.app.data.observer.DefaultObserver
import com.obretro.app.data.observer.ResponseObserver
import com.obretro.app.data.source.user.UserRepository
import com.obretro.app.util.espressoHelper.EspressoIdlingResource
import com.obretro.app.util.scheduler.BaseSchedulerProvider

import javax.inject.Inject
import javax.inject.Named

class PasswordPresenter
@Inject constructor(
        private val repository: UserRepository,
        private val schedulerProvider: BaseSchedulerProvider,
        private val view: PasswordContract.View,
        @Named("user_id") private val userId: String,
        @Named("profile_id") private val profileId: String) : PasswordContract.Presenter {

    override fun updatePassword(data: User) {
        EspressoIdlingResource.increment()

        if (view.isActive()) {
            view.showLoader(true)
        }
        repository.updatePassword(userId, data)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui())
                .doFinally {
                    // Guarded so the counter is lowered only while it still reports busy work.
                    if (!EspressoIdlingResource.idlingResource.isIdleNow) {
                        EspressoIdlingResource.decrement()
                    }
                    if (view.isActive()) {
                        view.showLoader(false)
                    }
                }
                .subscribe(object : DefaultObserver<User, PasswordContract.View>(view) {

                    // The returned User is discarded; the view is only told that the change went
                    // through.
                    override fun onSuccess(user: User) {
                        if (view.isActive()) {
                            view.onPasswordChanged()
                        }
                    }

                    override fun onError(code: Int, message: String) {
                        if (view.isActive()) {
                            view.showSnackbar(message)
                        }
                    }

                })
    }

    // Called by the view after a successful password change. It shows no loader, and the only
    // outcome that reaches the view is an error message.
    override fun logout(email: String, authToken: String?) {
        EspressoIdlingResource.increment()

        // The token may be null, as the contract's String? parameter allows, and is passed into
        // LoginData unchanged.
        repository.logout(LoginRequest(LoginData(email, "", authToken)))
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui())
                .doFinally {
                    if (!EspressoIdlingResource.idlingResource.isIdleNow) {
                        EspressoIdlingResource.decrement()
                    }
                }
                .subscribe(object : ResponseObserver<Any?, PasswordContract.View>(view) {
                    override fun onSuccessResponse(response: Any?) {
                    }

                    override fun onError(code: Int, message: String) {
                        if (view.isActive()) {
                            view.showSnackbar(message)
                        }
                    }

                })
    }
}

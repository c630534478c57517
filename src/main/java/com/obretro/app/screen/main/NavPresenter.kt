/*
 * Sends the sign-out request for the navigation drawer and reports the outcome to the view. logout
 * wraps the email and token in a LoginRequest, runs the repository call on the computation
 * scheduler and delivers results on the UI scheduler.
 */
package com.obretro.app.screen.main

import com.obretro.app.data.model.login.LoginData
import com.obretro.app.data.model.login.LoginRequest
import com.obretro.app.data.observer.ResponseObserver
import com.obretro.app.data.source.user.UserRepository
import com.obretro.app.util.espressoHelper.EspressoIdlingResource
import com.obretro.app.util.scheduler.BaseSchedulerProvider

import javax.inject.Inject

class NavPresenter @Inject constructor(
    private val repository: UserRepository,
    private val schedulerProvider: BaseSchedulerProvider,
    private val view: NavContract.View
) : NavContract.Presenter {

    override fun logout(email: String, authToken: String?) {
        // The idling counter is raised before the request and lowered in doFinally, which runs on
        // success, error or disposal. The check there skips the decrement when the idling resource
        // already reports idle.
        EspressoIdlingResource.increment()
        repository.logout(LoginRequest(LoginData(email, "", authToken)))
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .doFinally {
                if (!EspressoIdlingResource.getIdlingResource().isIdleNow) {
                    EspressoIdlingResource.decrement()
                }
            }
            .subscribe(object : ResponseObserver<Any?, NavContract.View>(view) {
                override fun onSuccessResponse(response: Any?) {
                    // Both callbacks check isActive first, so a view that reports itself inactive
                    // receives nothing.
                    if (view.isActive()) {
                        view.gotoLoginScreen()
                    }
                }

                override fun onError(code: Int, message: String) {
                    if (view.isActive()) {
                        view.showSnackbar(message)
                    }
                }
            })
    }
}

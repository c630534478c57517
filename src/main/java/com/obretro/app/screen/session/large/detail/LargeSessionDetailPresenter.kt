/*
 * Drives the large-session detail screen with two independent repository calls: one loads a
 * session by id, and one fetches its configuration from a session hash plus the user's name, email
 * and optional pin. Both raise the Espresso idling counter, show the loader, run on the
 * computation scheduler and observe on the UI scheduler. In doFinally, after the view has received
 * the result or error message, they lower the counter and hide the loader.
 */
package com.obretro.app.screen.session.large.detail

import com.obretro.app.data.model.AdhocParam
import com.obretro.app.data.model.ChildSessionInfo
import com.obretro.app.data.model.Session
import com.obretro.app.data.observer.DefaultObserver
import com.obretro.app.data.source.session.SessionRepository
import com.obretro.app.util.espressoHelper.EspressoIdlingResource
import com.obretro.app.util.scheduler.BaseSchedulerProvider

import javax.inject.Inject

class LargeSessionDetailPresenter @Inject constructor(private val sessionRepository: SessionRepository,
                                                      private val schedulerProvider: BaseSchedulerProvider,
                                                      private val view: LargeSessionDetailContract.View)
    : LargeSessionDetailContract.Presenter {

    override fun fetchSessionDetail(sessionId: String) {
        EspressoIdlingResource.increment()
        view.showLoader(true)
        sessionRepository.fetchLargeSessionDetail(sessionId)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui())
                .doFinally {
                    // The counter is lowered only when the idling resource does not already report
                    // idle, pairing with the increment at the start.
                    if (!EspressoIdlingResource.idlingResource?.isIdleNow!!)
                        EspressoIdlingResource.decrement()
                   view.showLoader(false)
                }
                .subscribe(object : DefaultObserver<Session, LargeSessionDetailContract.View>(view) {
                    override fun onSuccess(session: Session) {
                        view.onSessionDetail(session)
                    }

                    override fun onError(code: Int, message: String) {
                        view.showSnackbar(message)
                    }
                })
    }

    override fun fetchSessionConfig(sessionHash: String, language: String, name: String, email: String, pin: String?, forLobby: Boolean) {
        EspressoIdlingResource.increment()
        // Name, email and pin are bundled into one AdhocParam as the request data; a null pin is
        // passed on unchanged.
        val param = AdhocParam(email, name, pin)
        view.showLoader(true)
        // Spaces in the language become hyphens for the request, so "en US" becomes "en-US", while
        // onConfigFetched receives the language as the caller gave it.
        sessionRepository.fetchSessionConfig(
                sessionHash = sessionHash,
                language = language.replace(" ", "-"),
                data = param,
                forLobby = forLobby)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui())
                .doFinally {
                    if (!EspressoIdlingResource.idlingResource?.isIdleNow!!)
                        EspressoIdlingResource.decrement()
                   view.showLoader(false)
                }
                .subscribe(object : DefaultObserver<ChildSessionInfo, LargeSessionDetailContract.View>(view) {
                    override fun onSuccess(session: ChildSessionInfo) {
                        view.onConfigFetched(session,language,pin)
                    }

                    // Only the message is shown; the numeric code is dropped.
                    override fun onError(code: Int, message: String) {
                        view.showSnackbar(message)
                    }
                })
    }
}

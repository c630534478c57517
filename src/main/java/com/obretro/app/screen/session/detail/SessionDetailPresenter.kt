/*
 * Loads one session's detail, its OTData and its recordings for the session detail screen. Each
 * fetch follows the same steps: raise the Espresso idling counter, show the loader, run the
 * repository call on the computation scheduler, then deliver to the view on the UI scheduler. The
 * session, user and role values are fixed at construction, so every call targets the same session.
 * The fetches share no state, but they share one loader, so if two run at once the first to finish
 * hides it.
 */
package com.obretro.app.screen.session.detail

import com.obretro.app.base.interfaces.isActive
import com.obretro.app.data.model.OTData
import com.obretro.app.data.model.Recording
import com.obretro.app.data.model.Session
import com.obretro.app.data.observer.DefaultObserver
import com.obretro.app.data.source.recording.RecordingRepository
import com.obretro.app.data.source.session.SessionRepository
import com.obretro.app.util.espressoHelper.EspressoIdlingResource
import com.obretro.app.util.scheduler.BaseSchedulerProvider

import javax.inject.Inject
import javax.inject.Named

class SessionDetailPresenter @Inject constructor(private val sessionRepository: SessionRepository,
                                                 private val recordingRepository: RecordingRepository,
                                                 private val schedulerProvider: BaseSchedulerProvider,
                                                 private val view: SessionDetailContract.View,
                                                 @Named("session_id") private val sessionId: String,
                                                 @Named("user_id") private val userId: String,
                                                 private val userRole: String) : SessionDetailContract.Presenter {


    override fun fetchSession() {
        // Raised before any work so an Espresso test waits for this request; it is lowered again
        // in doFinally.
        EspressoIdlingResource.increment()
        // Each view call is guarded by isActive, including those in late callbacks, so nothing is
        // pushed while the view reports inactive.
        if (view.isActive)
            view.showLoader(true)
        sessionRepository.fetchSessionDetail(sessionId, userId, userRole)
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .doFinally {
                // doFinally runs once, after onSuccess or onError or on disposal. The decrement is
                // skipped when the idling resource already reports idle.
                if (!EspressoIdlingResource.idlingResource?.isIdleNow!!)
                    EspressoIdlingResource.decrement()
                if (view.isActive)
                    view.showLoader(false)
            }
            .subscribe(object : DefaultObserver<Session, SessionDetailContract.View>(view) {
                override fun onSuccess(session: Session) {

                    if (view.isActive)
                        view.showSessionDetail(session)
                }

                // The numeric code is ignored; only the message reaches the user.
                override fun onError(code: Int, message: String) {
                    if (view.isActive)
                        view.showSnackbar(message)
                }
            })
    }

    /**
     * forLobby goes to the repository and back to the view, so the view can tell which kind of
     * request a given OTData answers.
     */
    override fun fetchOpenTokData(forLobby: Boolean) {
        EspressoIdlingResource.increment()
        if (view.isActive)
            view.showLoader(true)
        sessionRepository.fetchOpenTokData(sessionId, userId, userRole, forLobby)
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .doFinally {
                if (!EspressoIdlingResource.idlingResource?.isIdleNow!!)
                    EspressoIdlingResource.decrement()
                if (view.isActive)
                    view.showLoader(false)
            }
            .subscribe(object : DefaultObserver<OTData, SessionDetailContract.View>(view) {
                override fun onSuccess(data: OTData) {

                    if (view.isActive)
                        view.onOTDataRecieved(data, forLobby)
                }

                override fun onError(code: Int, message: String) {
                    if (view.isActive)
                        view.showSnackbar(message)
                }
            })
    }

    override fun fetchRecordings() {
        EspressoIdlingResource.increment()
        if (view.isActive)
            view.showLoader(true)
        recordingRepository.fetchRecordings(sessionId = sessionId)
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .doFinally {
                if (!EspressoIdlingResource.idlingResource?.isIdleNow!!)
                    EspressoIdlingResource.decrement()
                if (view.isActive)
                    view.showLoader(false)
            }
            .subscribe(object : DefaultObserver<List<Recording>, SessionDetailContract.View>(view) {
                // For example, three recordings with isAV true, false and true give a list of two;
                // if none match, an empty list is still sent to showRecordings.
                override fun onSuccess(recordings: List<Recording>) {
                    // Only audio/video recordings are shown
                    val list = recordings.filter { it.isAV }
                    if (view.isActive)
                        view.showRecordings(list)
                }

                override fun onError(code: Int, message: String) {
                    if (view.isActive)
                        view.showSnackbar(message)
                }
            })
    }
}

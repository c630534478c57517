package com.obretro.app.screen.session.participate.small

import com.obretro.app.base.interfaces.LoadDataView
import com.obretro.app.data.model.AdhocParam
import com.obretro.app.data.model.ChildSessionInfo
import com.obretro.app.data.model.Session
import com.obretro.app.data.observer.DefaultObserver
import com.obretro.app.data.source.session.SessionRepository
import com.obretro.app.screen.session.participate.large.LargeSessionParticipateContract
import com.obretro.app.service.OTService
import com.obretro.app.util.espressoHelper.EspressoIdlingResource
import com.obretro.app.util.scheduler.BaseSchedulerProvider
import javax.inject.Inject
import javax.inject.Named

/**
 * Fetches the session configuration for a participant and updates the view as required.
 */
class LargeSessionParticipatePresenter @Inject constructor(
    private val sessionRepository: SessionRepository,
    private val schedulerProvider: BaseSchedulerProvider,
    @param:Named("child")
    private val view: LargeSessionParticipateContract.View?,
    private val otService: OTService,
    private val session: Session,
    @param:Named("hash")
    private val sessionHash: String?
) : LargeSessionParticipateContract.Presenter {

    /**
     * Sends the adhoc participant details with the hyphenated language, e.g. "Brazilian
     * Portuguese" becomes "Brazilian-Portuguese", and reports the result to the view.
     */
    override fun fetchSessionConfig(language: String, name: String, email: String, pin: String?) {
        // The espresso idling resource will be changed when a new request is made. At the end of the
        // request it will return to an idle state. Always increment the count per request.
        EspressoIdlingResource.increment()

        val param = AdhocParam(email, name, pin)

        if (view?.isActive() == true) {
            view?.showLoader(true)
        }
        // sessionHash must be non-null here, or the !! throws before the request is made.
        sessionRepository
            .fetchSessionConfig(sessionHash!!, language.replace(" ", "-"), param, false)
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .doFinally {
                // Decrement at the end of the request so the idling resource returns to an idle state.
                if (!EspressoIdlingResource.idlingResource.isIdleNow) {
                    // Decrement only while busy, so the idling count never drops below zero.
                    EspressoIdlingResource.decrement()
                }
                // The view is nullable and may be inactive when the request ends, so the loader is
                // hidden only if it is active.
                if (view?.isActive() == true) {
                    view?.showLoader(false)
                }
            }
            .subscribe(object : DefaultObserver<ChildSessionInfo, LargeSessionParticipateContract.View>(view!!) {
                override fun onSuccess(session: ChildSessionInfo) {
                    // Passes the language as given, not the hyphenated form.
                    view?.onConfigFetched(session, language)
                }

                // The error code is ignored; only the message is shown.
                override fun onError(code: Int, message: String) {
                    view?.showSnackbar(message)
                }
            })
    }
}

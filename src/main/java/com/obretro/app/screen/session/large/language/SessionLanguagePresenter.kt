/*
 * Fetches a child session's configuration for a chosen language and routes the outcome to the
 * view. The repository call runs on the computation scheduler and reports on the UI scheduler,
 * with the loader and the Espresso idling counter wrapped around it.
 */
package com.obretro.app.screen.session.large.language

import com.obretro.app.data.model.AdhocParam
import com.obretro.app.data.model.ChildSessionInfo
import com.obretro.app.data.observer.DefaultObserver
import com.obretro.app.data.source.session.SessionRepository
import com.obretro.app.util.espressoHelper.EspressoIdlingResource
import com.obretro.app.util.scheduler.BaseSchedulerProvider
import javax.inject.Inject

class SessionLanguagePresenter @Inject constructor(private val sessionRepository: SessionRepository,
                                                   private val schedulerProvider: BaseSchedulerProvider,
                                                   private val view: SessionLanguageContract.View)
    : SessionLanguageContract.Presenter {

    override fun fetchSessionConfig(sessionHash: String, language: String, name: String, email: String) {
        EspressoIdlingResource.increment()
        val param = AdhocParam(email, name)
        view.showLoader(true)
        // Spaces in the language become hyphens only for the request, so "pt BR" goes out as
        // "pt-BR", while onConfigFetched still gets the unchanged string.
        sessionRepository.fetchSessionConfig(sessionHash, language.replace(" ", "-"), param, false)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui())
                .doFinally {
                    // The decrement is skipped when the idling resource already reports idle, so
                    // it is never lowered past idle.
                    if (!EspressoIdlingResource.idlingResource.isIdleNow){
                        EspressoIdlingResource.decrement()
                    }
                    view.showLoader(false)
                }
                .subscribe(object : DefaultObserver<ChildSessionInfo, SessionLanguageContract.View>(view) {

                    override fun onSuccess(session: ChildSessionInfo) {
                        view.onConfigFetched(session, language)
                    }

                    override fun onError(code: Int, message: String) {
                        view.showSnackbar(message)
                    }
                })
    }

}

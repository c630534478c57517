/*
 * Presenter for the session console that sends a display-name change for the injected session and
 * user IDs. The request runs on the computation scheduler and returns on the UI scheduler. It is
 * wrapped in the Espresso idling counter, and no loader is shown.
 */
package com.obretro.app.screen.session.console

import com.obretro.app.data.model.NameRequest
import com.obretro.app.data.observer.DefaultObserver
import com.obretro.app.data.source.session.SessionRepository
import com.obretro.app.util.espressoHelper.EspressoIdlingResource
import com.obretro.app.util.scheduler.BaseSchedulerProvider

import javax.inject.Inject
import javax.inject.Named

class SessionConsolePresenter @Inject constructor(private val sessionRepository: SessionRepository,
                                                  private val schedulerProvider: BaseSchedulerProvider,
                                                  private val view: SessionConsoleContract.View,
                                                  @param:Named("session_id") private val sessionId: String,
                                                  @param:Named("user_id") private val userId: String) : SessionConsoleContract.Presenter {


  override fun changeDisplayName(name: String, callback: () -> Unit) {

    EspressoIdlingResource.increment()

    // The new name is wrapped in a request body, while sessionId and userId come from the Named
    // bindings in the module.
    var request = NameRequest(name)
    sessionRepository.changeDisplayName(sessionId, userId, request)
        .subscribeOn(schedulerProvider.computation())
        .observeOn(schedulerProvider.ui())
        .doFinally{
          if (!EspressoIdlingResource.getIdlingResource().isIdleNow) {
            EspressoIdlingResource.decrement()}
        }
        .subscribe(object : DefaultObserver<Any, SessionConsoleContract.View>(view){

          // The caller's callback runs only on success, and the response value is ignored.
          override fun onSuccess(response: Any) {
            callback.invoke()
          }

          override fun onError(code: Int, message: String) {

          }

        })
  }
}

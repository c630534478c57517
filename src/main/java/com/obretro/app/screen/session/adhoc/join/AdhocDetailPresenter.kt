/*
 * Presenter for the ad hoc join screen that runs repository calls off the UI thread and reports
 * back to the view. Each method raises the Espresso idling counter and shows the loader. It then
 * subscribes on the computation scheduler and delivers on the UI scheduler. In doFinally it lowers
 * the counter and hides the loader. Results reach the view through its callbacks, and failures
 * only produce a snackbar message.
 */
package com.obretro.app.screen.session.adhoc.join

import com.obretro.app.data.model.AdhocParam
import com.obretro.app.data.model.AdhocResponse
import com.obretro.app.data.model.OTData
import com.obretro.app.data.observer.DefaultObserver
import com.obretro.app.data.source.session.SessionRepository
import com.obretro.app.data.source.user.UserRepository
import com.obretro.app.util.espressoHelper.EspressoIdlingResource
import com.obretro.app.util.scheduler.BaseSchedulerProvider

import javax.inject.Inject

class AdhocDetailPresenter
@Inject constructor(private val sessionRepository: SessionRepository,
                    private val userRepository: UserRepository,
                    private val schedulerProvider: BaseSchedulerProvider,
                    private val view: AdhocDetailContract.View) : AdhocDetailContract.Presenter {

  override fun joinSession(isViewer: Boolean, sessionHash: String, email: String, name: String, pin: String?) {

    EspressoIdlingResource.increment()
    view.showLoader(true)

    // The same parameter object serves both joins, and isViewer picks the broadcast endpoint over
    // the ad hoc one.
    val param = AdhocParam(email, name, pin)
    (if (isViewer) sessionRepository.joinBroadcastSession(sessionHash, param) else sessionRepository.joinAdhocSession(sessionHash, param))
        .subscribeOn(schedulerProvider.computation())
        .observeOn(schedulerProvider.ui())
        .doFinally{
          // doFinally runs after success, error or disposal, and the idle check skips the
          // decrement once the resource already reports idle.
          if (!EspressoIdlingResource.getIdlingResource().isIdleNow) {
            EspressoIdlingResource.decrement()
          }
          view.showLoader(false)}
        .subscribe(object : DefaultObserver<AdhocResponse, AdhocDetailContract.View>(view) {

          override fun onSuccess(response: AdhocResponse) {
            view.onJoinSuccess(response)
          }

          // Only the message reaches the user; the code is not used here.
          override fun onError(code: Int, message: String) {
            view.showSnackbar(message)
          }

        })
  }

  override fun fetchOpenTokData(sessionId: String, userId: String, userRole: String, forLobby: Boolean) {

    EspressoIdlingResource.increment()
    view.showLoader(true)

    sessionRepository.fetchOpenTokData(sessionId, userId, userRole, forLobby)
        .subscribeOn(schedulerProvider.computation())
        .observeOn(schedulerProvider.ui())
        .doFinally{
          if (!EspressoIdlingResource.getIdlingResource().isIdleNow) {
            EspressoIdlingResource.decrement()
          }
          view.showLoader(false)}
        .subscribe(object : DefaultObserver<OTData, AdhocDetailContract.View>(view) {

          override fun onSuccess(data: OTData) {
            // forLobby is passed back so the view knows which request this data answers.
            view.onOTDataRecieved(data, forLobby)
          }

          override fun onError(code: Int, message: String) {
            view.showSnackbar(message)
          }

        })

  }

}

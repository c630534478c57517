/*
 * Sends the enterprise code and device info to the server repository and routes the outcome back
 * to the view. The request subscribes on the computation scheduler and delivers on the UI
 * scheduler, so view methods run on the UI thread. The Espresso idling counter rises before the
 * request and falls in doFinally, which lets UI tests wait for completion. A response with
 * non-null data goes to onPaasVerification; null data and errors both show the same snackbar with
 * the default color. Each callback first checks view.isActive().
 */
package com.obretro.app.screen.login.paas

import com.obretro.app.data.model.DeviceInfo
import com.obretro.app.data.model.PaasVerificationResponse
import com.obretro.app.data.observer.DefaultObserver
import com.obretro.app.data.source.server.ServerRepository
import com.obretro.app.util.espressoHelper.EspressoIdlingResource
import com.obretro.app.util.scheduler.BaseSchedulerProvider
import javax.inject.Inject

class PaasVerificationPresenter @Inject constructor(private val serverRepository: ServerRepository,
                                                    private val schedulerProvider: BaseSchedulerProvider,
                                                    private val view: PaasVerificationContract.View) : PaasVerificationContract.Presenter {


    override fun verifyPaas(code: String, data: DeviceInfo) {

        // This is paired with the decrement in doFinally, which runs on success, error or
        // disposal; the decrement is skipped if the resource already reports idle.
        EspressoIdlingResource.increment()

        serverRepository.verifyPaas(code, data)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui())
                .doFinally { if (!EspressoIdlingResource.getIdlingResource().isIdleNow) EspressoIdlingResource.decrement() }
                .subscribe(object : DefaultObserver<PaasVerificationResponse, PaasVerificationContract.View>(view, false) {
                    // The error code and message are ignored; every failure shows the same fixed
                    // text.
                    override fun onError(code: Int, message: String) {
                        if (view.isActive())
                            view.showSnackbar("We could not find your meeting space. Check if you mistyped something")
                    }

                    override fun onSuccess(response: PaasVerificationResponse) {
                        // A successful call can still carry no server, which is treated the same
                        // as a failed lookup.
                        if (response.data != null) {
                            if (view.isActive()) {
                                view.onPaasVerification(response.data)
                            }
                        } else {
                            if (view.isActive()) {
                                view.showSnackbar("We could not find your meeting space. Check if you mistyped something")
                            }
                        }
                    }

                })

    }
}

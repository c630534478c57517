/*
 * Runs the server screen's network calls through the repositories and hands the results to the
 * view. Each call marks the Espresso idling resource busy, subscribes on the computation scheduler
 * and observes on the UI scheduler. A doFinally step then clears the busy mark and hides the
 * loader, whether the call succeeds or fails. Fetched servers are stored in UrlHelper before the
 * view is told, because the view reads the list from there.
 */
package com.obretro.app.screen.settings.server

import com.obretro.app.BuildConfig
import com.obretro.app.data.model.AppServer
import com.obretro.app.data.model.DeviceInfo
import com.obretro.app.data.model.ServerInfo
import com.obretro.app.data.model.login.LoginData
import com.obretro.app.data.model.login.LoginRequest
import com.obretro.app.data.observer.DefaultObserver
import com.obretro.app.data.observer.ResponseObserver
import com.obretro.app.data.source.server.ServerRepository
import com.obretro.app.data.source.user.UserRepository
import com.obretro.app.util.UrlHelper
import com.obretro.app.util.espressoHelper.EspressoIdlingResource
import com.obretro.app.util.scheduler.BaseSchedulerProvider
import javax.inject.Inject

/**
 * The view is supplied by ServerPresenterModule through Dagger's constructor injection.
 */
class ServerPresenter @Inject
constructor(
        private val userRepository: UserRepository,
        private val serverRepository: ServerRepository,
        private val schedulerProvider: BaseSchedulerProvider,
        private val view: ServerContract.View
) : ServerContract.Presenter {

    override fun fetchAppServers(data: DeviceInfo) {
        EspressoIdlingResource.increment()
        if (view.isActive()) {
            view.showLoader(true)
        }
        // Passes whether the build type is "beta", along with the device data.
        serverRepository.fetchServers((BuildConfig.BUILD_TYPE == "beta"), data).subscribeOn(schedulerProvider.computation()).observeOn(schedulerProvider.ui())
                .doFinally {
                    // The decrement is skipped when the resource already reports idle.
                    if (!EspressoIdlingResource.idlingResource.isIdleNow) {
                        EspressoIdlingResource.decrement()
                    }
                    if (view.isActive()) {
                        view.showLoader(false)
                    }
                }
                .subscribe(object : DefaultObserver<ArrayList<AppServer>, ServerContract.View>(view, false) {

                    override fun onSuccess(serverEntityList: ArrayList<AppServer>) {
                        // Stored before the callback, since the activity redraws from UrlHelper
                        // rather than from the list passed to it.
                        UrlHelper.setAppServers(serverEntityList)
                        if(view.isActive())
                            view.onServersFetched(serverEntityList)
                    }

                    // A failed fetch only shows the message; the buttons keep whatever list
                    // UrlHelper held before.
                    override fun onError(code: Int, message: String) {
                        if(view.isActive())
                            view.showSnackbar(message)
                    }
                })
    }

    override fun updateServerId(serverId: String, region: String, data: DeviceInfo) {
        EspressoIdlingResource.increment()
        if (view.isActive()) {
            view.showLoader(true)
        }
        serverRepository.updateServerId(serverId, region, data).subscribeOn(schedulerProvider.computation()).observeOn(schedulerProvider.ui())
                .doFinally {
                    if (!EspressoIdlingResource.idlingResource.isIdleNow) {
                        EspressoIdlingResource.decrement()
                    }
                    if (view.isActive()) {
                        view.showLoader(false)
                    }
                }
                .subscribe(object : DefaultObserver<ServerInfo, ServerContract.View>(view, false) {

                    // serverId is taken from the enclosing call, not from the reply, so the view
                    // saves the id it asked for.
                    override fun onSuccess(serverEntity: ServerInfo) {
                        if(view.isActive())
                            view.onServerChanged(serverId, serverEntity, true)
                    }

                    override fun onError(code: Int, message: String) {
                        if(view.isActive()) {
                            view.showSnackbar(message)
                            // Reports the failure with isUpdated false and no server info, so the
                            // view changes no settings.
                            view.onServerChanged(serverId, null, false)
                        }
                    }
                })
    }

    // Shows no loader; the caller does not wait for the result.
    override fun logout(email:String, authToken: String?) {
        EspressoIdlingResource.increment()
        // The request carries the email and the token, with an empty second field.
        userRepository.logout(LoginRequest(LoginData(email, "", authToken))).subscribeOn(schedulerProvider.computation()).observeOn(schedulerProvider.ui())
                .doFinally {
                    if (!EspressoIdlingResource.idlingResource.isIdleNow) {
                        EspressoIdlingResource.decrement()
                    }
                }
                .subscribe(object : ResponseObserver<Any?, ServerContract.View>(view) {

                    // A successful logout needs no further action here.
                    override fun onSuccessResponse(emptyResponse: Any?) {
                    }

                    override fun onError(code: Int, message: String) {
                        if(view.isActive())
                            view.showSnackbar(message)
                    }
                })
    }
}

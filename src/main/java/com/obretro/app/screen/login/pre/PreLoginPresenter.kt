/*
 * Fetches the app server list for a device on the computation scheduler and delivers the result on
 * the UI scheduler. On success it passes the list to the view and stores it in UrlHelper. If no
 * server has been chosen yet, it saves the first one as the default. On error it shows the
 * message. An Espresso idling counter goes up before the request and down when it ends, so UI
 * tests wait for the call.
 */
package com.obretro.app.screen.login.pre

import com.obretro.app.BuildConfig
import com.obretro.app.data.model.AppServer
import com.obretro.app.data.model.DeviceInfo
import com.obretro.app.data.observer.DefaultObserver
import com.obretro.app.data.source.server.ServerRepository
import com.obretro.app.util.PreferencesHelper
import com.obretro.app.util.UrlHelper
import com.obretro.app.util.espressoHelper.EspressoIdlingResource
import com.obretro.app.util.scheduler.BaseSchedulerProvider

import javax.inject.Inject

class PreLoginPresenter @Inject constructor(private val repository: ServerRepository, private val schedulerProvider: BaseSchedulerProvider, private val view: PreLoginContract.View, private val pref: PreferencesHelper) : PreLoginContract.Presenter {

    override fun fetchAppServers(data: DeviceInfo) {
        // Paired with the decrement in doFinally, which runs after success or error.
        EspressoIdlingResource.increment()
        // The flag is true only when the build type is exactly "beta".
        repository.fetchServers(BuildConfig.BUILD_TYPE == "beta", data)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui())
                .doFinally {
                    // Decrements only while the resource reports busy, so an idle counter is left
                    // as it is.
                    if (!EspressoIdlingResource.getIdlingResource().isIdleNow) {
                        EspressoIdlingResource.decrement()
                    }
                }
                .subscribe(object : DefaultObserver<ArrayList<AppServer>, PreLoginContract.View>(view) {
                    override fun onSuccess(servers: ArrayList<AppServer>) {
                        if (view.isActive()) {
                            view.onServersFetched(servers)
                        }
                        UrlHelper.setAppServers(servers)
                        // Sets defaults only when no server id is stored and the list has items;
                        // for servers [A, B] it saves A's id and name, read back from UrlHelper
                        // right after storing.
                        if (!pref.hasKey("app_server_id_v2") && servers.isNotEmpty()) {
                            pref.setStringValue("app_server_id_v2", UrlHelper.getAppServers()[0].id)
                            pref.setStringValue("app_server_name_v2", UrlHelper.getAppServers()[0].name)
                        }
                    }

                    // The error code is ignored; only the message reaches the user.
                    override fun onError(code: Int, message: String) {
                        if (view.isActive()) {
                            view.showSnackbar(message)
                        }
                    }
                })
    }
}

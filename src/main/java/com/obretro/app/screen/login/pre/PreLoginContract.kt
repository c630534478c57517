/*
 * Pairs the pre-login view and presenter: the presenter fetches servers for a device, and the view
 * receives the list or a message.
 */
package com.obretro.app.screen.login.pre

import com.obretro.app.base.interfaces.LoadDataView
import com.obretro.app.data.model.AppServer
import com.obretro.app.data.model.DeviceInfo

interface PreLoginContract {

    interface View : LoadDataView {
        fun onServersFetched(servers: ArrayList<AppServer>)
        fun showSnackbar(message: String)
    }

    interface Presenter {
        fun fetchAppServers(data: DeviceInfo)
    }
}

/*
 * Defines the server screen's two sides: the presenter fetches or switches servers and logs out,
 * and it reports back through the view's loader, snackbar and callbacks.
 */
package com.obretro.app.screen.settings.server

import com.obretro.app.base.interfaces.LoadDataView
import com.obretro.app.data.model.AppServer
import com.obretro.app.data.model.DeviceInfo
import com.obretro.app.data.model.ServerInfo

interface ServerContract {

    interface View : LoadDataView {

        fun showLoader(active: Boolean)

        fun showSnackbar(message: String)

        fun onServersFetched(servers: ArrayList<AppServer>)

        fun onServerChanged(serverId: String, url: ServerInfo?, isUpdated: Boolean)
    }

    interface Presenter {

        fun fetchAppServers(data: DeviceInfo)

        /**
         * Region defaults to "US", so callers may pass only the id and the device data.
         */
        fun updateServerId(serverId: String, region: String = "US", data: DeviceInfo)

        fun logout(email: String, authToken: String?)
    }
}

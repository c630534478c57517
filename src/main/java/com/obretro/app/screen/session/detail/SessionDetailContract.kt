/*
 * Defines the calls between the session detail screen and its presenter: the presenter fetches the
 * session, recordings and join data, and it reports results back through the view callbacks,
 * including the loader and snackbar.
 */
package com.obretro.app.screen.session.detail

import com.obretro.app.base.interfaces.LoadDataView
import com.obretro.app.data.model.OTData
import com.obretro.app.data.model.Recording
import com.obretro.app.data.model.Session

interface SessionDetailContract {
    interface View : LoadDataView {
        fun showLoader(show: Boolean)
        fun showSessionDetail(session: Session)
        fun showRecordings(recordings: List<Recording?>?)
        fun onOTDataRecieved(data: OTData, forLobby: Boolean)
        fun showSnackbar(message: String)
    }

    interface Presenter {
        fun fetchSession()
        fun fetchRecordings()
        fun fetchOpenTokData(forLobby: Boolean)
    }
}

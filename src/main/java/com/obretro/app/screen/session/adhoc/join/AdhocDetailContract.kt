/*
 * Contract between the ad hoc join screen and its presenter: the presenter joins a session or
 * fetches OpenTok data, and the view shows loading, errors and results.
 */
package com.obretro.app.screen.session.adhoc.join

import com.obretro.app.base.interfaces.LoadDataView
import com.obretro.app.data.model.AdhocResponse
import com.obretro.app.data.model.OTData

interface AdhocDetailContract {

  interface Presenter {
    /**
     * pin may be omitted, and it is then passed as null.
     */
    fun joinSession(isViewer: Boolean, sessionHash: String, email: String, name: String, pin: String? = null)
    fun fetchOpenTokData(sessionId: String, userId: String, userRole: String, forLobby: Boolean)
  }

  interface View : LoadDataView {
    fun showLoader(show: Boolean)
    fun showSnackbar(message: String)
    fun onJoinSuccess(response: AdhocResponse)
    fun onOTDataRecieved(data: OTData, forLobby: Boolean)
  }

}

/*
 * Contract for the large-session detail screen: the presenter loads a session by id or fetches its
 * config, and the view receives results, errors and loader state.
 */
package com.obretro.app.screen.session.large.detail

import com.obretro.app.base.interfaces.LoadDataView
import com.obretro.app.data.model.ChildSessionInfo
import com.obretro.app.data.model.Session

interface LargeSessionDetailContract {
    interface View : LoadDataView{
        fun showLoader(show: Boolean)
        fun showSnackbar(message: String)
        fun onSessionDetail(session: Session)
        fun onConfigFetched(sessionInfo: ChildSessionInfo , language:String ,pin:String?)
    }

    interface Presenter{
        fun fetchSessionDetail(sessionId:String)
        /**
         * pin defaults to null, but forLobby has no default, so forLobby must be passed by name
         * whenever pin is omitted.
         */
        fun fetchSessionConfig(sessionHash: String, language: String, name: String, email: String, pin: String? = null,forLobby:Boolean)

    }
}

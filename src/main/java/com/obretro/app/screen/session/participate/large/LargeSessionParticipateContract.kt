/*
 * Extends the participation contract for large sessions: the view gets a callback with a
 * ChildSessionInfo and language, and the presenter fetches session config with an optional pin.
 */
package com.obretro.app.screen.session.participate.large

import com.obretro.app.data.model.ChildSessionInfo
import com.obretro.app.screen.session.participate.regular.SessionParticipateContract

interface LargeSessionParticipateContract {

    interface View : SessionParticipateContract.View {

        fun onConfigFetched(sessionInfo: ChildSessionInfo, language: String)
    }

    interface Presenter {

        fun fetchSessionConfig(language: String, name: String, email: String, pin: String?)
    }
}

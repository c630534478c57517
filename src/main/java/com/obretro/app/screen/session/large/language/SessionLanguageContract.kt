/*
 * Pairs the language screen's view, which shows messages and receives a fetched ChildSessionInfo,
 * with a presenter that fetches session config for a hash, language, name and email.
 */
package com.obretro.app.screen.session.large.language

import com.obretro.app.base.interfaces.LoadDataView
import com.obretro.app.data.model.ChildSessionInfo

interface SessionLanguageContract {
    interface View: LoadDataView {
        fun showLoader(show: Boolean)
        fun showSnackbar(message: String)
        fun onConfigFetched(sessionInfo: ChildSessionInfo, language: String)
    }

    interface Presenter {
        fun fetchSessionConfig(sessionHash: String, language: String, name: String, email: String)
    }
}

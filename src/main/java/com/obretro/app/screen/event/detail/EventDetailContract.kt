/*
 * Pairs the view callbacks the presenter drives with the two fetch operations the view triggers.
 * View extends LoadDataView, which the activity satisfies with getContext and isActive.
 */
package com.obretro.app.screen.event.detail

import com.obretro.app.base.interfaces.LoadDataView
import com.obretro.app.data.model.Event
import com.obretro.app.data.model.Session

/**
 * Contract for event detail screen
 */
interface EventDetailContract {

    interface View: LoadDataView {
        fun showSnackbar(message: String)
        fun showLoader(show: Boolean)
        fun showLazyLoader(show: Boolean)
        fun showEventDetail(event: Event)
        fun replaceSessionList(sessions: List<Session>?)
        fun appendSessionList(sessions: List<Session>?)
    }

    interface Presenter {
        fun fetchSessions(reset: Boolean)
        fun fetchEvent()
    }
}

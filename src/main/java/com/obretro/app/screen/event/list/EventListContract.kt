/*
 * Contract for the event list screen: the presenter fetches events (reset true starts over, false
 * loads the next page), and the view replaces or appends lists and shows progress and messages.
 */
package com.obretro.app.screen.event.list

import com.obretro.app.base.interfaces.LoadDataView
import com.obretro.app.data.model.Event

interface EventListContract {

    interface View : LoadDataView {
        fun replaceEventList(events: List<Event>?)

        fun appendEventList(events: List<Event>?)

        fun showSnackbar(message: String)

        fun showLoader(show: Boolean)
    }

    interface Presenter {
        fun fetchEvents(reset: Boolean)
    }

}

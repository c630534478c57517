package com.obretro.app.screen.session.console.delegate

interface PollListRefreshDelegate {
    /**
     * Asks the implementer to reload its poll list; isResult selects the published-poll list.
     */
    fun refreshList(isResult: Boolean = false)
}

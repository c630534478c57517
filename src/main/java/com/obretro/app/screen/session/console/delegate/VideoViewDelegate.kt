package com.obretro.app.screen.session.console.delegate

import android.view.View

interface VideoViewDelegate {

    /**
     * All five views are supplied together on every update; a view that is not available is null.
     */
    fun updateView(
            publisherView: View?,
            activeView: View?,
            presentationView: View?,
            presenterView: View?,
            signInterpreterView: View?
    )

    fun updateActiveCount(count: Int)
}

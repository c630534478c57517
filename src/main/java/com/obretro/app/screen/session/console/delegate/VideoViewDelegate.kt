package com.obretro.app.screen.session.console.delegate

import android.view.View

interface VideoViewDelegate {

    /**
     * All five views are non-null and are supplied together on every update.
     */
    fun updateView(
            publisherView: View,
            activeView: View,
            presentationView: View,
            presenterView: View,
            signInterpreterView: View
    )

    fun updateActiveCount(count: Int)
}

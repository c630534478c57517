package com.obretro.app.service

import android.view.View

/*
 * Runnable that clears the background when video is enabled, otherwise shows the avatar
 * */
internal class VideoViewStatusRunnable(private val enabled: Boolean, private val view: View) : Runnable {

    /**
     * When video is off, the avatar is drawn with forced left true, so it always appears.
     */
    override fun run() {
        if (enabled) {
            view.background = null
        } else {
            view.evaluateAvatarView()
        }
    }

}

/*
 * Handles subscriber video callbacks: when video starts the view's background is cleared, when it
 * stops evaluateAvatarView runs in the view's scope, and the remaining callbacks do nothing.
 */
package com.obretro.app.util

import android.content.Context
import com.obretro.app.service.evaluateAvatarView
import com.opentok.android.SubscriberKit

class OTVideoListener( val context: Context) : SubscriberKit.VideoListener {

    override fun onVideoDataReceived(p0: SubscriberKit?) {
        // Not used
    }

    override fun onVideoDisableWarning(p0: SubscriberKit?) {
        // Not used
    }

    override fun onVideoDisableWarningLifted(p0: SubscriberKit?) {
        // Not used
    }


    override fun onVideoEnabled(subscriber: SubscriberKit?, reason: String?) {
        subscriber?.view?.apply {
            // View.post queues the change on the view's UI thread.
            post {
                background = null
            }
        }
    }

    override fun onVideoDisabled(subscriber: SubscriberKit?, reason: String?) {
        subscriber?.view?.apply {
            evaluateAvatarView()
        }
    }

}

/*
 * Tracks caption subscription state; unsubscribing clears the last caption, leaves the stored
 * channel through a Koin-resolved pusher and reports UNSUBSCRIBED.
 */
package com.obretro.app.captionservice

import com.obretro.app.model.MeetingCredential
import config.AppConfig
import json.JsonField
import meeting.MeetingLocalStore
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import provider.DeviceInfoProvider
import pusher.PusherHolder

class CaptionSocketClient(private val meetingSetting: MeetingLocalStore, private val schedulerProvider: DeviceInfoProvider, private val mapper: AppConfig): KoinComponent {
    /**
     * Maps JSON shaped like {"data":{"Text":...}}; Text may be null.
     */
    data class Response(
        @field:JsonField("data") val data: Data
    ) {
        data class Data(
            @field:JsonField("Text") val text: String?
        )
    }

    private var subscribed = false
    private var channelName: String? = null
    private var credential: MeetingCredential? = null
    private var pusherKey: String? = null
    private var listener: CaptionServiceInterface.CaptionStatusListener? = null

    private var lastCaption: String = ""
    /**
     * Built once, on first access, with the credential and pusherKey held then; later changes do
     * not reach it.
     */
    private val pusher: PusherHolder? by lazy {
        getKoin().get<PusherHolder> {
            parametersOf(credential, meetingSetting, pusherKey)
        }
    }

    fun unsubscribe() {
        lastCaption = ""
        // With no channel name, the listener is not notified, though lastCaption is still cleared.
        channelName?.let {
            pusher?.unsubscribe(it)
            listener?.onStatusChanged(CaptionServiceInterface.CaptionSubscriptionStatus.UNSUBSCRIBED)
        }
    }
}

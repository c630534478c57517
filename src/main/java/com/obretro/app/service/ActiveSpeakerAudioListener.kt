package com.obretro.app.service

import android.os.Handler
import com.opentok.android.SubscriberKit

internal class ActiveSpeakerAudioListener(private val service: OTService) : SubscriberKit.AudioLevelListener {

    override fun onAudioLevelUpdated(subscriber: SubscriberKit, audioLevel: Float) {
        if (subscriber.stream != null) {
            val stream = subscriber.stream
            val streamId = stream!!.streamId

            //Set this stream as the active stream if this is louder than 25 and no update is on hold
            if (audioLevel * 100 > 25 && service.activeStreamId != streamId && !service.activeSpeakerDelay) {
                service.activeStreamId = streamId
                service.activeSpeakerDelay = true
                service.requestViewUpdate()
                //Prevent active speaker to be updated too often
                Handler().postDelayed(
                    {
                        service.activeSpeakerDelay = false
                    },
                    2000L
                )
            }
        }
    }

}

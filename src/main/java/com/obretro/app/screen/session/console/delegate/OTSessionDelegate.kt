/*
 * Callback contract through which session events reach a listener: connection, errors,
 * reconnection and publishing, plus actions from interpreter and operator nodes.
 */
package com.obretro.app.screen.session.console.delegate

import com.obretro.app.data.model.Language
import com.obretro.app.data.model.signal.SpeakRequest
import com.obretro.app.util.RequestStatus

interface OTSessionDelegate {
    //OTSession callbacks
    fun onSessionConnected(
            isConnected: Boolean = true,
            forceLeave: Boolean = true,
            ejected: Boolean = false // user was removed from the session
    )

    /**
     * exitSession defaults to false, so a caller must pass true explicitly to have the error end
     * the session; code is nullable.
     */
    fun handleOTSessionError(error: String, code: Int?, exitSession: Boolean = false)
    fun onSessionFinished()
    fun onSessionReconnecting(hasConnected: Boolean = false)
    fun onStreamPublished(isPublished: Boolean = true)

    //Interpreter Node Actions
    fun onSubscribedToInterpreter(code: String, subscribed: Boolean = true)
    /**
     * Receives the new status together with the SpeakRequest it applies to.
     */
    fun onRequestStatusChanged(status: RequestStatus, data: SpeakRequest)
    fun onSwitchedToLanguageByOperator(language: Language)
    fun onInterpreterNotAvailable (code: String)

    //Operator Node Actions
    fun onAudioToggledByOperator(mute: Boolean)
    fun onVideoToggledByOperator(mute: Boolean)
}

/*
 * Defines both sides of the session participation screen. The presenter takes user actions such as
 * language switches, mic, camera and speak-request changes. The view receives what to display,
 * including button states, alerts, the selected language and requests to leave. The view also gets
 * notifications and timer callbacks through the interfaces it extends.
 */
package com.obretro.app.screen.session.participate.regular

import com.obretro.app.base.interfaces.LoadDataView
import com.obretro.app.data.model.Language
import com.obretro.app.data.model.Roster
import com.obretro.app.data.model.timer.SessionTimerListener
import com.obretro.app.screen.session.console.delegate.NotificationDelegate
import com.obretro.app.util.RequestStatus

interface SessionParticipateContract {

    interface Presenter {

        fun updateRoster(roster: Roster)

        fun checkVipStatus()

        fun fetchTimerInfo()

        fun requestStateUpdate()

        fun switchLanguageTo(language: Language)

        fun toggleCamState(toMute: Boolean)

        fun toggleMicState(toMute: Boolean, triggeredByButton: Boolean = true)

        fun publish()

        /**
         * from is the current state index of the request or point-of-order button. The fragment
         * passes stateIndex, where 0 means no request yet.
         */
        fun changeRequestState(from: Int, isPointOfOrder: Boolean = false)

        fun createSpeakRequest(isPointOfOrder: Boolean)

    }

    interface View : LoadDataView, NotificationDelegate, SessionTimerListener {

        /**
         * In the fragment, index 0 means request sent, 1 means turn on mic and 2 means turn on
         * cam. Any other value throws there.
         */
        fun showAlertPopup(index: Int)

        fun switchLanguage(language: Language)

        fun handleVenueAudio(isMicMuted: Boolean)

        fun cancelAlertPopup()

        fun showLoader(show: Boolean)

        fun showSignLanguagePopup()

        fun updateSelectedLanguage(language: Language)

        fun onSessionStatus(connected: Boolean, forceLeave: Boolean)

        fun leaveSession(hasFinished: Boolean = false)

        /**
         * In the fragment, enabled = false disables both request buttons and ignores state.
         */
        fun setRequestButtonState(
            state: RequestStatus,
            isPointOfOrder: Boolean,
            enabled: Boolean = true
        )

        fun showSnackbar(message: String)

        /**
         * A false result makes handleSpeakRequest return before the presenter is asked to change
         * the request state.
         */
        fun requestPermissions(): Boolean

        fun updateButtonStates(
            isRequest: Boolean,
            isConnected: Boolean,
            isVideoControlEnabled: Boolean,
            isAudioControlEnabled: Boolean,
            isVideoMuted: Boolean,
            isAudioMuted: Boolean,
            liveVideoAvailable: Boolean,
            presentationAvailable: Boolean,
        )
    }

}

/*
 * A view model that holds role-change dialog state: a countdown, one-time messages and role-change
 * actions, all exposed as LiveData. The countdown starts at 30, the timer use case lowers it by
 * one on each tick, and a mapping turns it into a string label. The timer starts when the view
 * model is built and stops in onCleared. getMeetingFeature asks for the meeting feature for the
 * credential's meeting and user.
 */
package com.obretro.app.view.screen.rolechange

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import base.BaseViewModel
import com.obretro.app.model.MeetingCredential
import com.obretro.app.view.screen.session.console.NameChangeDialogViewModel.Action
import event.Event
import feature.GetMeetingFeatureUseCase
import session.SessionInfoUseCase
import timer.TimerUseCase

class RoleChangeViewModel(
        private val meetingCredential: MeetingCredential,
        private val getMeetingFeatureUseCase: GetMeetingFeatureUseCase,
        private val sessionInfoUseCase: SessionInfoUseCase,
        private val timerUseCase: TimerUseCase,
) : BaseViewModel() {

    // Events
    private val sessionEnded = MutableLiveData<Boolean>()
    val sessionEndedExposed: LiveData<Boolean> = sessionEnded

    private val roleChangeEventsSource = MutableLiveData<Action>()
    private val messageSource = MutableLiveData<Event<String>>()
    val message: LiveData<Event<String>> = messageSource
    val roleChangeEvents: LiveData<Action> = roleChangeEventsSource

    val countdownSeconds = MutableLiveData(30)
    /**
     * Each change to countdownSeconds produces a new label, for example 30, then "29" after one
     * tick and "27" after three.
     */
    val countdownLabel: LiveData<String?> = countdownSeconds.map { seconds -> seconds.toString() }

    init {
        // Counts the remaining seconds down on every timer tick
        timerUseCase.start { countdownSeconds.value = (countdownSeconds.value ?: 0) - 1 }
    }

    override fun onCleared() {
        // Stopping the timer here ends the ticks once the view model is discarded, before the base
        // class cleanup runs.
        timerUseCase.stop()
        super.onCleared()
    }

    fun getMeetingFeature() {
        launchSafely {
            // Sends the credential's meetingId and userId with the fixed role string
            // "participant", and the empty subscribe block discards anything emitted.
            getMeetingFeatureUseCase(
                            GetMeetingFeatureUseCase.Params(
                                    meetingCredential.meetingId,
                                    meetingCredential.userId,
                                    false,
                                    "participant"
                            )
                    )
                    .subscribe { }
            }
    }
}

/*
 * Checks a meeting id typed by the user. Blank input produces an error resource event. Otherwise
 * the trimmed id goes to VerifyMeetingIdUseCase, and a VerifyMeetingIdResultConsumer given this
 * view model handles the result.
 */
package com.obretro.app.view.screen.meeting.verify

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.obretro.app.R
import com.obretro.app.model.KudoSession
import event.Event
import meeting.VerifyMeetingIdResultConsumer
import meeting.VerifyMeetingIdUseCase
import xa.Functions

class VerifyMeetingIdViewModel(private val verifyMeetingIdUseCase: VerifyMeetingIdUseCase) : BaseViewModel() {

    val meetingId = MutableLiveData("")
    val serverInfo = MutableLiveData<Event<String>>()
    val errorMessage = MutableLiveData<Event<Int>>()
    val loading = MutableLiveData<Boolean>()
    val session = MutableLiveData<Event<KudoSession>>()

    fun getServerInfoFromMeetingId() {
        // Null, empty and whitespace-only ids such as "   " all take the error branch.
        if (meetingId.value.isNullOrBlank()) {
            errorMessage.i(Event(R.string.error_message_all_fields_required))
        } else {
            unCompositeOnDestroy {
                // The !! cannot fail after the blank check, and trimming turns "  123 " into
                // "123".
                verifyMeetingIdUseCase.execute(meetingId.value!!.trim())
                    .subscribe(VerifyMeetingIdResultConsumer(this), Functions.d)
            }
        }
    }
}

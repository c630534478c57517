/*
 * Banner action for permission notifications: posts Event(true) to the activity's
 * updateEventSource, then returns to session detail.
 */
package com.obretro.app.view.screen.session.console

import event.Event

internal class MeetingConsoleResumeAction(
    private val fragment: MeetingConsoleContainerFragment
) : () -> Unit {
    override fun invoke() {
        fragment.activityViewModel.updateEventSource.value = Event(true)
        fragment.navigateToSessionDetail()
    }
}

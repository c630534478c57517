/*
 * When invoked, copies hasPollCreate onto the notification flag of the view tagged "tagPoll", if
 * found; the binding must exist and hasPollCreate must be non-null then.
 */
package com.obretro.app.view.screen.session.console.live

import com.obretro.app.view.element.NotificationRadioButton

private class PollButtonStateUpdate(private val fragment : AbstractLiveFragment, private val hasPollCreate : Boolean?) : () -> Unit{
    override fun invoke() {
        val i0 = fragment.binding!!
        val pollButton = i0.getRoot().findViewWithTag<NotificationRadioButton>("tagPoll");
        if(pollButton != null) pollButton.hasNotification = hasPollCreate!!
    }
}

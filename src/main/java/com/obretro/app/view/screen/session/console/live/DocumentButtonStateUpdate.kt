/*
 * When invoked, copies hasDocumentCreate onto the notification flag of the view tagged
 * "tagDocument", if found; the binding must exist and hasDocumentCreate must be non-null then.
 */
package com.obretro.app.view.screen.session.console.live

import com.obretro.app.view.element.NotificationRadioButton

private class DocumentButtonStateUpdate(private val fragment : AbstractLiveFragment, private val hasDocumentCreate: Boolean?) : () -> Unit{
    override fun invoke() {
        val i0 = fragment.binding!!
        val documentButton = i0.getRoot().findViewWithTag<NotificationRadioButton>("tagDocument");
        if(documentButton != null) documentButton.hasNotification = hasDocumentCreate!!
    }
}

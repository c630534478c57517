/*
 * Callback for surfacing incoming chat messages, polls and documents, plus changes in whether a
 * message notification is pending.
 */
package com.obretro.app.screen.session.console.delegate

import com.obretro.app.data.model.Document
import com.obretro.app.data.model.Poll

interface NotificationDelegate {
    fun onNewMessage(senderId: String, from: String, message: String)
    fun onNewPoll(poll: Poll, isResult: Boolean = false)
    fun onNewDocument(document: Document)
    fun onMessageUpdate(hasNotification: Boolean)
}

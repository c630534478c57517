/*
 * Defines the chat screen contract: the presenter loads pages of messages or sends one, and the
 * view is told to replace, append or add messages and to show loaders or snackbars.
 */
package com.obretro.app.screen.poll.list

import com.obretro.app.base.interfaces.LoadDataView
import com.obretro.app.data.model.chat.ChatMessage

interface ChatContract {

    interface Presenter {

        fun fetchMessages(reset: Boolean)

        fun sendMessage(name: String, message: String, type: String,
                        connectionId: String? = null)
    }

    interface View : LoadDataView {

        fun replaceMessageList(messages: List<ChatMessage>?)

        fun appendMessageList(messages: List<ChatMessage>?)

        fun appendNewMessage(message: ChatMessage)

        fun onMessageSent(message: ChatMessage)

        fun showLoader(show: Boolean)

        fun showSnackbar(message: String)
    }
}

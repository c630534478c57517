package com.obretro.app.screen.session.console.delegate

import com.obretro.app.data.model.chat.ChatMessage

//Delegates

/**
 * For routing chat events to interested components
 */
interface ChatMessageDelegate {
    /**
     * Invoked with each chat message that is routed to this component.
     */
    fun onNewMessage(message: ChatMessage)
}

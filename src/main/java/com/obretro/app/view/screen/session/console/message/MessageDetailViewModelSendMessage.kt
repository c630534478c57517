/*
 * Sends text to the given receiver, tagging the sender as "participant" when
 * credential.isParticipant is true and "operator" otherwise; returns the subscription, whose
 * result is handled by SentMessageConsumer.
 */
package com.obretro.app.view.screen.session.console.message

import chat.SendMessageRequest
import chat.SentMessageConsumer

class MessageDetailViewModelSendMessage(
    private val viewModel: MessageDetailViewModel,
    private val request: SendMessageRequest.Receiver,
    private val text: String
) : () -> Any? {
    override fun invoke(): Any? {
        return viewModel.messageService.send(
            SendMessageRequest.Body(
                request,
                if (viewModel.credential.isParticipant) "participant" else "operator",
                text
            )
        ).subscribe(SentMessageConsumer(viewModel))
    }
}

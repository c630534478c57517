/*
 * Loads the first page of the participant's conversation through paginator.loadFirst, always
 * asking for page 1 with the paginator's pageSize, and returns whatever loadFirst returns.
 */
package com.obretro.app.view.screen.session.console.message

import chat.GetMessagesRequest

class MessageDetailViewModelInitialRequest(
    private val viewModel: MessageDetailViewModel
) : () -> Any? {
    override fun invoke(): Any? {
        return viewModel.paginator.loadFirst {
            viewModel.messageRepository.getMessages(
                GetMessagesRequest.Query(
                    viewModel.meetingCredential.meetingId,
                    viewModel.participant.name,
                    viewModel.meetingCredential.userId,
                    1,
                    viewModel.paginator.pageSize,
                    viewModel.credential.userId
                )
            )
        }
    }
}

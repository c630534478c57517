/*
 * Builds a MessageDetailViewModel from four caller parameters and Koin-resolved dependencies,
 * creating a fresh EventSubject and ChatMessageSource for every instance.
 */
package com.obretro.app.di

import com.obretro.app.model.MeetingCredential
import com.obretro.app.model.SessionCredential
import com.obretro.app.view.screen.session.console.message.ChatParticipant
import com.obretro.app.view.screen.session.console.message.MessageDetailViewModel
import h9.EventSubject
import n8.ChatMediator
import org.koin.core.definition.Definition
import z9.ChatMessageSource

/**
 * Parameters are destructured by position, so the caller must pass meeting credential, session
 * credential, participant and mediator in that order.
 */
val MessageDetailViewModelRxDefinition: Definition<MessageDetailViewModel> = { (meetingCredential: MeetingCredential,sessionCredential: SessionCredential, chatParticipant: ChatParticipant, chatMediator: ChatMediator) ->
    MessageDetailViewModel(chatParticipant,meetingCredential,sessionCredential,get(),EventSubject(),
        ChatMessageSource(get(), chatMediator, get(), get(), get(), get(), get()))
}

/*
 * Builds a ChatMessageHandler, resolving all three of its constructor arguments by type from the
 * Koin container.
 */
package com.obretro.app.di

import ia.ChatMessageHandler
import org.koin.core.definition.Definition

val ChatMessageHandlerRxDefinition: Definition<ChatMessageHandler> = {
    ChatMessageHandler(get(), get(), get())
}

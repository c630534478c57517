/*
 * Builds a ChatMessageRepository, resolving each of its three constructor arguments by type
 * through Koin's get().
 */
package com.obretro.app.di

import org.koin.core.definition.Definition
import z9.ChatMessageRepository

val ChatMessageRepositoryDefinition: Definition<ChatMessageRepository> = {
    ChatMessageRepository(get(), get(), get())
}

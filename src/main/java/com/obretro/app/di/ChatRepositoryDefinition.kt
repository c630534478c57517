/*
 * Builds a ChatRepository from three dependencies that Koin resolves by their expected parameter
 * types.
 */
package com.obretro.app.di

import ia.ChatRepository
import org.koin.core.definition.Definition

val ChatRepositoryDefinition: Definition<ChatRepository> = {
    ChatRepository(get(), get(), get())
}

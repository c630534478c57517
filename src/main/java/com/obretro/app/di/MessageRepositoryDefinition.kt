/*
 * Builds a MessageRepository, resolving each of its three constructor arguments from Koin by type.
 */
package com.obretro.app.di

import ea.MessageRepository
import org.koin.core.definition.Definition

val MessageRepositoryDefinition: Definition<MessageRepository> = {
    MessageRepository(get(), get(), get())
}

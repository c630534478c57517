/*
 * Builds a NotificationRepository from three dependencies that Koin resolves by type.
 */
package com.obretro.app.di

import f9.NotificationRepository
import org.koin.core.definition.Definition

val NotificationRepositoryDefinition: Definition<NotificationRepository> = {
    NotificationRepository(get(), get(), get())
}

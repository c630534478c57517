package com.obretro.app.di

import ha.SettingsRepository
import org.koin.core.definition.Definition

/**
 * Resolution throws unless all three constructor dependency types are registered in the container.
 */
val SettingsRepositoryDefinition: Definition<SettingsRepository> = {
    SettingsRepository(get(),get(),get())
}

/*
 * Builds a HomeRepository whose three constructor arguments all come from the Koin container by
 * type.
 */
package com.obretro.app.di

import ha.HomeRepository
import org.koin.core.definition.Definition

val HomeRepositoryDefinition: Definition<HomeRepository> = {
    HomeRepository(get(),get(),get())
}

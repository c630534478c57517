/*
 * Builds a SessionDataSource from two dependencies resolved by type through Koin's get().
 */
package com.obretro.app.di

import ea.SessionDataSource
import org.koin.core.definition.Definition

val SessionDataSourceDefinition: Definition<SessionDataSource> = {
    SessionDataSource(get(), get())
}

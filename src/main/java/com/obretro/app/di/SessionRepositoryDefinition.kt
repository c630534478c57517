/*
 * Builds a SessionRepository, with all three constructor arguments resolved by type from Koin.
 */
package com.obretro.app.di

import fa.SessionRepository
import org.koin.core.definition.Definition

val SessionRepositoryDefinition: Definition<SessionRepository> = {
    SessionRepository(get(), get(), get())
}

/*
 * Builds a SessionStore from three dependencies that Koin resolves by their parameter types.
 */
package com.obretro.app.di

import ea.SessionStore
import org.koin.core.definition.Definition

val SessionStoreDefinition: Definition<SessionStore> = {
    SessionStore(get(), get(), get())
}

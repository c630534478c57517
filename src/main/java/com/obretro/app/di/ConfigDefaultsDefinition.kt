/*
 * Hands Koin the ConfigDefaults object itself, so every lookup returns that same instance rather
 * than a new one.
 */
package com.obretro.app.di

import b9.ConfigDefaults
import org.koin.core.definition.Definition

val ConfigDefaultsRxDefinition: Definition<ConfigDefaults> = {
    ConfigDefaults
}

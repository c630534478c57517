/*
 * Factory for ResourceProvider, so each injection gets a new instance.
 */
package com.obretro.app.di

import org.koin.core.module.Module
import t9.ResourceProvider

val ResourceProviderDefinition: Module.() -> Unit = {
    factory { ResourceProvider(get()) }
}

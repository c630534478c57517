/*
 * Registers ContextProvider as a singleton that is shared by every injection site.
 */
package com.obretro.app.di

import b9.ContextProvider
import org.koin.core.module.Module

val ContextProviderDefinition: Module.() -> Unit = {
    single { ContextProvider(get()) }
}

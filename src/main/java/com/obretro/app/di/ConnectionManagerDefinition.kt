/*
 * Factory for ConnectionManager, with its four constructor arguments resolved by type on every
 * request.
 */
package com.obretro.app.di

import b9.ConnectionManager
import org.koin.core.module.Module

val ConnectionManagerDefinition: Module.() -> Unit = {
    factory { ConnectionManager(get(), get(), get(), get()) }
}

/*
 * Registers CacheManager as a factory, so each injection builds a new instance.
 */
package com.obretro.app.di

import b9.CacheManager
import org.koin.core.module.Module

val CacheManagerDefinition: Module.() -> Unit = {
    factory { CacheManager(get()) }
}

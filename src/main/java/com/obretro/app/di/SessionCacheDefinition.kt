/*
 * A single SessionCache instance is shared, so its state lasts as long as the Koin container.
 */
package com.obretro.app.di

import org.koin.core.module.Module
import y8.SessionCache

val SessionCacheDefinition: Module.() -> Unit = {
    single { SessionCache() }
}

/*
 * Registers PreferenceStore as a singleton built from three type-resolved dependencies.
 */
package com.obretro.app.di

import org.koin.core.module.Module
import y8.PreferenceStore

val PreferenceStoreDefinition: Module.() -> Unit = {
    single { PreferenceStore(get(), get(), get()) }
}

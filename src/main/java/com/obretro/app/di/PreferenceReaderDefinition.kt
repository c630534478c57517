/*
 * Registers PreferenceReader as a singleton, with one dependency resolved by type.
 */
package com.obretro.app.di

import org.koin.core.module.Module
import y8.PreferenceReader

val PreferenceReaderDefinition: Module.() -> Unit = {
    single { PreferenceReader(get()) }
}

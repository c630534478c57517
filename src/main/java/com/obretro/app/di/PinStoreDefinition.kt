/*
 * Provides a singleton PinStore over its own private preferences file.
 */
package com.obretro.app.di

import android.content.Context
import n4.androidContext
import org.koin.core.module.Module
import y8.PinStore

val PinStoreDefinition: Module.() -> Unit = {
    single {
        // The "pinSetting" file is plain and separate from both the app preferences and the
        // encrypted "secret" file.
        val sharedPreferences = androidContext().getSharedPreferences(
            "pinSetting", Context.MODE_PRIVATE
        )
        // The second argument is resolved by type.
        PinStore(sharedPreferences, get())
    }
}

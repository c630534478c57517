/*
 * Supplies the unqualified app-wide SharedPreferences as a singleton.
 */
package com.obretro.app.di

import android.content.Context
import android.content.SharedPreferences
import n4.androidContext
import org.koin.core.module.Module

val SharedPreferencesDefinition: Module.() -> Unit = {
    single<SharedPreferences> {
        val context = androidContext()
        // A plain get<SharedPreferences>() resolves to this file, and the encrypted store must be
        // requested by its qualifier instead.
        context.getSharedPreferences("kudo_app_preferences_v2", Context.MODE_PRIVATE)

    }
}

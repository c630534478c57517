/*
 * Registers preference storage with Koin, one default SharedPreferences and one private file named
 * "secret", plus the preference and repository classes built from resolved dependencies. Singles
 * are created once and shared, while the two factories build a new PreferenceHelper or
 * RoomRepository on every resolution.
 */
package com.obretro.app.di

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import prefs.AppPreferences
import prefs.AuthPreferences
import prefs.PreferenceHelper
import repository.RoomRepository
import settings.SettingsStore

val prefModule: Module.() -> Unit = {
    single<SharedPreferences> { PreferenceManager.getDefaultSharedPreferences(androidContext()) }
    single<SharedPreferences>(StringQualifier("secret")) {
        androidContext().getSharedPreferences("secret", Context.MODE_PRIVATE)
    }
    single<AuthPreferences> { AuthPreferences(get()) }
    single<AppPreferences> { AppPreferences(get()) }

    factory<PreferenceHelper> { PreferenceHelper(get()) }
    factory<RoomRepository> { RoomRepository(get()) }
    single<SettingsStore> {
        SettingsStore(get())
    }
}

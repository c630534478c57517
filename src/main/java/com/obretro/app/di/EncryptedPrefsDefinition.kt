/*
 * Wraps the encrypted "secret" preferences in a singleton EncryptedPrefs.
 */
package com.obretro.app.di

import android.content.SharedPreferences
import b9.EncryptedPrefs
import md.PreferenceName
import org.koin.core.module.Module

val EncryptedPrefsDefinition: Module.() -> Unit = {
    single {
        // The qualifier is required here, because an unqualified SharedPreferences lookup resolves
        // to the plain app preferences file.
        val preferences = get<SharedPreferences>(PreferenceName("secret"))
        EncryptedPrefs(preferences)
    }
}

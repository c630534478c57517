/*
 * Provides the SharedPreferences qualified as "secret", backed by a Keystore master key, as a
 * singleton.
 */
package com.obretro.app.di

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import md.PreferenceName
import org.koin.core.module.Module

/**
 * Encrypted preferences in the "secret" file, keys AES256-SIV, values AES256-GCM.
 */
val EncryptedSharedPreferencesDefinition: Module.() -> Unit = {
    single<SharedPreferences>(PreferenceName("secret")) {
        // The Context is resolved from Koin, so an Android context must already be registered
        // before this definition is first requested.
        val context: Context = get()

        // The key lives in the Android Keystore under the library's default alias. Every launch
        // therefore reuses the same key, and data stays readable across restarts.
        val masterKey = MasterKey.Builder(context, MasterKey.DEFAULT_MASTER_KEY_ALIAS)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        // The get() call resolves the same Context again. The create call can throw if the
        // keystore key or the file cannot be opened.
        EncryptedSharedPreferences.create(
            get(),
            "secret",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }
}

/*
 * Picks the app language. setLocale applies a saved locale code through updateResources. Otherwise
 * it reads the system's first locale and, when that language is listed, saves its display name.
 * updateResources sets the JVM default locale and returns a new context carrying it.
 */
package com.obretro.app.util

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import java.util.Locale

object LocaleManager {

    val locales = arrayListOf("en", "fr", "es", "pt-BR", "ru", "ko", "ja", "zh", "ar")

    fun setLocale(context: Context?): Context? {
        if(context != null) {
            val prefs = PreferencesHelper(context)
            if (prefs.hasKey(PreferencesHelper.APP_LOCALE)) {
                val locale = prefs.getStringValue(PreferencesHelper.APP_LOCALE, "en")
                return updateResources(context, locale)
            } else {
                val locale =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        Resources.getSystem().configuration.locales.get(0)
                    else
                        Resources.getSystem().configuration.locale

                val language = locale.language
                var currentLocale = locale.displayName
                if (locales.contains(language)) {
                    // Example: "English (United States)" is cut to "English" before saving.
                    if (currentLocale.contains("(")) {
                        currentLocale =
                            currentLocale.substring(0, currentLocale.indexOf("(")).trim()
                                .capitalize()
                    }
                    prefs.setStringValue(PreferencesHelper.APP_LANGUAGE, currentLocale)
                }
            }
        }
        // Without a saved code the context is returned unchanged; a null context gives null.
        return context
    }

    fun setNewLocale(context: Context, locale: String) {
        // The returned context is dropped, so only the change of default locale lasts.
        updateResources(context, locale)
    }

    fun updateResources(context: Context, localeCode: String): Context {
        // "pt-BR" becomes Locale("pt", "BR") and "fr" becomes Locale("fr"); parts after the second
        // are ignored.
        val split = localeCode.split("-")
        val locale =
            if(split.size > 1){
                Locale(split[0], split[1])
            }
            else{
                Locale(localeCode)
            }
        Locale.setDefault(locale)

        val res: Resources = context.resources
        val config = Configuration(res.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }

}

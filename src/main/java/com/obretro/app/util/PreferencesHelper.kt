/*
 * Wraps one private SharedPreferences file and names the keys stored in it, most with a "_v1"
 * suffix. Getters fall back to defaults when a key is absent: BuildConfig URLs, "01" for the
 * server id, true for first run and the biometric screen, false for other flags and -1 for longs.
 * Writes through commit block until saved, while setIsFirst and setRememberMe use apply, which
 * saves in the background.
 */
package com.obretro.app.util

import android.content.Context
import android.content.SharedPreferences
import com.obretro.app.BuildConfig

open class PreferencesHelper(val context: Context) {

    /**
     * Renaming the accessors keeps the property's own getter from clashing on the JVM with
     * getPref() declared below.
     */
    @get:JvmName("preferences") @set:JvmName("preferences")
    var pref: SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    fun getPref(): SharedPreferences = pref

    companion object {
        /**
         * Changing this suffix renames the file and every suffixed key, leaving older values
         * unread; APP_SERVER_ID, APP_SERVER_NAME and LOGGED_IN carry no suffix and would not
         * change.
         */
        private const val PREF_VERSION = "_v1"

        const val PREF_NAME = "kudo_app_preferences${PREF_VERSION}"
        const val DEVICE_ID = "device_id${PREF_VERSION}"
        const val BASE_URL = "base_url${PREF_VERSION}"
        const val WEB_URL = "web_url${PREF_VERSION}"
        const val IS_FIRST = "is_first_v3${PREF_VERSION}"
        const val APP_SERVER = "app_server${PREF_VERSION}"
        const val APP_SERVER_ID = "app_server_id_v2"
        const val APP_SERVER_NAME = "app_server_name_v2"
        const val AUTH_TOKEN = "token${PREF_VERSION}"
        const val USER_ID = "user_id${PREF_VERSION}"
        const val PROFILE_ID = "profile_id${PREF_VERSION}"
        const val PROFILE_COLOR = "profile_color${PREF_VERSION}"
        const val FIRST_NAME = "first_name${PREF_VERSION}"
        const val LAST_NAME = "last_name${PREF_VERSION}"
        const val DISPLAY_NAME = "display_name${PREF_VERSION}"
        const val EMAIL = "login_email${PREF_VERSION}"
        const val USER_NAME = "user_name${PREF_VERSION}"
        const val USER_IMAGE = "user_image${PREF_VERSION}"
        const val COUNTRY = "user_country${PREF_VERSION}"
        const val LOGGED_IN = "logged_in_v2"
        const val REMEMBER_ME = "remember_me${PREF_VERSION}"
        /**
         * Resolves to "app_language__v1", with two underscores; APP_LOCALE is built the same way.
         */
        const val APP_LANGUAGE = "app_language_${PREF_VERSION}"
        const val APP_LOCALE = "app_locale_${PREF_VERSION}"

        const val ENCRYPTED_DATA = "encrypted_data${PREF_VERSION}"
        const val IV = "iv${PREF_VERSION}"
        const val BIOMETRIC_ENABLED = "biometric_enabled${PREF_VERSION}"
        const val SHOW_BIOMETRIC_SCREEN = "show_biometric_screen${PREF_VERSION}"

        const val MIC_ENABLED_ON_START = "micEnabledOnStart${PREF_VERSION}"
        const val CAM_ENABLED_ON_START = "camEnabledOnStart${PREF_VERSION}"

        const val LAST_PIN_ATTEMPT = "last_pin_attempt${PREF_VERSION}"
        const val PIN_ATTEMPTS_COUNT = "pin_attempts_count${PREF_VERSION}"
    }

    //first load of the app
    fun setIsFirst(isFirst: Boolean) {
        pref.edit().putBoolean(IS_FIRST, isFirst).apply()
    }

    fun isFirstTime(): Boolean {
        // True until setIsFirst(false) has been stored.
        return pref.getBoolean(IS_FIRST, true)
    }

    fun getBaseUrl(forWeb: Boolean = false): String {
        return if(forWeb){
            // A stored URL overrides the build-time one; the web and API addresses use separate
            // keys.
            pref.getString(WEB_URL, null) ?: BuildConfig.WEB_URL
        }
        else {
            pref.getString(BASE_URL, null) ?: BuildConfig.BASE_URL
        }
    }

    fun setBaseUrl(url: String, forWeb: Boolean = false) {
        // commit writes synchronously, so the new URL is saved when this returns.
        pref.edit().putString(if(forWeb){WEB_URL}else{BASE_URL}, url).commit()
    }

    fun getServerId(): String {
        // Shares APP_SERVER_ID with getCurrentServer, which defaults to an empty string instead.
        return pref.getString(APP_SERVER_ID, null) ?: "01"
    }

    fun setServerId(serverID: String) {
        pref.edit().putString(APP_SERVER_ID, serverID).commit()
    }

    fun setRememberMe(isRemember: Boolean) {
        pref.edit().putBoolean(REMEMBER_ME, isRemember).apply()
    }

    fun hasRemembered(): Boolean {
        return pref.getBoolean(REMEMBER_ME, false)
    }

    fun setAuthToken(authToken: String?) {
        pref.edit().putString(AUTH_TOKEN, authToken).commit()
    }

    fun getAuthToken(): String? {
        return pref.getString(AUTH_TOKEN, null)
    }

    fun setUserInformation(
        id: String,
        profileId: String,
        firstName: String,
        lastName: String,
        email: String,
        imageUrl: String?,
        country: String?
    ) {
        pref.edit().apply {

            putString(USER_ID, id)
            putString(PROFILE_ID, profileId)
            putString(FIRST_NAME, firstName)
            putString(LAST_NAME, lastName)
            // Joined and trimmed, so an empty last name leaves only the first name with no
            // trailing space.
            putString(USER_NAME, "$firstName $lastName".trim())
            putString(EMAIL, email)
            // A null image URL or country removes that key, since SharedPreferences treats a null
            // string put as a removal.
            putString(USER_IMAGE, imageUrl)
            putString(COUNTRY, country)

        }.commit()
    }

    fun getLongValue(prefName:String): Long {
        return pref.getLong(prefName, -1L)
    }

    fun setLongValue(prefName:String, value:Long) {
        pref.edit().putLong(prefName, value).commit()
    }

    fun getStringValue(prefName:String, defaultValue:String): String {
        // The non-null default lets !! hold when the key is absent.
        return pref.getString(prefName, defaultValue)!!
    }

    fun getStringValue(prefName:String): String {
        // Absent keys read as an empty string.
        return pref.getString(prefName, "")!!
    }

    fun setStringValue(prefName:String, value:String?) {
        pref.edit().putString(prefName, value).commit()
    }

    fun hasKey(prefName:String): Boolean {
        return pref.contains(prefName)
    }

    fun isLoggedIn(): Boolean {
        return pref.getBoolean(LOGGED_IN, false)
    }

    fun setLoggedIn(isLoggedIn: Boolean = true) {
        pref.edit().putBoolean(LOGGED_IN, isLoggedIn).commit()
    }

    fun getCurrentServer(): String {
        return pref.getString(APP_SERVER_ID, "") ?: ""
    }

    fun clearLoginInformation() {
        pref.edit().apply {
            putBoolean(LOGGED_IN, false)
            // Storing null removes the token, so getAuthToken returns null afterwards.
            putString(AUTH_TOKEN, null)
        }.commit()
    }

    fun setBiometricEnabled(enabled:Boolean) {
        pref.edit().putBoolean(BIOMETRIC_ENABLED, enabled).commit()
    }

    fun isBiometricEnabled():Boolean {
        return pref.getBoolean(BIOMETRIC_ENABLED, false)
    }

    fun setShowBiometric(enabled:Boolean) {
        pref.edit().putBoolean(SHOW_BIOMETRIC_SCREEN, enabled).commit()
    }

    fun showBioetricScreen():Boolean {
        // Defaults to true, so the screen shows until setShowBiometric(false) is stored.
        return pref.getBoolean(SHOW_BIOMETRIC_SCREEN, true)
    }

}

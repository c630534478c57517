/*
 * Shared helpers for the login-package tests. Unlike the join package's click, this click idles
 * the main looper afterwards, so work posted by the click handler has run before the test asserts.
 */
package com.obretro.app.login

import android.app.Activity
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.obretro.app.R
import com.obretro.app.util.PreferencesHelper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

/** Small helpers shared by the sign-in tests. */
val app get() = RuntimeEnvironment.getApplication()

fun pref() = PreferencesHelper(app)

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun Activity.click(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}

fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

/** The text of the snackbar on screen, if any. */
fun Activity.snackbar(): String? = findViewById<TextView>(R.id.snackbar_text)?.text?.toString()

/**
 * Pops the next started intent from the shadow, so each call returns a different intent, or null
 * once none are left.
 */
fun Activity.next() = shadowOf(this).nextStartedActivity

/**
 * Sets whether the shadowed BiometricManager reports that authentication is possible; the default
 * is available.
 */
fun setBiometricsAvailable(available: Boolean = true) =
    Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(available)

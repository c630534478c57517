/*
 * Drives the screen that offers biometric sign-in. Accepting opens a system prompt; its success,
 * simulated through ShadowBiometricPrompt, turns biometric sign-in on and moves to the main
 * screen. Cancelling with the opt-out box ticked stores that choice with biometrics left off. Both
 * paths end by starting MainActivity.
 */
package com.obretro.app.login

import android.widget.CheckBox
import com.obretro.app.R
import com.obretro.app.screen.biometric.BiometricActivity
import com.obretro.app.screen.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBiometricPrompt

@RunWith(RobolectricTestRunner::class)
class BiometricTest {

    private fun launch() = Robolectric.buildActivity(BiometricActivity::class.java).setup().get()

    @Test
    fun promptSuccessEnablesBiometricSignIn() {
        setBiometricsAvailable()
        pref().setStringValue("login_email_v1", "ana.lopez@example.com")
        val activity = launch()
        // Accepting only opens the prompt; the screen stays open until the prompt succeeds.
        activity.click(R.id.accept)
        assertFalse(activity.isFinishing)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        idle()
        assertTrue(pref().isBiometricEnabled())
        assertEquals(MainActivity::class.java.name, activity.next().component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun doNotShowAgainIsStored() {
        val activity = launch()
        activity.findViewById<CheckBox>(R.id.doNotShow).isChecked = true
        activity.click(R.id.cancel)
        assertFalse(pref().showBioetricScreen())
        assertFalse(pref().isBiometricEnabled())
        assertEquals(MainActivity::class.java.name, activity.next().component!!.className)
    }
}

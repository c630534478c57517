/*
 * Exercises the pre-login screen with the backend started by launch, which builds
 * PreLoginActivity, optionally from an intent carrying flags. The tests check which screen each
 * button opens. They check how a sign-in result is routed, depending on the biometric availability
 * and preferences set before it. They also check the snackbar shown when the screen opens after an
 * expired or replaced session.
 */
package com.obretro.app.login

import android.app.Activity
import android.content.Intent
import com.obretro.app.R
import com.obretro.app.TestBackend
import com.obretro.app.screen.biometric.BiometricActivity
import com.obretro.app.screen.login.LoginActivity
import com.obretro.app.screen.login.pre.PreLoginActivity
import com.obretro.app.screen.main.MainActivity
import com.obretro.app.screen.session.verify.SessionVerificationActivity
import com.obretro.app.screen.settings.main.SettingsActivity
import com.obretro.app.screen.web.view.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PreLoginTest {

    private fun launch(intent: Intent? = null): PreLoginActivity {
        TestBackend.start()
        return Robolectric.buildActivity(PreLoginActivity::class.java, intent).setup().get()
    }

    @Test
    fun buttonsOpenTheirScreens() {
        val activity = launch()
        // The screen stores a server by itself on start. The test waits until the id is saved,
        // then checks the name saved with it.
        TestBackend.waitFor { pref().hasKey("app_server_id_v2") }
        assertEquals("North America", pref().getStringValue("app_server_name_v2"))
        // Buttons are tapped in order and each started intent is collected, so opened[1] and
        // opened[2] are the two web pages whose url extras are checked below.
        val opened = listOf(R.id.settings, R.id.requestDemo, R.id.about, R.id.joinSession).map {
            activity.click(it)
            activity.next()
        }
        assertEquals(listOf(SettingsActivity::class.java.name, WebViewActivity::class.java.name, WebViewActivity::class.java.name,
            SessionVerificationActivity::class.java.name), opened.map { it.component!!.className })
        assertNotNull(opened[1].getStringExtra("url"))
        assertNotNull(opened[2].getStringExtra("url"))
        activity.click(R.id.signIn)
        // Sign in is started for a result, so it is read from the for-result queue together with
        // its request code.
        val signIn = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, signIn.intent.component!!.className)
        assertEquals(3290, signIn.requestCode)
    }

    /** A successful sign-in leads to the biometric offer only while it is usable, off and not dismissed. */
    @Test
    fun routingAfterSignIn() {
        // Every call launches a fresh activity and returns the class started after the login
        // result, or null when nothing was started.
        fun routeAfterLogin(resultCode: Int = Activity.RESULT_OK): String? {
            val activity = launch()
            activity.click(R.id.signIn)
            shadowOf(activity).receiveResult(activity.next(), resultCode, null)
            return activity.next()?.component?.className
        }
        setBiometricsAvailable(false)
        assertEquals(MainActivity::class.java.name, routeAfterLogin())
        setBiometricsAvailable()
        assertEquals(BiometricActivity::class.java.name, routeAfterLogin())
        // A cancelled login starts nothing, even while biometrics are available.
        assertNull(routeAfterLogin(Activity.RESULT_CANCELED))
        pref().setShowBiometric(false)
        assertEquals(MainActivity::class.java.name, routeAfterLogin())
        pref().setShowBiometric(true)
        pref().setBiometricEnabled(true)
        // Biometrics that are already enabled skip the offer, just as a dismissed offer does.
        assertEquals(MainActivity::class.java.name, routeAfterLogin())
    }

    @Test
    fun expiredOrReplacedSignInIsExplained() {
        val intent = Intent(app, PreLoginActivity::class.java).putExtra(PreLoginActivity.ARG_SESSION_EXPIRED, true)
        val expired = launch(intent)
        idle()
        assertEquals(app.getString(R.string.message_token_expired), expired.snackbar())
        // The multiple-login flag is added to a copy of the expired-session intent, so both flags
        // are set. The replaced-login message is the one shown, and the screen stays open.
        val replaced = launch(Intent(intent).putExtra(PreLoginActivity.ARG_MULTIPLE_LOGIN, true))
        idle()
        assertEquals(app.getString(R.string.message_multiple_login), replaced.snackbar())
        assertFalse(replaced.isFinishing)
    }
}

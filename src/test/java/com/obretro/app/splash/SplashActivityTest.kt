package com.obretro.app.splash

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import com.obretro.app.screen.login.pre.PreLoginActivity
import com.obretro.app.screen.onboarding.OnboardingActivity
import com.obretro.app.screen.splash.SplashActivity
import com.obretro.app.util.PreferencesHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private val latestVersion = "firebase.remoteconfig.latest_version_android"
    private val forceUpdate = "firebase.remoteconfig.force_update"

    /**
     * System properties outlive a test in the same JVM, so if they stayed set, the next test's
     * fetch would pick them up.
     */
    @After
    fun clearRemoteValues() {
        System.clearProperty(latestVersion)
        System.clearProperty(forceUpdate)
    }

    private fun launch(): SplashActivity {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Runs main-looper tasks that fall due within one second, so navigation posted with a
        // delay up to that has happened before the asserts run.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        return activity
    }

    /** A value fetched and activated on one launch is in force from the next one. */
    private fun launchAgain(): SplashActivity {
        // Takes the first launch's started intent off its queue, so the caller checks only what
        // the second launch does.
        shadowOf(launch()).nextStartedActivity
        return launch()
    }

    private fun pref() = PreferencesHelper(RuntimeEnvironment.getApplication())

    @Test
    fun firstLaunchGoesToOnboarding() {
        val activity = launch()
        assertEquals(OnboardingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun onboardedAndSignedOutGoesToPreLogin() {
        pref().setIsFirst(false)
        val activity = launch()
        assertEquals(PreLoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun newerVersionAsksForUpdateAndLaterGoesOn() {
        System.setProperty(latestVersion, "7.5|70500")
        shadowOf(launch()).nextStartedActivity
        // Dialogs from the first launch stay in ShadowDialog's list, so this count before the
        // second launch serves as the baseline.
        val showing = ShadowDialog.getShownDialogs().count { it.isShowing }
        val activity = launch()
        assertEquals(showing + 1, ShadowDialog.getShownDialogs().count { it.isShowing }) // one prompt, not two
        assertNull(shadowOf(activity).nextStartedActivity)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // Tapping the negative (Later) button has to let the launch go on to the next screen.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals(OnboardingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun forcedUpdateOffersNoLater() {
        System.setProperty(latestVersion, "7.5|70500")
        System.setProperty(forceUpdate, "true")
        launchAgain()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).visibility != android.view.View.VISIBLE)
    }

    @Test
    fun sameOrOlderVersionOrBadFormatOpensTheApp() {
        for (value in listOf("7.4|70404", "7.5")) {
            System.setProperty(latestVersion, value)
            val activity = launchAgain()
            // The value is passed as the failure message, and ?. makes a launch that starts
            // nothing fail the assert rather than throw.
            assertEquals(value, OnboardingActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        }
    }
}

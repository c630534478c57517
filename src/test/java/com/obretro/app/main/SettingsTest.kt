/*
 * Tests the settings screen reached from pre-login before sign-in, or from the drawer after it,
 * with the backend started before each test. The tests check the version, language and server
 * shown, and a biometric switch that changes only after a successful prompt. They check that
 * picking a language stores it and restarts the app in it, and that every offered locale has its
 * own strings. They also check server switching, which is immediate before sign-in and, when
 * signed in, needs confirmation and then signs out.
 */
package com.obretro.app.main

import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.view.View
import android.widget.*
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.obretro.app.R
import com.obretro.app.TestBackend
import com.obretro.app.screen.login.pre.PreLoginActivity
import com.obretro.app.screen.main.MainActivity
import com.obretro.app.screen.settings.language.AppLanguageActivity
import com.obretro.app.screen.settings.main.SettingsActivity
import com.obretro.app.screen.settings.server.ServerEditActivity
import com.obretro.app.screen.splash.SplashActivity
import com.obretro.app.util.LocaleManager
import com.obretro.stub.backend.BackendServer
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.*

/** Settings, language and server, before and after sign-in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @Before
    fun setUp() = TestBackend.start().let { }

    /** PreLogin (which picks the first server), then its settings button. */
    private fun settingsBeforeSignIn(): SettingsActivity {
        // The first-run flag is cleared because the cast below needs the splash screen to lead to
        // pre-login.
        pref().setIsFirst(false)
        val preLogin = startApp() as PreLoginActivity
        // Waits until pre-login has stored a server, since the test then expects North America to
        // be shown as the current one.
        wait { pref().hasKey("app_server_id_v2") }
        preLogin.click(R.id.settings)
        return open(preLogin, SettingsActivity::class.java)
    }

    private fun settingsOf(main: MainActivity): View {
        main.select(R.id.nav_settings)
        return main.supportFragmentManager.findFragmentByTag("settings")!!.requireView()
    }

    private fun servers(edit: ServerEditActivity): List<Button> {
        val list = edit.findViewById<LinearLayout>(R.id.server_container)
        // The buttons are added after loading. Exactly two servers are expected, and the current
        // one is first.
        wait { list.childCount == 2 }
        return (0 until 2).map { list.getChildAt(it) as Button }
    }

    @Test
    fun settingsBeforeSignInShowVersionLanguageAndServer() {
        val settings = settingsBeforeSignIn()
        // Before sign-in the biometrics group is hidden and its switch is disabled.
        assertFalse(settings.shown(R.id.biometricsGroup) || settings.findViewById<SwitchCompat>(R.id.fingerprintSwitch).isEnabled)
        assertEquals(listOf("Version 7.4", "English", "North America"),
            listOf(R.id.appVersion, R.id.currentLanguage, R.id.currentServer).map { settings.text(it) })
        settings.click(R.id.language)
        assertEquals(AppLanguageActivity::class.java.name, settings.next())
        settings.click(R.id.server)
        assertEquals(ServerEditActivity::class.java.name, settings.next())
    }

    @Test
    fun biometricSwitchChangesOnlyThroughThePrompt() {
        signIn()
        // The shadow reports that biometrics are usable, so the group is shown and the switch is
        // enabled.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        val settings = settingsOf(startMain())
        val switch = settings.findViewById<SwitchCompat>(R.id.fingerprintSwitch)
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.biometricsGroup).visibility)
        assertTrue(switch.isEnabled && !switch.isChecked)
        for (on in listOf(true, false)) {
            // The mask over the switch takes the tap, so the switch keeps its old value until the
            // prompt succeeds. It turns on in the first pass and off in the second, and the
            // preference follows each time.
            settings.findViewById<View>(R.id.switchMask).performClick()
            idle()
            assertEquals(!on, switch.isChecked)
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
            idle()
            assertEquals(on, switch.isChecked)
            assertEquals(on, pref().isBiometricEnabled())
        }
    }

    @Test
    fun pickedLanguageRestartsTheAppInIt() {
        signIn()
        val first = startMain()
        settingsOf(first).findViewById<View>(R.id.language).performClick()
        val languages = open(first, AppLanguageActivity::class.java)
        val list = rows(languages.findViewById(R.id.recyclerView), 9)
        assertEquals(listOf("English", "Français", "Español", "Português", "Русский", "한국어", "日本語", "中文", "العربية"), list.map(::title))
        // Only row 0, English, is marked as selected.
        assertEquals(listOf(true) + List(8) { false }, list.map { it.findViewById<View>(R.id.selected).visibility == View.VISIBLE })

        list[1].performClick()
        // Picking French stores both the locale code and the name shown in the list, then restarts
        // the app at the splash screen in a new, cleared task.
        assertEquals(listOf("fr", "Français"), listOf("app_locale__v1", "app_language__v1").map { pref().getStringValue(it) })
        val restart = shadowOf(languages).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component?.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, restart.flags)

        val main = startMain()
        // The main screen built after the restart resolves its strings in French.
        assertEquals("Paramètres", main.getString(R.string.title_settings))
        assertEquals("Français", settingsOf(main).findViewById<android.widget.TextView>(R.id.currentLanguage).text.toString())
    }

    /** The list offers one name per locale of LocaleManager, each locale has its own strings, Arabic reads right to left. */
    @Test
    fun eachOfferedLanguageHasItsOwnStrings() {
        // The list must offer exactly one name for each locale code.
        assertEquals(LocaleManager.locales.size, app.resources.getStringArray(R.array.app_languages).size)
        val titles = LocaleManager.locales.map { code ->
            val res = LocaleManager.updateResources(app, code).resources
            // The code is passed as the failure message. Only ar must be right to left.
            assertEquals(code, code == "ar", res.getBoolean(R.bool.is_rtl))
            res.getString(R.string.title_settings)
        }
        // All settings titles differ, so no locale falls back to another locale's strings.
        assertEquals(LocaleManager.locales.size, titles.toSet().size)
        assertEquals("Configurações", titles[LocaleManager.locales.indexOf("pt-BR")])
    }

    /** With no language picked, the device's one is stored under the name the list shows, so the list marks it. */
    @Test
    @Config(qualifiers = "fr-rFR")
    fun deviceLanguageIsTheCurrentOneUntilOneIsPicked() {
        // Nothing was picked and the device is set to French, so the stored name matches row 1 of
        // the list, which is marked.
        assertEquals("Français", pref().getStringValue("app_language__v1"))
        val list = rows(start(AppLanguageActivity::class.java).findViewById(R.id.recyclerView), 9)
        assertEquals(View.VISIBLE, list[1].findViewById<View>(R.id.selected).visibility)
    }

    @Test
    fun serverSwitchBeforeSignInStoresTheServer() {
        val settings = settingsBeforeSignIn()
        settings.click(R.id.server)
        val edit = open(settings, ServerEditActivity::class.java)
        val (current, other) = servers(edit)
        assertEquals(listOf("North America", "Europe"), listOf(current.text, other.text).map { it.toString() })
        // The current server is marked and has no click listener, so only the other server reacts
        // to a tap.
        assertTrue(current.isActivated && !current.hasOnClickListeners() && !other.isActivated)
        other.performClick()
        wait { edit.isFinishing }
        val url = BackendServer.current().baseUrl()
        // Before sign-in the switch takes effect at once. The server id and name are stored, and
        // both base URL forms point at the running backend.
        assertEquals(listOf("02", "Europe", url, url), pref().run { listOf(getServerId(), getStringValue("app_server_name_v2"), getBaseUrl(), getBaseUrl(true)) })
    }

    @Test
    fun serverSwitchWhenSignedInIsConfirmedThenSignsOut() {
        signIn()
        val main = startMain()
        settingsOf(main).findViewById<View>(R.id.server).performClick()
        val edit = open(main, ServerEditActivity::class.java)
        servers(edit)[1].performClick()
        // The id stays 01 while the dialog is dismissed with its negative button. Only the
        // positive button switches to 02, finishes the screen and signs the user out to pre-login.
        for (button in listOf(AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE)) {
            assertEquals("01", pref().getServerId())
            servers(edit)[1].performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
            idle()
        }
        wait { edit.isFinishing }
        assertEquals("02", pref().getServerId())
        assertEquals(PreLoginActivity::class.java.name, edit.next())
        assertFalse(pref().isLoggedIn())
    }
}

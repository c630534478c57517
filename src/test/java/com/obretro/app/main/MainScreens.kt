package com.obretro.app.main

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.obretro.app.KudoApplication
import com.obretro.app.R
import com.obretro.app.TestBackend
import com.obretro.app.data.model.login.LoginData
import com.obretro.app.data.model.login.LoginRequest
import com.obretro.app.screen.main.MainActivity
import com.obretro.app.screen.splash.SplashActivity
import com.obretro.app.util.PreferencesHelper
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Signs in to the backend stand-in as the login screen does, and opens the app's screens. */
object MainScreens {

    const val EMAIL = "ana.lopez@example.com"
    const val PASSWORD = "Passw0rd!"

    val app get() = RuntimeEnvironment.getApplication() as KudoApplication

    fun pref() = PreferencesHelper(app)

    /** What LoginActivity stores on success: token, ids, the user's name and country. */
    fun signIn() {
        val pref = pref()
        pref.setIsFirst(false)
        val users = app.repositoryComponent.getUserRepository()
        val login = users.login(LoginRequest(LoginData(EMAIL, PASSWORD))).blockingGet()
        pref.setAuthToken(login.token)
        pref.setLoggedIn()
        app.initializeComponent()
        val profile = app.repositoryComponent.getUserRepository().fetchUserProfile(login.userId, login.profileId).blockingGet()
        pref.setUserInformation(login.userId, login.profileId, profile.user!!.firstName, profile.user!!.lastName,
            EMAIL, profile.image?.thumbnailUrl, profile.country)
    }

    /** Splash, then the screen it opens. */
    fun startApp(): Activity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        val next = shadowOf(splash).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return start(Class.forName(next.component!!.className) as Class<Activity>, next)
    }

    fun startMain() = startApp() as MainActivity

    fun <T : Activity> start(type: Class<T>, intent: Intent = Intent(app, type)): T =
        Robolectric.buildActivity(type, intent).setup().get().also { idle() }

    /** Builds the activity that [from] started last, asserting its class. */
    fun <T : Activity> open(from: Activity, type: Class<T>): T {
        val next = shadowOf(from).nextStartedActivity
        assertEquals(type.name, next.component?.className)
        return start(type, next)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)

    fun wait(done: () -> Boolean) = TestBackend.waitFor(done)

    fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    fun Activity.snackbar(): String? = findViewById<TextView>(R.id.snackbar_text)?.text?.toString()
}

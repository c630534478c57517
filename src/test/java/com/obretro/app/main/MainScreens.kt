package com.obretro.app.main

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.obretro.app.KudoApplication
import com.obretro.app.R
import com.obretro.app.TestBackend
import com.obretro.app.data.model.login.LoginData
import com.obretro.app.data.model.login.LoginRequest
import com.obretro.app.screen.main.MainActivity
import com.obretro.app.screen.splash.SplashActivity
import com.obretro.app.util.PreferencesHelper
import com.obretro.stub.backend.BackendServer
import org.junit.Assert.assertEquals
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import java.net.*
import java.util.concurrent.TimeUnit

/* Helpers of the main-area tests: sign in to the backend stand-in as the login screen does, and walk the screens. */


const val EMAIL = "ana.lopez@example.com"
const val PASSWORD = "Passw0rd!"

val app get() = RuntimeEnvironment.getApplication() as KudoApplication

fun pref() = PreferencesHelper(app)

/** What PreLogin and LoginActivity store before the main screen: server, token, ids, name, country. */
fun signIn() {
    val pref = pref()
    pref.setIsFirst(false)
    pref.setStringValue("app_server_id_v2", "01")
    pref.setStringValue("app_server_name_v2", "North America")
    val login = app.repositoryComponent.getUserRepository().login(LoginRequest(LoginData(EMAIL, PASSWORD))).blockingGet()
    pref.setAuthToken(login.token)
    pref.setLoggedIn()
    app.initializeComponent()
    val profile = app.repositoryComponent.getUserRepository().fetchUserProfile(login.userId, login.profileId).blockingGet()
    pref.setUserInformation(login.userId, login.profileId, profile.user!!.firstName, profile.user!!.lastName,
        EMAIL, profile.image?.thumbnailUrl, profile.country)
}

/** Splash, then the screen it routes to. */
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

fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

/** The class name of the activity that this one started last. */
fun Activity.next(): String? = shadowOf(this).nextStartedActivity?.component?.className

fun Activity.snackbar(): String? = findViewById<TextView>(R.id.snackbar_text)?.text?.toString()

/** Picks a drawer item as a tap on it does. */
fun MainActivity.select(id: Int) {
    findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(id, 0)
    idle()
}

fun MainActivity.header(id: Int): TextView = findViewById<NavigationView>(R.id.navView).getHeaderView(0).findViewById(id)

/** Waits for [count] rows, lays the list out and returns its row views. */
fun rows(list: RecyclerView, count: Int): List<View> {
    wait { list.adapter?.itemCount == count }
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 4000)
    return (0 until count).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        .onEach { androidx.databinding.DataBindingUtil.findBinding<androidx.databinding.ViewDataBinding>(it)?.executePendingBindings() }
}

fun lists(v: View): List<RecyclerView> = when (v) {
    is RecyclerView -> listOf(v)
    is android.view.ViewGroup -> (0 until v.childCount).flatMap { lists(v.getChildAt(it)) }
    else -> emptyList()
}

fun title(row: View) = row.findViewById<TextView>(R.id.title).text.toString()

/** GET on the stand-in with the given token: the HTTP status and body. */
fun get(path: String, token: String?): Pair<Int, ByteArray> {
    val http = URL(if (path.startsWith("http")) path else BackendServer.current().baseUrl() + path).openConnection() as HttpURLConnection
    token?.let { http.setRequestProperty("x-api-token", it) }
    val code = http.responseCode
    return code to (if (code < 400) http.inputStream.readBytes() else ByteArray(0))
}

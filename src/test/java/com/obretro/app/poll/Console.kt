/*
 * Drives a signed-in, joined session console for Robolectric tests and holds view helpers that the
 * test classes share. join starts the test backend and logs user 101 in through the user
 * repository. It writes the login into preferences, rebuilds the app component, binds a real
 * OTService and launches SessionConsoleActivity with the detail and OpenTok data fetched for s1.
 * ben connects a second client over plain HTTP and the OpenTok library, reusing the port that join
 * recorded, so join must come first, and leave must follow each test to clear controller and ben.
 * The remaining helpers idle the main looper, lay out and read lists, and find snackbars.
 */
package com.obretro.app.poll

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.R.id.snackbar_text
import com.obretro.app.KudoApplication
import com.obretro.app.R
import com.obretro.app.TestBackend
import com.obretro.app.base.OTActivity.Companion.ARG_OT_DATA
import com.obretro.app.data.model.login.LoginData
import com.obretro.app.data.model.login.LoginRequest
import com.obretro.app.screen.session.console.SessionConsoleActivity
import com.obretro.app.screen.session.console.SessionConsoleActivity.Companion.ARG_SESSION
import com.obretro.app.screen.session.console.SessionConsoleActivity.Companion.ARG_TYPE
import com.obretro.app.screen.session.console.SessionConsoleActivity.Companion.ARG_USER_ROLE
import com.obretro.app.service.OTService
import com.obretro.app.util.KudoRole
import com.obretro.app.util.PreferencesHelper
import com.obretro.app.util.SessionType
import com.opentok.android.Session
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.concurrent.TimeUnit

/** Ana (101) signed in and joined to session s1 in the console, as the app leaves her; Ben (102) may join too. */
object Console {
    /**
     * Read on every access, so it always returns the application Robolectric created for the
     * current test; the cast fails if that application is another class.
     */
    val app get() = RuntimeEnvironment.getApplication() as KudoApplication
    /**
     * Set by join and used by ben to build its URLs; calling ben before join would aim at port 0.
     */
    private var port = 0
    private var controller: ActivityController<SessionConsoleActivity>? = null
    private var ben: Session? = null
    /**
     * Type and data pairs received by the second client, appended by its signal listener.
     */
    val benSignals = mutableListOf<Pair<String, String>>()

    /**
     * Advances the paused main looper's clock by ms and runs whatever falls due, which is how
     * posted and delayed work happens in these tests.
     */
    fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS)

    fun join(type: SessionType = SessionType.Normal): SessionConsoleActivity {
        port = TestBackend.start().port()
        val pref = PreferencesHelper(app)
        // Logs in through the app's own repository, blocking, so the token and ids come from the
        // backend's user record.
        val login = app.repositoryComponent.getUserRepository().login(LoginRequest(LoginData("ana.lopez@example.com", "Passw0rd!"))).blockingGet()
        pref.setAuthToken(login.token)
        pref.setLoggedIn()
        // The !! makes join fail at once if the login carries no first or last name.
        pref.setUserInformation(login.userId, login.profileId, login.firstName!!, login.lastName!!, "ana.lopez@example.com", null, null)
        pref.setStringValue("display_name_v1", "Ana L.")
        // Rebuilt after the preferences are written, so the repositories used next come from a
        // component created after the login data is in place.
        app.initializeComponent()
        val sessions = app.repositoryComponent.getSessionRepository()
        val service = Robolectric.buildService(OTService::class.java).create().get()
        // Registers the directly created service's binder, so a bind to OTService from the
        // activity is answered with this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, OTService::class.java), service.onBind(Intent()))
        // The session detail and OpenTok data are fetched before launch and passed as extras
        // alongside the session type and role.
        val intent = Intent(app, SessionConsoleActivity::class.java).putExtra(ARG_TYPE, type).putExtra(ARG_USER_ROLE, KudoRole.Participant)
            .putExtra(ARG_SESSION, sessions.fetchSessionDetail("s1", "101", "participant").blockingGet())
            .putExtra(ARG_OT_DATA, sessions.fetchOpenTokData("s1", "101", "participant").blockingGet())
        // setup drives the activity through create, start, post-create, resume and visible in that
        // order.
        controller = Robolectric.buildActivity(SessionConsoleActivity::class.java, intent).setup()
        // Blocks until the activity's service reports a connection, so every test starts with the
        // console connected.
        TestBackend.waitFor { controller!!.get().otService.isConnected }
        return controller!!.get()
    }

    /** Ben's client in s1's OpenTok session, with a token from the backend; [benSignals] holds what it receives. */
    fun ben(): Session {
        // Posts JSON to the backend's v2 API on the recorded port and parses the reply body. The
        // token goes in an x-api-token header when one is given, and a missing body fails with !!.
        fun post(path: String, token: String?, body: String = "{}") = JSONObject(OkHttpClient().newCall(Request.Builder()
            .url("http://127.0.0.1:$port/api/v2/$path").post(RequestBody.create(MediaType.get("application/json"), body))
            .apply { token?.let { header("x-api-token", it) } }.build()).execute().body()!!.string())
        val token = post("users/authenticate", null, """{"user":{"email":"ben.okafor@example.com","password":"Secret#22"}}""").getString("token")
        // Asks the backend for OpenTok credentials for s1 as user 102, giving the api key, session
        // id and token used to build the session below.
        val ot = post("sessions/s1/token?user_id=102&current_role=participant", token)
        ben = Session.Builder(app, ot.getString("api_key"), ot.getString("session_id")).build().apply {
            // Every received signal is recorded, whatever its sender or type.
            setSignalListener { _, type, data, _ -> benSignals += type to data }
            connect(ot.getString("token"))
        }
        // Clearing here drops pairs left from an earlier test; the wait below then blocks until
        // the connection exists.
        benSignals.clear()
        TestBackend.waitFor { ben!!.connection != null }
        return ben!!
    }

    /**
     * Fails with a null error if ben has not been called in this test.
     */
    fun benSession() = ben!!

    /**
     * Each step is null-safe, so leave also works after a join that failed partway. The closing
     * idle runs the work that teardown posted before the next test starts.
     */
    fun leave() {
        controller?.pause()?.stop()?.destroy()
        ben?.disconnect()
        controller = null
        ben = null
        idle()
    }

    /**
     * Idles first so a pending fragment transaction is committed; a tag with no fragment or with a
     * fragment of another type makes the cast throw.
     */
    inline fun <reified T : Fragment> fragment(console: SessionConsoleActivity, tag: String): T {
        idle()
        return console.supportFragmentManager.findFragmentByTag(tag) as T
    }

    fun list(root: View): RecyclerView = root.findViewById(R.id.recyclerView)

    /**
     * Waits through TestBackend.waitFor until the adapter exists and reports exactly count items;
     * more items than count keep it waiting.
     */
    fun waitRows(root: View, count: Int) = TestBackend.waitFor { list(root).adapter?.itemCount == count }

    /**
     * Measures and lays out at exactly 1080 by 8000 pixels, tall enough that every row the tests
     * expect gets bound.
     */
    private fun layout(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
    }

    /** The rows of the list in [root], laid out tall enough for all to bind. */
    fun rows(root: View): List<View> {
        val list = list(root)
        // Layout, idle, then layout again: the first pass binds rows, idling runs the work they
        // post, and the second pass places any rows that appeared in between.
        layout(list)
        idle()
        layout(list)
        return children(list)
    }

    /**
     * Throws if no view under the receiver has that id.
     */
    fun View.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * Returns the visibility constant, which tests compare with View.VISIBLE, GONE or INVISIBLE.
     */
    fun View.shown(id: Int) = findViewById<View>(id).visibility

    fun children(group: View) = (group as ViewGroup).let { g -> (0 until g.childCount).map { g.getChildAt(it) } }

    /**
     * Picks the first laid-out row whose visible texts include text as a whole entry; no match
     * throws NoSuchElementException.
     */
    fun row(root: View, text: String): View = rows(root).first { texts(it).contains(text) }

    /** The texts of the visible TextViews under [v]. */
    fun texts(v: View): List<String> = when {
        // An invisible or gone view hides its whole subtree, so the texts of its children are
        // skipped as well.
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> children(v).flatMap { texts(it) }
        else -> emptyList()
    }

    /**
     * Searches the whole window for the snackbar's text view and returns the last text found, or
     * null when none is showing.
     */
    fun snackbar(console: SessionConsoleActivity): String? {
        idle()
        fun find(v: View): List<String> = if (v.id == snackbar_text) listOf((v as TextView).text.toString()) else if (v is ViewGroup) children(v).flatMap { find(it) } else emptyList()
        return find(console.window.decorView).lastOrNull()
    }

    /** Ends a scroll of the list in [root] for its scroll listeners, as a fling does. */
    fun scrolled(root: View) {
        val list = list(root)
        layout(list)
        @Suppress("UNCHECKED_CAST")
        val listeners = RecyclerView::class.java.getDeclaredField("mScrollListeners").apply { isAccessible = true }.get(list) as List<RecyclerView.OnScrollListener>
        // Iterates over a copy, so a listener that adds or removes listeners while handling the
        // idle state does not disturb the loop.
        listeners.toList().forEach { it.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE) }
        idle()
    }

    /** A chat message as the app passes it on once stored: the stored copy under data. */
    fun chatJson(type: String, from: String, to: String, text: String) = """{"type":"$type","sender_id":"$from","receiver_id":"$to",""" +
        """"data":{"sender_id":"$from","receiver_id":"$to","sender_name":"Ben Okafor","message":"$text","time":"2024-05-01T10:00:00.000Z"}}"""
}

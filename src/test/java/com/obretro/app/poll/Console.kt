package com.obretro.app.poll

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.obretro.app.KudoApplication
import com.obretro.app.R
import com.obretro.app.TestBackend
import com.obretro.app.base.OTActivity
import com.obretro.app.data.model.login.LoginData
import com.obretro.app.data.model.login.LoginRequest
import com.obretro.app.screen.session.console.SessionConsoleActivity
import com.obretro.app.service.OTService
import com.obretro.app.util.KudoRole
import com.obretro.app.util.PreferencesHelper
import com.obretro.app.util.SessionType
import com.opentok.android.Connection
import com.opentok.android.OpentokError
import com.opentok.android.Session
import com.opentok.android.Stream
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

/**
 * Ana (participant 101) signed in to the backend stand-in and joined to session s1 in the console,
 * as the login and session screens leave the app; Ben (102) can join the same OpenTok session.
 */
object Console {

    val app get() = RuntimeEnvironment.getApplication() as KudoApplication
    private var port = 0
    private var controller: ActivityController<SessionConsoleActivity>? = null
    private var benSession: Session? = null
    /** Signals Ben's client received: type to data. */
    val benSignals = mutableListOf<Pair<String, String>>()

    fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS)

    fun join(type: SessionType = SessionType.Normal): SessionConsoleActivity {
        port = TestBackend.start().port()
        val pref = PreferencesHelper(app)
        val login = app.repositoryComponent.getUserRepository()
            .login(LoginRequest(LoginData("ana.lopez@example.com", "Passw0rd!"))).blockingGet()
        pref.setAuthToken(login.token)
        pref.setLoggedIn()
        pref.setUserInformation(login.userId, login.profileId, login.firstName ?: "", login.lastName ?: "", "ana.lopez@example.com", null, null)
        pref.setStringValue("display_name_v1", "Ana L.")
        app.initializeComponent()
        val sessions = app.repositoryComponent.getSessionRepository()
        val session = sessions.fetchSessionDetail("s1", login.userId, "participant").blockingGet()
        val otData = sessions.fetchOpenTokData("s1", login.userId, "participant").blockingGet()
        val service = Robolectric.buildService(OTService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, OTService::class.java), service.onBind(Intent(app, OTService::class.java)))
        val intent = Intent(app, SessionConsoleActivity::class.java)
            .putExtra(SessionConsoleActivity.ARG_SESSION, session)
            .putExtra(OTActivity.ARG_OT_DATA, otData)
            .putExtra(SessionConsoleActivity.ARG_TYPE, type)
            .putExtra(SessionConsoleActivity.ARG_USER_ROLE, KudoRole.Participant)
        controller = Robolectric.buildActivity(SessionConsoleActivity::class.java, intent).setup()
        val console = controller!!.get()
        TestBackend.waitFor { console.otService.isConnected }
        return console
    }

    /** Ben's client, joined to s1 through the backend as the app joins, listening for signals. */
    fun ben(): Session {
        fun post(path: String, body: String, token: String? = null) = JSONObject(OkHttpClient().newCall(Request.Builder()
            .url("http://127.0.0.1:$port/api/v2/$path").post(RequestBody.create(MediaType.get("application/json"), body))
            .apply { token?.let { header("x-api-token", it) } }.build()).execute().body()!!.string())
        val token = post("users/authenticate", """{"user":{"email":"ben.okafor@example.com","password":"Secret#22"}}""").getString("token")
        val ot = post("sessions/s1/token?user_id=102&current_role=participant", "{}", token)
        val session = Session.Builder(app, ot.getString("api_key"), ot.getString("session_id")).build()
        var connected = false
        session.setSessionListener(object : Session.SessionListener {
            override fun onConnected(session: Session) { connected = true }
            override fun onDisconnected(session: Session) {}
            override fun onStreamReceived(session: Session, stream: Stream) {}
            override fun onStreamDropped(session: Session, stream: Stream) {}
            override fun onError(session: Session, error: OpentokError) {}
        })
        session.setSignalListener { _, type, data, _: Connection? -> benSignals += type to data }
        benSignals.clear()
        session.connect(ot.getString("token"))
        TestBackend.waitFor { connected }
        benSession = session
        return session
    }

    fun benSession(): Session = benSession!!

    /** Leaves the session (the console ends OTService's session) and disconnects Ben. */
    fun leave() {
        controller?.pause()?.stop()?.destroy()
        benSession?.disconnect()
        controller = null
        benSession = null
        idle()
    }

    inline fun <reified T : Fragment> fragment(console: SessionConsoleActivity, tag: String): T {
        idle()
        return console.supportFragmentManager.findFragmentByTag(tag) as T
    }

    fun list(root: View): RecyclerView = root.findViewById(R.id.recyclerView)

    fun waitRows(root: View, count: Int) = TestBackend.waitFor { list(root).adapter?.itemCount == count }

    /** The laid out rows of the list in [root]. */
    fun rows(root: View): List<View> {
        val list = list(root)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        idle()
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    fun row(root: View, text: String): View = rows(root).first { texts(it).any { t -> t.contains(text) } }

    /** The texts of the visible TextViews under [v]. */
    fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The text of the Snackbar shown last in the console, if any. */
    fun snackbar(console: SessionConsoleActivity): String? {
        idle()
        fun find(v: View): List<String> = if (v.id == com.google.android.material.R.id.snackbar_text) listOf((v as TextView).text.toString())
            else if (v is ViewGroup) (0 until v.childCount).flatMap { find(v.getChildAt(it)) } else emptyList()
        return find(console.window.decorView).lastOrNull()
    }

    /** Ends a scroll of the list in [root], as a user's fling does, for its scroll listeners. */
    fun scrolled(root: View) {
        val list = list(root)
        val field = RecyclerView::class.java.getDeclaredField("mScrollListeners").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (field.get(list) as List<RecyclerView.OnScrollListener>).toList()
            .forEach { it.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE) }
        idle()
    }

    /** Pulls to refresh: runs the listener the screen gave its SwipeRefreshLayout. */
    fun pull(root: View) {
        val swipe = root.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeContainer)
        val field = swipe.javaClass.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(swipe) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** A chat message as the app sends it after storing it: the stored copy under data. */
    fun chatJson(type: String, from: String, to: String, text: String) =
        """{"type":"$type","sender_id":"$from","receiver_id":"$to","data":{"sender_id":"$from","receiver_id":"$to",""" +
            """"sender_name":"Ben Okafor","message":"$text","time":"2024-05-01T10:00:00.000Z"}}"""
}

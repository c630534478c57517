package com.obretro.app.poll

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obretro.app.KudoApplication
import com.obretro.app.TestBackend
import com.obretro.app.base.OTActivity
import com.obretro.app.data.model.login.LoginData
import com.obretro.app.data.model.login.LoginRequest
import com.obretro.app.screen.session.console.SessionConsoleActivity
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
import java.util.concurrent.TimeUnit

/** A participant (Ana) signed in to the backend stand-in and joined to session s1 in the console. */
object Console {

    val app get() = RuntimeEnvironment.getApplication() as KudoApplication
    private var port = 0

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)

    /** Signs Ana in as the login screen does, joins s1 as the session screen does, opens the console. */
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
        val console = Robolectric.buildActivity(SessionConsoleActivity::class.java, intent).setup().get()
        TestBackend.waitFor { console.otService.isConnected }
        return console
    }

    /** A second participant (Ben) in the same OpenTok session, connected from this process. */
    fun ben(): Session {
        val http = OkHttpClient()
        fun post(path: String, body: String, token: String? = null) = JSONObject(http.newCall(Request.Builder()
            .url("http://127.0.0.1:$port/api/v2/$path").post(RequestBody.create(MediaType.get("application/json"), body))
            .apply { token?.let { header("x-api-token", it) } }.build()).execute().body()!!.string())
        val token = post("users/authenticate", """{"user":{"email":"ben.okafor@example.com","password":"Secret#22"}}""").getString("token")
        val ot = post("sessions/s1/token?user_id=102&current_role=participant&lobby_request=false", "{}", token)
        val session = Session.Builder(app, ot.getString("api_key"), ot.getString("session_id")).build()
        var connected = false
        session.setSessionListener(object : Session.SessionListener {
            override fun onConnected(session: Session) { connected = true }
            override fun onDisconnected(session: Session) {}
            override fun onStreamReceived(session: Session, stream: com.opentok.android.Stream) {}
            override fun onStreamDropped(session: Session, stream: com.opentok.android.Stream) {}
            override fun onError(session: Session, error: com.opentok.android.OpentokError) {}
        })
        session.connect(ot.getString("token"))
        TestBackend.waitFor { connected }
        return session
    }

    fun rows(root: View): RecyclerView = root.findViewById(com.obretro.app.R.id.recyclerView)

    /** Lays the view out so that its list binds rows. */
    fun layout(root: View) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 6000)
    }

    fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}

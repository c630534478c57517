package com.obretro.app.console

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.obretro.app.KudoApplication
import com.obretro.app.R
import com.obretro.app.TestBackend
import com.obretro.app.data.model.OTData
import com.obretro.app.data.model.Session
import com.obretro.app.data.model.login.LoginData
import com.obretro.app.data.model.login.LoginRequest
import com.obretro.app.screen.session.console.SessionConsoleActivity
import com.obretro.app.screen.session.participate.regular.SessionParticipateFragment
import com.obretro.app.service.OTService
import com.obretro.app.util.KudoRole
import com.obretro.app.util.PreferencesHelper
import com.obretro.app.util.SessionType
import com.opentok.android.Connection
import com.opentok.android.Session as OTSession
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Helpers of the console tests: sign-in, joining a live session, and a host on the OpenTok stand-in. */
val app: KudoApplication get() = RuntimeEnvironment.getApplication() as KudoApplication
val repos get() = app.repositoryComponent

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Signs in through the API and keeps the answer as the login screen does. */
fun signIn(email: String, password: String) {
    val login = repos.getUserRepository().login(LoginRequest(LoginData(email, password))).blockingGet()
    PreferencesHelper(app).apply {
        setAuthToken(login.token)
        setUserInformation(login.userId!!, login.profileId!!, login.firstName!!, login.lastName!!, email, null, null)
        setLoggedIn()
    }
}

fun grantMicAndCamera() =
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)

/** A running OTService that the console's bindService reaches. */
fun startService(): OTService {
    val service = Robolectric.buildService(OTService::class.java).create().get()
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, OTService::class.java), service.onBind(Intent()))
    return service
}

class Live(val console: ActivityController<SessionConsoleActivity>, val service: OTService, val session: Session, val otData: OTData) {
    val activity: SessionConsoleActivity get() = console.get()
    val fragment get() = activity.supportFragmentManager.findFragmentByTag("session_participate") as SessionParticipateFragment
    fun <T : View> view(id: Int): T = activity.findViewById(id)
    fun click(id: Int) = view<View>(id).performClick().also { idle() }
    fun snackbar(): String? = activity.findViewById<TextView>(R.id.snackbar_text)?.text?.toString()
    fun popup(): String? = activity.findViewById<TextView>(R.id.notificationContainer)
        ?.let { activity.findViewById<android.view.ViewGroup>(R.id.notificationContainer).findViewById<TextView>(R.id.title) }?.text?.toString()
}

/** Joins session [id] as the signed-in user, as SessionDetailActivity starts the console after its join. */
fun joinLive(id: String, role: KudoRole = KudoRole.Participant): Live {
    val uid = PreferencesHelper(app).getStringValue("user_id_v1")
    val sessions = repos.getSessionRepository()
    val session = sessions.fetchSessionDetail(id, uid, role.raw).blockingGet()
    val otData = sessions.fetchOpenTokData(id, uid, role.raw, false).blockingGet()
    val service = startService()
    val intent = Intent(app, SessionConsoleActivity::class.java)
        .putExtra("OT_data", otData).putExtra("session", session)
        .putExtra("sessionType", SessionType.Normal).putExtra("user_role", role)
    val live = Live(Robolectric.buildActivity(SessionConsoleActivity::class.java, intent).setup(), service, session, otData)
    TestBackend.waitFor { service.isConnected && live.activity.supportFragmentManager.findFragmentByTag("session_participate")?.isResumed == true }
    TestBackend.waitFor { false.also { idle() } || true }
    return live
}

/** The session's host: another client of the OpenTok session, as the operator's console is. */
class Host(otSessionId: String) {
    val signals = mutableListOf<Pair<String, String?>>()
    val session: OTSession = OTSession.Builder(app, "host", otSessionId).build().apply {
        setSignalListener { _, type, data, _ -> signals += type to data }
        connect("""{"user_id":"401","role":"operator","display_name":"Event Operator"}""")
    }
    init { idle() }
    fun send(type: String, data: String) = session.sendSignal(type, data).also { idle() }
    fun sendTo(type: String, data: String, to: Connection) = session.sendSignal(type, data, to).also { idle() }
}

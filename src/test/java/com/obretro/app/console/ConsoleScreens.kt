package com.obretro.app.console

import android.Manifest
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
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
import com.opentok.android.Session as OTSession
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Helpers of the console tests: sign-in, joining a live session, and a host on the OpenTok stand-in. */
val app: KudoApplication get() = RuntimeEnvironment.getApplication() as KudoApplication
val repos get() = app.repositoryComponent
const val ANA = "ana.lopez@example.com"
const val BEN = "ben.okafor@example.com"
private val passwords = mapOf(ANA to "Passw0rd!", BEN to "Secret#22")

fun idle() = shadowOf(Looper.getMainLooper()).idle()
fun waitFor(done: () -> Boolean) = TestBackend.waitFor(done)

/** Signs in through the API and keeps the answer as the login screen does. */
fun signIn(email: String) {
    val login = repos.getUserRepository().login(LoginRequest(LoginData(email, passwords.getValue(email)))).blockingGet()
    PreferencesHelper(app).apply {
        setAuthToken(login.token)
        setUserInformation(login.userId!!, login.profileId!!, login.firstName!!, login.lastName!!, email, null, null)
        setLoggedIn()
    }
    app.initializeComponent()
}

fun grantMicAndCamera() = shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)

/** The latest dialog, and a tap on one of its buttons. */
fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
fun dialogText() = dialog().findViewById<TextView>(android.R.id.message)?.text.toString()
fun tap(button: Int = DialogInterface.BUTTON_POSITIVE) = dialog().getButton(button).performClick().also { idle() }

class Live(val console: ActivityController<SessionConsoleActivity>, val service: OTService, val session: Session, val otData: OTData) {
    val activity: SessionConsoleActivity get() = console.get()
    fun <T : View> view(id: Int): T = activity.findViewById(id)
    fun text(id: Int) = view<TextView>(id).text.toString()
    fun click(id: Int) = view<View>(id).performClick().also { idle() }
    fun snackbar(): String? = activity.findViewById<TextView>(R.id.snackbar_text)?.text?.toString()
    fun popup(): String? = view<android.view.ViewGroup>(R.id.notificationContainer).findViewById<TextView>(R.id.title)?.text?.toString()
    val host by lazy { Host(otData.otSessionId).also { hosts += it } }
    val hosts = mutableListOf<Host>()
}

private var current: Live? = null

/** Disconnects what a test left in the OpenTok stand-in (its sessions outlive a test). */
fun endLive() {
    current?.run { hosts.forEach { it.session.disconnect() }; service.endSession(); service.masterSessionController?.endSession() }
    current = null
    idle()
}

/**
 * Joins live session [id] as [email], as SessionDetailActivity's join starts the console: OpenTok
 * data from the API, the console bound to a running OTService.
 */
fun joinLive(email: String = ANA, id: String = "s1", role: KudoRole = KudoRole.Participant, grant: Boolean = true): Live {
    start(email, grant)
    val uid = PreferencesHelper(app).getStringValue("user_id_v1")
    val sessions = repos.getSessionRepository()
    val session = sessions.fetchSessionDetail(id, uid, role.raw).blockingGet()
    val otData = sessions.fetchOpenTokData(id, uid, role.raw, false).blockingGet()
    val live = console(Intent(app, SessionConsoleActivity::class.java).putExtra("OT_data", otData).putExtra("session", session)
        .putExtra("sessionType", SessionType.Normal).putExtra("user_role", role), session, otData)
    waitFor { live.service.isConnected }
    waitFor { roster(id, uid)?.isConnected == "true" }
    return live
}

/** A fresh backend, the Remote Config defaults (as SplashActivity sets them) and [email] signed in. */
fun start(email: String = ANA, grant: Boolean = true) {
    TestBackend.start()
    FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)
    signIn(email)
    if (grant) grantMicAndCamera()
}

/** Opens the console with [intent], bound to a running OTService, and waits for its live screen. */
fun console(intent: Intent, session: Session, otData: OTData): Live {
    val service = Robolectric.buildService(OTService::class.java).create().get()
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, OTService::class.java), service.onBind(Intent()))
    val live = Live(Robolectric.buildActivity(SessionConsoleActivity::class.java, intent).setup(), service, session, otData)
    current = live
    waitFor { live.activity.supportFragmentManager.fragments.any { it is SessionParticipateFragment && it.isResumed } }
    return live
}

/** This user's entry in the session's roster on the server. */
fun roster(id: String, uid: String = PreferencesHelper(app).getStringValue("user_id_v1")) =
    repos.getSessionRepository().fetchRosterList(id).blockingGet().lastOrNull { it.userId == uid }

/** The session's host: another client of the OpenTok session, as the operator's console is. */
class Host(otSessionId: String, data: String = """{"user_id":"401","role":"operator","display_name":"Event Operator"}""") {
    val signals = mutableListOf<Pair<String, String?>>()
    val session: OTSession = OTSession.Builder(app, "host", otSessionId).build().apply {
        setSignalListener { _, type, data, _ -> signals += type to data }
        connect(data)
    }
    init { waitFor { session.connection != null } }
    fun send(type: String, data: String) = session.sendSignal(type, data).also { idle() }
}

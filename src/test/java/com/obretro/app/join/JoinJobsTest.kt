/*
 * Drives the join flow screen by screen under Robolectric. Each test launches one activity, fills
 * in or clicks its views, and checks the intent it starts next. The verification, adhoc detail,
 * large-session detail and lobby screens are each tested against the extras the previous screen
 * puts on its intent. verified() supplies the detail intents, and the private lobby() helper
 * brings a lobby to its waiting state before host signals are sent to it. Preferences written
 * through pref() are read back by the screens within the same test.
 */
package com.obretro.app.join

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import androidx.constraintlayout.widget.Group
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.obretro.app.R
import com.obretro.app.TestBackend
import com.obretro.app.data.model.OTData
import com.obretro.app.data.model.Session
import com.obretro.app.screen.login.pre.PreLoginActivity
import com.obretro.app.screen.session.adhoc.join.AdhocDetailActivity
import com.obretro.app.screen.session.large.detail.LargeSessionDetailActivity
import com.obretro.app.screen.session.lobby.LobbyActivity
import com.obretro.app.screen.session.verify.SessionVerificationActivity
import com.obretro.app.util.KudoRole
import com.opentok.android.StreamDirectory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** One test per job of "join a session by its code", through the screens as the app joins them. */
@RunWith(RobolectricTestRunner::class)
class JoinJobsTest {

    @Before
    fun setUp() {
        // Started before every test, because each test's screens make calls whose answers the
        // assertions check.
        TestBackend.start()
    }

    @Test
    fun preLoginJoinVerifiesACodeAndOpensTheAdhocDetail() {
        val preLogin = launch(PreLoginActivity::class.java)
        preLogin.click(R.id.joinSession)
        // The join button on the signed-out start screen only starts the verification screen.
        // nextStartedActivity pops that intent so it can be relaunched unchanged.
        val verify = shadowOf(preLogin).nextStartedActivity
        assertEquals(SessionVerificationActivity::class.java.name, verify.component?.className)

        val screen = launch(SessionVerificationActivity::class.java, verify)
        screen.type(R.id.sessionIdInput, ADHOC)
        screen.click(R.id.verify)
        // Verifying ADHOC routes to the adhoc detail as a participant. The code is passed on as
        // session_hash and the fetched Session as a parcelable.
        val detail = screen.nextStarted()
        assertEquals(AdhocDetailActivity::class.java.name, detail.component?.className)
        assertEquals(ADHOC, detail.getStringExtra("session_hash"))
        assertEquals(KudoRole.Participant, detail.getSerializableExtra("user_role"))
        assertEquals("Press Briefing", detail.getParcelableExtra<Session>("session")!!.title)
    }

    @Test
    fun signedInDeepLinkChecksTheTokenFirst() {
        // A stored sign-in with the token "expired-token". The test expects verification to still
        // reach the detail screen while the sign-in is cleared.
        pref().setLoggedIn(true)
        pref().setAuthToken("expired-token")
        pref().setStringValue("user_id_v1", "u1")
        pref().setStringValue("profile_id_v1", "p1")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("kudo://join/$ADHOC"))
        val app = RuntimeEnvironment.getApplication()
        assertEquals(SessionVerificationActivity::class.java.name, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        val screen = launch(SessionVerificationActivity::class.java, link)
        val detail = screen.nextStarted()
        assertEquals(AdhocDetailActivity::class.java.name, detail.component?.className)
        // The sign-in flag is cleared, yet the code still opens the adhoc detail: a bad token
        // signs the user out without blocking the join.
        assertFalse(pref().isLoggedIn())
    }

    @Test
    fun adhocDetailJoinsAndOpensTheLobby() {
        // verified(ADHOC) gives the detail intent exactly as the verification screen builds it.
        val detail = launch(AdhocDetailActivity::class.java, verified(ADHOC))
        detail.type(R.id.emailInput, "gina@example.com")
        detail.type(R.id.nameInput, "Gina Guest")
        detail.click(R.id.join)
        // Joining as a guest stores the typed name as display_name_v1 and some user id. It also
        // hands the lobby the OpenTok credentials for session s5.
        val lobby = detail.nextStarted()
        assertEquals(LobbyActivity::class.java.name, lobby.component?.className)
        assertEquals("ot-s5", lobby.getParcelableExtra<OTData>("credentials")!!.otSessionId)
        assertEquals("Gina Guest", pref().getStringValue("display_name_v1"))
        assertTrue(pref().getStringValue("user_id_v1").isNotEmpty())
    }

    @Test
    fun largeSessionDetailLoadsJoinsTheFloorAndOpensTheLobby() {
        val detail = launch(LargeSessionDetailActivity::class.java, verified(LARGE_PARTICIPANT))
        // The join button stays hidden until the session detail has loaded, so the test waits for
        // it.
        TestBackend.waitFor { detail.findViewById<View>(R.id.join).visibility == View.VISIBLE }
        // No reload timer exists for this live participant session, unlike the viewer case below.
        assertNull(detail.timer)
        detail.type(R.id.emailInput, "lars@example.com")
        detail.type(R.id.nameInput, "Lars Large")
        detail.click(R.id.join)
        val lobby = detail.nextStarted()
        assertEquals(LobbyActivity::class.java.name, lobby.component?.className)
        // a participant publishes on the floor session of ChildSessionInfo's settings
        assertEquals("ot-s7-floor", lobby.getParcelableExtra<OTData>("credentials")!!.otSessionId)
    }

    @Test
    fun largeSessionDetailReloadsEveryIntervalUntilLive() {
        // A one-second reload interval is set through a system property, then fetched and
        // activated, so the reload timer fires soon enough to observe.
        System.setProperty("firebase.remoteconfig.auto_reload_interval", "1")
        FirebaseRemoteConfig.getInstance().run { fetch(0); activate() }
        try {
            val detail = launch(LargeSessionDetailActivity::class.java, verified(LARGE_VIEWER))
            val join = detail.findViewById<View>(R.id.join)
            TestBackend.waitFor { join.visibility == View.VISIBLE }
            // Feeding a scheduled status straight into onSessionDetail acts like a reload that
            // found the session not live. After idle() the join button is gone.
            detail.onSessionDetail(Gson().fromJson("""{"id":"s7","title":"General Debate","status":"scheduled"}""", Session::class.java))
            idle()
            assertEquals(View.GONE, join.visibility)
            // the reload a second later finds the session live again
            TestBackend.waitFor { join.visibility == View.VISIBLE }
            // The timer is cancelled so it stops firing once the test is done.
            detail.timer!!.cancel()
        } finally {
            // Clears the property and fetches again, so later tests see the usual interval on the
            // shared remote-config instance.
            System.clearProperty("firebase.remoteconfig.auto_reload_interval")
            FirebaseRemoteConfig.getInstance().run { fetch(0); activate() }
        }
    }

    /**
     * Brings a lobby to its waiting state. It stores the user id that host signals are matched
     * against, builds a session whose waiting-room feature is on for everyone, and clicks join.
     * The waiting group then shows and join stays disabled until a host decision arrives.
     */
    private fun lobby(userId: String, otSessionId: String): Activity {
        pref().setStringValue("user_id_v1", userId)
        val session = Gson().fromJson("""{"id":"s2","title":"Working Group A","lobby_waiting_room_feature":
            {"enabled":true,"enabled_for_participants":true,"enabled_for_viewers":true}}""", Session::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), LobbyActivity::class.java)
            .putExtra("session", session).putExtra("credentials", OTData("T1==lobby", "key", otSessionId, "s2"))
        val lobby = launch(LobbyActivity::class.java, intent)
        lobby.click(R.id.join)
        assertEquals(View.VISIBLE, lobby.findViewById<Group>(R.id.wait_group).visibility)
        assertFalse(lobby.findViewById<View>(R.id.join).isEnabled)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // the connect's round trip
        return lobby
    }

    @Test
    fun lobbyAsksForCameraThenMicAndStoresTheToggles() {
        // This session has no waiting-room feature and no credentials, so join below closes the
        // lobby at once.
        val lobby = launch(LobbyActivity::class.java, Intent(RuntimeEnvironment.getApplication(), LobbyActivity::class.java)
            .putExtra("session", Session("s5", "Press Briefing")))
        // Permissions are requested one at a time, camera first.
        val cam = shadowOf(lobby).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), cam.requestedPermissions.toList())
        // Denying the camera disables its toggle, and only then is the microphone requested.
        lobby.onRequestPermissionsResult(cam.requestCode, cam.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertFalse(lobby.findViewById<View>(R.id.cam).isEnabled)
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), shadowOf(lobby).lastRequestedPermission.requestedPermissions.toList())

        // The default of true passed here proves that false is actually stored for the mic before
        // any click.
        assertFalse(pref().pref.getBoolean("micEnabledOnStart_v1", true))
        lobby.click(R.id.mic)
        lobby.click(R.id.cam)
        // Each click flips the stored start-up toggle, and the camera preview shows once the
        // camera is on.
        assertTrue(pref().pref.getBoolean("micEnabledOnStart_v1", false))
        assertTrue(pref().pref.getBoolean("camEnabledOnStart_v1", false))
        assertEquals(View.VISIBLE, lobby.findViewById<View>(R.id.viewFinder).visibility)

        // Without a waiting room, join finishes the lobby with RESULT_OK for the caller to
        // continue.
        lobby.click(R.id.join)
        assertTrue(lobby.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(lobby).resultCode)
    }

    @Test
    fun lobbyWaitsForTheHostsAccept() {
        val lobby = lobby("u-lobby", "ot-s2-lobby")
        // A LobbyRequestAccepted signal for another user_id is ignored. Only one naming the stored
        // "u-lobby" finishes the lobby, with RESULT_OK.
        StreamDirectory.sendSignal("ot-s2-lobby", "LobbyRequestAccepted", """{"user_id":"u-someone-else"}""")
        idle()
        assertFalse(lobby.isFinishing)
        StreamDirectory.sendSignal("ot-s2-lobby", "LobbyRequestAccepted", """{"user_id":"u-lobby"}""")
        idle()
        assertTrue(lobby.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(lobby).resultCode)
    }

    @Test
    fun lobbyRejectedByTheHostCloses() {
        val lobby = lobby("u-lobby", "ot-s2-lobby-2")
        // A rejection shows an alert first. The lobby finishes with RESULT_CANCELED only when the
        // alert's positive button is pressed.
        StreamDirectory.sendSignal("ot-s2-lobby-2", "LobbyRequestRejected", """{"user_id":"u-lobby"}""")
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertFalse(lobby.isFinishing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(lobby.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(lobby).resultCode)
    }
}

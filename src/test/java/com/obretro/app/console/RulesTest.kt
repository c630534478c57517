/*
 * Checks the live session's rules through a joined live screen: which senders' control signals
 * take effect, how the speak request button moves between states, what happens when mic and camera
 * permissions are denied or granted, and which controls a viewer sees. Each test joins with
 * `joinLive`, drives the screen by clicks and by signals that `Host` objects send, then asserts on
 * dialogs, snackbars, the request button's state index and the service's publishing flag. `@After`
 * ends the live job, so every test starts from a fresh join.
 */
package com.obretro.app.console

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import com.obretro.app.R
import com.obretro.app.util.KudoRole
import com.obretro.app.util.view.ThreeStateButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The rules the live jobs rest on: who may control whom, speak request states, permissions, roles. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    /**
     * Runs after each test, pass or fail, so one test's live job cannot leak into the next.
     */
    @After fun leave() = endLive()

    /**
     * The request button's state index: 0 is idle, and 1 is reached after asking to speak, as the
     * speak and permission tests assert.
     */
    private fun Live.state() = view<ThreeStateButton>(R.id.request).stateIndex
    /**
     * Builds the JSON that identifies a participant sender; the `is_vip` flag is what separates an
     * ignored eject from an obeyed one in the control test.
     */
    private fun participant(id: String, vip: Boolean) = """{"user_id":"$id","role":"participant","is_vip":$vip}"""

    /** Answers the app's pending request for the mic and camera as the system's permission screen does. */
    private fun Live.answerPermissions(granted: Boolean, askAgain: Boolean = true) {
        val perms = arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        // Passing `askAgain = false` makes the platform report that no rationale should be shown,
        // which is how a permanent denial looks; the settings-path test depends on it.
        perms.forEach { shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, askAgain) }
        // The grant goes into the shadow package manager before the result arrives, so the app's
        // check after the result sees the permissions as held.
        if (granted) grantMicAndCamera()
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Hands back the app's own pending permission request intent with the extras the
        // platform's multiple-permissions contract reads; both entries get the same result, so mic
        // and camera are always granted or denied together.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", perms)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(2) { result }))
        idle()
    }

    @Test
    fun controlSignalsNeedTheHostAVipOrTheUserThemself() {
        val live = joinLive()
        // A non-VIP participant, 201, ejects 101 and the host ejects 102; the assertion that
        // follows shows that neither produces a dialog.
        Host(live.otData.otSessionId, participant("201", false)).also { live.hosts += it }.send("ejectParticipant", """{"user_id":"101"}""")
        live.host.send("ejectParticipant", """{"user_id":"102"}""") // someone else
        assertNull(ShadowDialog.getLatestDialog())
        // The same signal from VIP 202 does take effect and shows the operator-removal message.
        Host(live.otData.otSessionId, participant("202", true)).also { live.hosts += it }.send("ejectParticipant", """{"user_id":"101"}""")
        assertEquals(live.activity.getString(R.string.message_removed_by_operator), dialogText())
    }

    @Test
    fun speakRequestStates() {
        val live = joinLive()
        val host = live.host
        host.send("PermissionToSpeak", """{"user_id":"101","speak_request_id":"1","is_point_of_order":false}""")
        // A grant that arrives with no pending request must not start publishing.
        assertFalse(live.service.isPublishing) // nothing was asked
        live.click(R.id.request)
        // Clicking request both moves the button to state 1 and sends `AskToSpeak`, so the wait
        // needs both conditions.
        waitFor { live.state() == 1 && host.signals.any { it.first == "AskToSpeak" } }
        // The revoke reuses the exact payload of the last `AskToSpeak`, so it names the request
        // the app itself made.
        host.send("RevokePermissionToSpeak", host.signals.last { it.first == "AskToSpeak" }.second!!)
        assertEquals(0, live.state())
        assertEquals(live.activity.getString(R.string.message_mic_released_operator), live.snackbar())
    }

    @Test
    fun deniedPermissionsOfferRetryThenTheSettings() {
        val live = joinLive(grant = false)
        live.click(R.id.request)
        live.answerPermissions(granted = false)
        assertEquals(live.activity.getString(R.string.message_permission_denied), dialogText())
        tap() // retry
        // The retry leads to a second denial, this time without a rationale, which switches the
        // dialog to the always-denied text.
        live.answerPermissions(granted = false, askAgain = false)
        assertEquals(live.activity.getString(R.string.message_permission_denied_always), dialogText())
        tap()
        // The second tap opens the app's system settings page, and the request button stays in
        // state 0.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(live.activity).nextStartedActivityForResult.intent.action)
        assertEquals(0, live.state())
    }

    @Test
    fun grantedPermissionsSendTheRequest() {
        val live = joinLive(grant = false)
        live.click(R.id.request)
        live.answerPermissions(granted = true)
        waitFor { live.state() == 1 }
    }

    @Test
    fun aVipWithoutPermissionsPublishesOnceGranted() {
        val live = joinLive(BEN, grant = false)
        // No click happens here: for this user the app requests permissions on its own as soon as
        // it joins, but it publishes only once they are granted.
        waitFor { shadowOf(live.activity).lastRequestedPermission != null }
        assertFalse(live.service.isPublishing)
        live.answerPermissions(granted = true)
        waitFor { live.service.isPublishing }
    }

    @Test
    fun viewersHaveNoSpeakingControls() {
        val live = joinLive(role = KudoRole.Viewer)
        listOf(R.id.request, R.id.point_of_order, R.id.bottomNavContainer)
            .forEach { assertFalse(live.view<View>(it).isShown) }
        // The joined-count label is formatted with 3 for this joined session.
        assertEquals(live.activity.getString(R.string.label_joined_count, 3), live.text(R.id.activeCount))
    }
}

/*
 * Drives the session console end to end through the helpers of this package. Each test joins a
 * live session on the test backend, then acts either as the user or as a host client sending
 * OpenTok signals, and checks dialogs, toasts, pop-ups, views and the bound service. endLive runs
 * after every test to disconnect host clients and end the service's sessions, which outlive a
 * test. assertLeft is the shared check that leaving finished the activity and disconnected and
 * stopped the service.
 */
package com.obretro.app.console

import android.app.Notification
import android.content.Intent
import android.os.BatteryManager
import android.view.View
import com.obretro.app.R
import com.obretro.app.screen.session.console.SessionConsoleActivity
import com.obretro.app.util.KudoRole
import com.opentok.android.Publisher
import com.opentok.android.PublisherKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The console: leaving, being removed, the session ending, pop-ups, battery banner, rename. */
@RunWith(RobolectricTestRunner::class)
class ConsoleTest {
    @After fun leave() = endLive()

    private fun Live.assertLeft() {
        assertTrue(activity.isFinishing)
        // Disconnection can land after the activity starts finishing, so it is polled through the
        // looper; isStoppedBySelf then shows the service stopped itself rather than being stopped
        // from outside.
        waitFor { !service.isConnected }
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun leaveAsksFirstThenEndsTheSession() {
        val live = joinLive()
        // While the session is live the bound service runs in the foreground with the console's
        // notification.
        val ongoing = shadowOf(live.service).lastForegroundNotification
        assertEquals(app.getString(R.string.label_notification_title), ongoing.extras.getString(Notification.EXTRA_TITLE))
        // Back does not leave directly: it shows a confirmation, and only its positive button ends
        // the session.
        live.activity.onBackPressed()
        assertEquals(live.activity.getString(R.string.message_leave_confirmation), dialogText())
        tap()
        live.assertLeft()
    }

    @Test
    fun removedByTheHost() {
        val live = joinLive()
        // The eject names user_id 101, the id the rename tests also address as this user.
        live.host.send("ejectParticipant", """{"user_id":"101"}""")
        assertEquals(live.activity.getString(R.string.message_removed_by_operator), dialogText())
        tap()
        live.assertLeft()
    }

    @Test
    fun sessionFinishedByTheHost() {
        val live = joinLive()
        live.host.send("SessionFinished", "")
        assertEquals(live.activity.getString(R.string.message_session_finished), ShadowToast.getTextOfLatestToast())
        live.assertLeft()
    }

    @Test
    fun unstableNetworkPopUp() {
        val live = joinLive()
        // The stats go straight to the service's listener with a throwaway publisher; 30 lost of
        // 1000 sent is 3 % loss, which the assertion expects to raise the unstable-network pop-up.
        val stats = PublisherKit.PublisherAudioStats().apply { audioPacketsSent = 1000; audioPacketsLost = 30 }
        live.service.publisherAudioStatsListener.onAudioStats(Publisher.Builder(app).build(), arrayOf(stats))
        idle()
        assertEquals(live.activity.getString(R.string.title_unstable_network), live.popup())
    }

    @Test
    fun lowBatteryBanner() {
        // The battery broadcast is sticky and sent before joining, so the console receives level 9
        // and discharging as soon as it registers for battery changes.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 9)
            .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING))
        val live = joinLive()
        assertEquals(View.VISIBLE, live.view<View>(R.id.warning).visibility)
        live.click(R.id.dismissWarning)
        assertEquals(View.GONE, live.view<View>(R.id.warning).visibility)
    }

    @Test
    fun renameAcceptedRejoinsWithTheNewName() {
        val live = joinLive()
        live.host.send("RequestDisplayNameChange", """{"from":"401","to":"101","displayName":"Ana L."}""")
        tap()
        waitFor { live.activity.isFinishing }
        // On an accepted rename the console finishes with result code 4321 and hands the new name
        // back as ARG_NAME.
        assertEquals(4321, shadowOf(live.activity).resultCode)
        assertEquals("Ana L.", shadowOf(live.activity).resultIntent.getStringExtra(SessionConsoleActivity.ARG_NAME))
    }

    @Test
    fun renameRejectedTellsTheHost() {
        val live = joinLive()
        live.host.send("RequestDisplayNameChange", """{"from":"401","to":"101","displayName":"Ana L."}""")
        tap(android.content.DialogInterface.BUTTON_NEGATIVE)
        waitFor { live.host.signals.any { it.first == "RejectDisplayNameChange" } }
        // The rejection answers the host with from and to swapped (101 to 401), and the console
        // stays open.
        assertEquals("""{"from":"101","to":"401"}""", live.host.signals.last { it.first == "RejectDisplayNameChange" }.second)
        assertFalse(live.activity.isFinishing)
    }

    @Test
    fun popUpsForPollsDocumentsAndMessagesOpenTheirSection() {
        val live = joinLive()
        live.host.send("PollStarted", """{"id":"p9","meeting_id":"s1","title":"Q","topic":"Lunch?","category":"single"}""")
        assertEquals(live.activity.getString(R.string.label_new_poll_started), live.popup())
        // Clicking the pop-up (the container's first child) must open the poll screen fragment.
        live.view<View>(R.id.notificationContainer).let { (it as android.view.ViewGroup).getChildAt(0).performClick() }
        idle()
        assertTrue(live.activity.supportFragmentManager.findFragmentByTag("poll_screen")?.isAdded == true)
        // Back closes the poll screen before the next two signals are sent.
        live.activity.onBackPressed(); idle()
        live.host.send("DocumentCreated", """{"id":"d9","title":"Agenda","interpreter_only":false}""")
        assertEquals(live.activity.getString(R.string.label_new_doc_added), live.popup())
        live.host.send("AskQuestion", """{"sender_id":"201","data":{"sender_id":"201","receiver_id":"","sender_name":"Maria","message":"Hi"}}""")
        assertEquals(live.activity.getString(R.string.label_new_message), live.popup())
    }

    @Test
    fun viewersGetNoPopUps() {
        // The same signal that raises a pop-up for a participant must raise none for a viewer.
        val live = joinLive(role = KudoRole.Viewer)
        live.host.send("PollStarted", """{"id":"p9","meeting_id":"s1","title":"Q","topic":"Lunch?","category":"single"}""")
        assertNull(live.popup())
    }
}

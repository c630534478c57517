/*
 * Checks the console's live screen for a joined participant: video tabs, full screen on rotation,
 * the language drawer and host-driven language switches, asking to speak and point of order,
 * publishing and its release, mic and camera with the host's mute, the session timer and the
 * bottom navigation's unread marks. Each test joins through joinLive and drives views by id with
 * clicks that idle the main looper. Where the server or OpenTok answer asynchronously it polls
 * with waitFor, often reading this user's roster entry from the backend to confirm a change
 * reached the server. endLive after every test tears the sessions down.
 */
package com.obretro.app.console

import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obretro.app.R
import com.obretro.app.util.view.CheckableImageButton
import com.obretro.app.util.view.ThreeStateButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The live screen: video, full screen, languages, speaking, publishing, mic/cam, timer, bottom nav. */
@RunWith(RobolectricTestRunner::class)
class ParticipateTest {
    @After fun leave() = endLive()

    /**
     * The request and point-of-order buttons report their status through stateIndex: 0, 1 or 2.
     */
    private fun Live.state(id: Int) = view<ThreeStateButton>(id).stateIndex
    /**
     * Returns only once the request button shows state 1, so callers start from a pending request.
     */
    private fun Live.request() = click(R.id.request).also { waitFor { state(R.id.request) == 1 } }
    private fun Live.child(id: Int) = view<ViewGroup>(id).getChildAt(0)

    @Test
    fun showsThePresentationWithItsPresenterThenTheLiveSpeaker() {
        val live = joinLive()
        assertTrue(live.view<View>(R.id.presentation).isSelected)
        val presentation = live.child(R.id.videoContainer)
        assertEquals(View.VISIBLE, live.view<View>(R.id.pip).visibility) // the presenter
        live.click(R.id.live)
        assertTrue(live.view<View>(R.id.live).isSelected)
        // Switching to live replaces the video container's first child, so the view captured
        // before must differ from the one after.
        assertNotSame(presentation, live.child(R.id.videoContainer))
        assertEquals(View.GONE, live.view<View>(R.id.pip).visibility) // not publishing
        assertEquals(live.activity.getString(R.string.label_joined_count, 4), live.text(R.id.activeCount))
    }

    @Test
    fun fullScreenFollowsTheRotation() {
        val live = joinLive()
        live.click(R.id.fullscreenToggle)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.activity.requestedOrientation)
        // setQualifiers only changes the configuration; configurationChange delivers it to the
        // running activity and idle runs the work it posts.
        RuntimeEnvironment.setQualifiers("+land")
        live.console.configurationChange(); idle()
        assertTrue(live.view<View>(R.id.fullscreenToggle).isActivated)
        assertEquals(View.GONE, live.view<View>(R.id.videoControls).visibility)
        live.click(R.id.controlsToggle)
        assertEquals(View.VISIBLE, live.view<View>(R.id.videoControls).visibility)
    }

    @Test
    fun languageDrawerSwitchesTheChannel() {
        val live = joinLive()
        live.click(R.id.currentLanguage) // opens the drawer (its slide needs frames Robolectric does not draw)
        val list = live.view<RecyclerView>(R.id.languageList)
        // The list is measured and laid out by hand at 800x2000 so its view holders exist;
        // findViewHolderForAdapterPosition returns null for positions without a bound holder.
        list.measure(0, 0); list.layout(0, 0, 800, 2000)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick() // floor, English, French, ...
        waitFor { live.snackbar() == live.activity.getString(R.string.message_interpreter_connected, "fr") }
        assertEquals("French", live.text(R.id.currentLanguage))
        // The roster poll confirms the channel change reached the server, not only the screen.
        waitFor { roster("s1")?.currentChannel == "fr" }
        list.findViewHolderForAdapterPosition(5)!!.itemView.performClick() // the sign language
        waitFor { live.view<ViewGroup>(R.id.interpreterPip).childCount == 1 }
        assertEquals(View.VISIBLE, live.view<View>(R.id.interpreterPip).visibility)
    }

    @Test
    fun theHostSwitchesTheLanguage() {
        val live = joinLive()
        live.host.send("SwitchToLanguage", """{"name":"Spanish","code":"es"}""")
        assertEquals("Spanish", live.text(R.id.currentLanguage))
        waitFor { roster("s1")?.currentChannel == "es" }
    }

    @Test
    fun requestToSpeakThenCancel() {
        val live = joinLive()
        live.request()
        assertEquals(View.VISIBLE, live.view<View>(R.id.actionPopup).visibility)
        // While a speak request is pending, point of order is disabled, and it is enabled again
        // once the request is back at 0.
        assertFalse(live.view<View>(R.id.point_of_order).isEnabled)
        live.click(R.id.request)
        waitFor { live.state(R.id.request) == 0 }
        assertTrue(live.view<View>(R.id.point_of_order).isEnabled)
    }

    @Test
    fun pointOfOrderIsConfirmedFirst() {
        val live = joinLive()
        live.click(R.id.point_of_order)
        assertEquals("Are you sure you want to raise a Point of Order", dialogText())
        tap()
        waitFor { live.state(R.id.point_of_order) == 1 }
        // Likewise a pending point of order disables the request button.
        assertFalse(live.view<View>(R.id.request).isEnabled)
    }

    @Test
    fun permissionToSpeakPublishesUntilReleased() {
        val live = joinLive()
        val host = live.host
        live.request()
        waitFor { host.signals.any { it.first == "AskToSpeak" } }
        // The host grants by sending the data of the last AskToSpeak signal back as
        // PermissionToSpeak.
        host.send("PermissionToSpeak", host.signals.last { it.first == "AskToSpeak" }.second!!)
        waitFor { live.service.isPublishing && live.state(R.id.request) == 2 }
        assertTrue(live.view<View>(R.id.mic).isEnabled)
        waitFor { roster("s1")?.isPublishing == "true" }
        live.click(R.id.request) // release
        waitFor { !live.service.isPublishing && live.state(R.id.request) == 0 }
    }

    @Test
    fun vipPublishesWithoutAsking() {
        // This account publishes as soon as it joins, with no request and no grant.
        val live = joinLive(BEN)
        waitFor { live.service.isPublishing }
    }

    @Test
    fun openFloorPublishesAtOnce() {
        val live = joinLive(id = "s2")
        waitFor { live.service.isPublishing }
        // On session s2 the request button is INVISIBLE rather than GONE, so it keeps its space in
        // the layout.
        assertEquals(View.INVISIBLE, live.view<View>(R.id.request).visibility)
    }

    @Test
    fun micAndCameraAndTheHostsMute() {
        val live = joinLive(BEN)
        val host = live.host
        waitFor { live.service.isPublishing && live.view<View>(R.id.mic).isEnabled }
        val mic = live.view<CheckableImageButton>(R.id.mic)
        assertTrue(mic.isChecked) // starts muted
        live.click(R.id.mic)
        assertFalse(mic.isChecked)
        // Unmuting sends a toggleAudio signal whose data carries audioStatus "true", which the
        // host client records in signals.
        waitFor { host.signals.any { it.first == "toggleAudio" && it.second!!.contains("\"audioStatus\":\"true\"") } }
        live.click(R.id.cam)
        waitFor { roster("s1")?.publishingVideo == "true" }
        // user_id 102 addresses this account; the host's mute must check the mic again and show a
        // snackbar.
        host.send("unPublishAudio", """{"user_id":"102"}""")
        assertTrue(mic.isChecked)
        assertEquals(live.activity.getString(R.string.message_mic_disabled_operator), live.snackbar())
    }

    @Test
    fun timerShowsTheSessionClock() {
        val live = joinLive()
        // The timer text is polled until it starts with 0:5, e.g. 0:52, so the clock has to be
        // visible and already running.
        waitFor { live.view<View>(R.id.timer).visibility == View.VISIBLE && live.text(R.id.timer).startsWith("0:5") }
    }

    @Test
    fun bottomNavShowsUnreadAndOpensTheSection() {
        val live = joinLive()
        live.host.send("DocumentCreated", """{"id":"d9","title":"Agenda","interpreter_only":false}""")
        val docs = live.view<View>(R.id.nav_docs)
        // A new document marks the docs tab as activated; opening the tab clears the mark and adds
        // the document_list fragment.
        assertTrue(docs.isActivated)
        live.click(R.id.nav_docs)
        assertFalse(docs.isActivated)
        assertTrue(live.activity.supportFragmentManager.findFragmentByTag("document_list")?.isAdded == true)
    }
}

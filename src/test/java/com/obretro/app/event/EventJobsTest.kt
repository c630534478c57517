/*
 * Walks the event screens from app start to detail screens against `TestBackend`, signed in before
 * each test. Tests open the upcoming or past list, tap a row, and build the activity it started
 * with `EventScreens.open`, chaining main, event detail, session detail, and then the lobby,
 * console or video player. Waits poll the backend until rows, presenter flags or replaced bindings
 * show that a load has finished. The checks cover tabs, event details, refreshes, recreation,
 * joining through the lobby, and playing recordings.
 */
package com.obretro.app.event

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.VideoView
import com.google.android.material.tabs.TabLayout
import com.obretro.app.R
import com.obretro.app.TestBackend
import com.obretro.app.base.adapter.ListAdapter
import com.obretro.app.data.model.OTData
import com.obretro.app.data.model.Recording
import com.obretro.app.data.model.Session
import com.obretro.app.event.EventScreens.content
import com.obretro.app.event.EventScreens.list
import com.obretro.app.event.EventScreens.open
import com.obretro.app.event.EventScreens.pull
import com.obretro.app.event.EventScreens.rows
import com.obretro.app.event.EventScreens.tap
import com.obretro.app.event.EventScreens.texts
import com.obretro.app.event.EventScreens.waitRows
import com.obretro.app.screen.event.detail.EventDetailActivity
import com.obretro.app.screen.main.MainActivity
import com.obretro.app.screen.session.console.SessionConsoleActivity
import com.obretro.app.screen.session.detail.SessionDetailActivity
import com.obretro.app.screen.session.lobby.LobbyActivity
import com.obretro.app.screen.video.VideoPlayerActivity
import com.obretro.app.util.KudoRole
import com.obretro.app.util.SessionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

/** The event jobs from the app's start, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class EventJobsTest {

    /**
     * Each test starts signed in with a rebuilt component, so the splash goes straight on to the
     * main screen.
     */
    @Before
    fun setUp() = EventScreens.signIn()

    /**
     * Every text in every row of the root's list, in order; a row with several labels adds several
     * entries.
     */
    private fun titles(root: View) = texts(rows(root))

    @Test
    fun eventsScreenShowsUpcomingAndPastTabs() {
        val main = EventScreens.startApp()
        val tabs = EventScreens.events(main).requireView().findViewById<TabLayout>(R.id.tabs)
        // Each tab uses a custom view holding a single text, which `single()` also checks.
        assertEquals(listOf("Upcoming", "Past"), (0 until tabs.tabCount).map { texts(tabs.getTabAt(it)!!.customView!!).single() })
        val upcoming = list(main, 0).requireView()
        val past = list(main, 1).requireView()
        waitRows(upcoming, 2)
        waitRows(past, 2)
        assertTrue(titles(upcoming).containsAll(listOf("Annual Assembly", "Regional Forum")))
        assertTrue(titles(past).containsAll(listOf("Spring Council", "Budget Review")))
        // With rows loaded, the upcoming list hides its empty view.
        assertEquals(View.GONE, upcoming.findViewById<View>(R.id.emptyView).visibility)
    }

    /** Recreated (as on rotation), the lists restored on new fragments load again and refresh. */
    @Test
    fun recreatedEventListsLoadAndRefresh() {
        EventScreens.startApp()
        // `recreate` builds a new activity; the lists are looked up again on it because the
        // fragments are new instances.
        val main = EventScreens.controller.recreate().get() as MainActivity
        EventScreens.idle()
        val upcoming = list(main, 0)
        waitRows(upcoming.requireView(), 2)
        // Runs the refresh listener directly; the wait below ends when the presenter's loading
        // flag clears.
        pull(upcoming.requireView().findViewById(R.id.swipeContainer))
        TestBackend.waitFor { !upcoming.presenter.isLoading }
        assertTrue(titles(upcoming.requireView()).contains("Annual Assembly"))
    }

    @Test
    fun eventDetailShowsEventSessionsAndRefreshes() {
        val main = EventScreens.startApp()
        val upcoming = list(main, 0).requireView()
        waitRows(upcoming, 2)
        tap(upcoming, "Annual Assembly")
        val detail = open(main, EventDetailActivity::class.java)
        waitRows(content(detail), 2)
        assertEquals("Annual Assembly", detail.binding.title.text.toString())
        // Only the two known session titles are kept, which checks their order while ignoring
        // other texts in the rows.
        assertEquals(listOf("Opening Plenary", "Working Group A"),
            titles(content(detail)).filter { it == "Opening Plenary" || it == "Working Group A" })

        // The first click shows the details block with the description; the second hides it again.
        detail.binding.showDetails.performClick()
        assertEquals(View.VISIBLE, detail.binding.details.visibility)
        assertEquals("Plenaries and working groups.", detail.binding.description.text.toString())
        detail.binding.showDetails.performClick()
        assertEquals(View.GONE, detail.binding.details.visibility)

        // The event object and the adapter's data list are kept by identity, so the refresh can be
        // detected by both being replaced.
        val shown = detail.binding.event
        val listed = (rows(content(detail)).adapter as ListAdapter<*, *>).data
        pull(detail.binding.swipeContainer)
        // isLoading is shared with fetchEvent, whose reply clears it while the sessions page may still be loading.
        TestBackend.waitFor { detail.binding.event !== shown && (rows(content(detail)).adapter as ListAdapter<*, *>).data !== listed && !detail.presenter.isLoading }
        // After the refresh, the list again holds exactly the two sessions.
        assertEquals(2, rows(content(detail)).adapter!!.itemCount)
    }

    /**
     * Shared path to a session's detail screen: start the app, open the event from the given tab
     * (0 for upcoming, 1 for past), wait for its sessions, tap one.
     */
    private fun openSession(eventTab: Int, event: String, session: String): SessionDetailActivity {
        val main = EventScreens.startApp()
        val tab = list(main, eventTab).requireView()
        waitRows(tab, 2)
        tap(tab, event)
        val detail = open(main, EventDetailActivity::class.java)
        // The tap needs laid-out rows, so it waits until loading is over and at least one session
        // is listed.
        TestBackend.waitFor { !detail.presenter.isLoading && rows(content(detail)).adapter!!.itemCount > 0 }
        tap(content(detail), session)
        return open(detail, SessionDetailActivity::class.java)
    }

    /** Waits for [from] to start [type] for a result (earlier starts are passed over). */
    private fun startedForResult(from: Activity, type: Class<*>): ShadowActivity.IntentForResult {
        var found: ShadowActivity.IntentForResult? = null
        // Each poll empties the queue of activities started for a result and keeps the first one
        // of the requested type. Once found, later polls keep it, and starts of other types are
        // consumed and dropped.
        TestBackend.waitFor {
            found = found ?: generateSequence { shadowOf(from).nextStartedActivityForResult }
                .firstOrNull { it.intent.component?.className == type.name }
            found != null
        }
        return found!!
    }

    @Test
    fun joiningALiveSessionGoesThroughTheLobbyToTheConsole() {
        val detail = openSession(0, "Annual Assembly", "Opening Plenary")
        TestBackend.waitFor { detail.binding.join.visibility == View.VISIBLE }
        detail.binding.join.performClick()
        val lobby = startedForResult(detail, LobbyActivity::class.java)
        // The lobby is started with request code 9876, together with the session and its live
        // credentials.
        assertEquals(9876, lobby.requestCode)
        assertEquals("s1", lobby.intent.getParcelableExtra<Session>("session")!!.id)
        assertEquals("ot-s1", lobby.intent.getParcelableExtra<OTData>("credentials")!!.otSessionId)

        // Returning `RESULT_OK` from the lobby is what makes the detail screen start the console.
        shadowOf(detail).receiveResult(lobby.intent, Activity.RESULT_OK, null)
        val console = startedForResult(detail, SessionConsoleActivity::class.java)
        // The console gets request code 1234, the same credentials under `OT_data`, and the normal
        // session type and participant role.
        assertEquals(1234, console.requestCode)
        assertEquals("ot-s1", console.intent.getParcelableExtra<OTData>("OT_data")!!.otSessionId)
        assertEquals(SessionType.Normal, console.intent.getSerializableExtra("sessionType"))
        assertEquals(KudoRole.Participant, console.intent.getSerializableExtra("user_role"))
    }

    @Test
    fun pastSessionListsItsRecordingsAndPlaysOne() {
        val detail = openSession(1, "Spring Council", "Council Session")
        val root = content(detail)
        waitRows(root, 2)
        // A past session hides the join button and shows its recordings instead.
        assertEquals(View.GONE, detail.binding.join.visibility)
        assertEquals(View.VISIBLE, detail.binding.recordingsLabel.visibility)
        assertEquals(listOf("Council Session (floor)", "Council Session (Spanish)"),
            titles(root).filter { it.startsWith("Council Session (") })

        tap(root, "Council Session (Spanish)")
        val player = open(detail, VideoPlayerActivity::class.java)
        // The Spanish row opens recording `r2`, and the video view is pointed at its media
        // address.
        assertEquals("r2", player.recording!!.id)
        assertEquals("https://media.example/s3-es.mp3",
            shadowOf(player.findViewById<VideoView>(R.id.videoView)).videoURIString)
        player.findViewById<View>(R.id.close).performClick()
        // The close button finishes the player.
        assertTrue(player.isFinishing)

        // A recording listed before its file is ready has no address: the player closes.
        val unready = EventScreens.start(VideoPlayerActivity::class.java,
            Intent(detail, VideoPlayerActivity::class.java).putExtra("recording", Recording("r9")))
        assertTrue(unready.isFinishing)
    }

    @Test
    fun sessionDetailRefreshesOnEveryResume() {
        val detail = openSession(0, "Annual Assembly", "Working Group A")
        val fromList = detail.intent.getParcelableExtra<Session>("session")
        // The first wait makes sure the detail screen has replaced the session from the intent
        // with a fetched one, before the resume rounds begin.
        TestBackend.waitFor { detail.session !== fromList }
        for (round in 1..2) {
            val shown = detail.session
            // Each pause and resume must fetch again; identity comparison shows a new session
            // object arrived while the title stays the same.
            EventScreens.controller.pause().resume()
            TestBackend.waitFor { detail.session !== shown }
            assertEquals("Working Group A", detail.binding.title.text.toString())
        }
    }
}

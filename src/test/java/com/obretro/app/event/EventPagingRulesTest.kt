/*
 * Checks paging, refresh, empty states, load errors and date formatting on the real event screens.
 * It swaps the repository component for a delegate that serves event and session lists from
 * `page`. `page` cuts `total` synthetic items into pages, adds the Total, Per-Page and
 * Current-Page headers, and records each request in `requested` as a list letter plus page number,
 * such as "u1". A test can change `total` or set `failWith` to a status before starting screens,
 * and the next fetch uses the new value.
 */
package com.obretro.app.event

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obretro.app.R
import com.obretro.app.TestBackend
import com.obretro.app.data.di.RepositoryComponent
import com.obretro.app.data.model.Event
import com.obretro.app.data.model.Session
import com.obretro.app.data.source.event.EventDataSource
import com.obretro.app.data.source.event.EventRepository
import com.obretro.app.data.source.session.SessionDataSource
import com.obretro.app.data.source.session.SessionRepository
import com.obretro.app.event.EventScreens.app
import com.obretro.app.event.EventScreens.content
import com.obretro.app.event.EventScreens.idle
import com.obretro.app.event.EventScreens.list
import com.obretro.app.event.EventScreens.pull
import com.obretro.app.event.EventScreens.rows
import com.obretro.app.screen.event.detail.EventDetailActivity
import com.obretro.app.screen.login.pre.PreLoginActivity
import com.obretro.app.util.DateTimeUtil
import com.obretro.app.util.PreferencesHelper
import io.reactivex.Single
import okhttp3.Headers
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import retrofit2.Response
import java.util.Locale

/**
 * Paging, refresh and empty-state rules of the event lists and the event's sessions, on the real
 * screens with the lists served by a source of [total] items (pages of Total/Per-Page/Current-Page).
 */
@RunWith(RobolectricTestRunner::class)
class EventPagingRulesTest {

    /**
     * The number of items every served list pretends to hold; tests change it before opening
     * screens.
     */
    private var total = 25
    /**
     * When set, every page request fails with this HTTP status in place of returning items.
     */
    private var failWith: Int? = null
    /**
     * Each request is recorded as a list prefix plus page: "u" upcoming, "p" past, "s" sessions.
     */
    private val requested = mutableListOf<String>()

    /**
     * With `total = 25` and 10 per page, page 3 yields indexes 20 until min(25, 30) = 25, so 5
     * items. The request is recorded even when it then fails.
     */
    private fun <T> page(list: String, page: Int, perPage: Int, item: (Int) -> T): Single<Response<List<T>>> {
        requested += "$list$page"
        // The error body carries `error: Server down`, which the failure test expects to see in
        // the snackbar.
        failWith?.let { return Single.error(HttpException(Response.error<Any>(it, ResponseBody.create(null, "{\"error\":\"Server down\"}")))) }
        val items = ((page - 1) * perPage until minOf(total, page * perPage)).map(item)
        // The three paging headers are what the app reads to know the current page and whether
        // more pages exist.
        return Single.just(Response.success(items, Headers.of("Total", "$total", "Per-Page", "$perPage", "Current-Page", "$page")))
    }

    @Before
    fun setUp() {
        EventScreens.signIn()
        val real = app.repositoryComponent
        // Delegation keeps every other repository real; only the event and session repositories
        // are replaced, each wrapping the real data source except for its list fetches.
        app.repositoryComponent = object : RepositoryComponent by real {
            override fun getEventRepository() = EventRepository(object : EventDataSource by real.getEventRepository() {
                override fun fetchUpcomingEvents(userId: String, userRole: String, page: Int, perPage: Int) =
                    page("u", page, perPage) { Event("e$it", "Event $it") }
                override fun fetchPastEvents(userId: String, userRole: String, page: Int, perPage: Int) =
                    page("p", page, perPage) { Event("p$it", "Past $it") }
            })
            override fun getSessionRepository() = SessionRepository(object : SessionDataSource by real.getSessionRepository() {
                override fun fetchSessions(eventId: String, userId: String, page: Int, perPage: Int) =
                    page("s", page, perPage) { Session("s$it", "Session $it") }
            })
        }
    }

    /** Scrolls to the last row the way a user does, so the list's scroll listener runs. */
    private fun scrollToEnd(list: RecyclerView) {
        // A smooth scroll drives the list's scroll listener the way a user would, unlike a direct
        // position jump. The wait lets the scroll settle, and the idle lets any load it set off
        // run.
        list.smoothScrollToPosition(list.adapter!!.itemCount - 1)
        TestBackend.waitFor { list.scrollState == RecyclerView.SCROLL_STATE_IDLE }
        idle()
    }

    /**
     * Reads the ids from the adapter's data; rows that are not events are cast to sessions.
     */
    private fun ids(list: RecyclerView) = (list.adapter as com.obretro.app.base.adapter.ListAdapter<*, *>).data!!
        .map { (it as? Event)?.id ?: (it as Session).id }

    @Test
    fun eventListLoadsTenAPageAndTheNextPagesNearTheEndThenStops() {
        val fragment = list(EventScreens.startApp(), 0)
        val list = rows(fragment.requireView())
        // The first page holds 10 items; each scroll to the end loads one more page, up to the 25
        // there are.
        TestBackend.waitFor { list.adapter!!.itemCount == 10 }
        scrollToEnd(list)
        TestBackend.waitFor { list.adapter!!.itemCount == 20 }
        scrollToEnd(list)
        TestBackend.waitFor { list.adapter!!.itemCount == 25 }
        scrollToEnd(list)
        assertEquals((0 until 25).map { "e$it" }, ids(list))
        // The last scroll after all 25 items must not ask for a fourth page.
        assertEquals(listOf("u1", "u2", "u3"), requested.filter { it.startsWith("u") })
        assertEquals(25, list.adapter!!.itemCount)
    }

    @Test
    fun pullToRefreshReloadsTheFirstPageInPlaceOfTheList() {
        val fragment = list(EventScreens.startApp(), 0)
        val list = rows(fragment.requireView())
        TestBackend.waitFor { list.adapter!!.itemCount == 10 }
        scrollToEnd(list)
        TestBackend.waitFor { list.adapter!!.itemCount == 20 }
        requested.clear()
        // Calling the fragment's refresh directly drops the 20 loaded rows and loads page 1 only.
        fragment.onRefresh()
        TestBackend.waitFor { list.adapter!!.itemCount == 10 }
        assertEquals(listOf("u1"), requested)
        assertEquals((0 until 10).map { "e$it" }, ids(list))
        // After that reload, the next page to load is 2 again.
        assertEquals(2, fragment.presenter.pageToLoad)
    }

    @Test
    fun emptyListsShowTheirMessageAndOnlyUpcomingTheHint() {
        total = 0
        val main = EventScreens.startApp()
        // Each triple is a tab index, the expected empty message, and the expected visibility of
        // the hint below it.
        for ((type, message, hint) in listOf(Triple(0, "No upcoming events", View.VISIBLE), Triple(1, "No past events", View.GONE))) {
            val root = list(main, type).requireView()
            TestBackend.waitFor { !list(main, type).presenter.isLoading }
            // An empty first page already counts as the last page.
            assertTrue(list(main, type).presenter.isLastPage)
            val empty = root.findViewById<View>(R.id.emptyView)
            assertEquals(View.VISIBLE, empty.visibility)
            assertEquals(message, empty.findViewById<TextView>(R.id.message).text.toString())
            assertEquals(hint, empty.findViewById<View>(R.id.info).visibility)
        }
    }

    /** In French the months are longer than three letters: the start keeps its whole month. */
    @Test
    fun eventDatesInOneYearDropOnlyTheStartsYear() {
        // The default locale is swapped for French and restored in `finally`, so other tests keep
        // their locale.
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.FRENCH)
        try {
            // Both dates fall in 2021, so only the end shows the year, and "mars" stays whole.
            assertEquals("05 mars - 07 mars 2021",
                DateTimeUtil.getFormattedEventDate("2021-03-05T12:00:00.000Z", "2021-03-07T12:00:00.000Z"))
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun failedLoadShowsTheErrorAndAnExpiredSignInLogsOut() {
        // A 500 leaves the list empty and shows the server's message from the error body.
        failWith = 500
        val main = EventScreens.startApp()
        val fragment = list(main, 0)
        TestBackend.waitFor { !fragment.presenter.isLoading }
        assertEquals(0, rows(fragment.requireView()).adapter!!.itemCount)
        TestBackend.waitFor { main.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() == "Server down" }

        // A 401 on refresh signs the user out and starts the pre-login screen.
        failWith = 401
        fragment.onRefresh()
        TestBackend.waitFor { !PreferencesHelper(app).isLoggedIn() }
        assertEquals(PreLoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun eventSessionsPageLikeTheEventsAndRefreshStartsOver() {
        // 15 sessions give a full first page of 10 and a second page of 5.
        total = 15
        val detail = EventScreens.start(EventDetailActivity::class.java,
            Intent(app, EventDetailActivity::class.java).putExtra("event", Event("e1", "Annual Assembly")))
        val list = rows(content(detail))
        TestBackend.waitFor { list.adapter!!.itemCount == 10 }
        scrollToEnd(list)
        TestBackend.waitFor { list.adapter!!.itemCount == 15 }
        assertEquals((0 until 15).map { "s$it" }, ids(list))
        assertFalse(detail.presenter.isLoading)

        requested.clear()
        pull(detail.binding.swipeContainer)
        // The pull reloads only page 1, so the list shrinks back to 10.
        TestBackend.waitFor { list.adapter!!.itemCount == 10 && !detail.presenter.isLoading }
        assertEquals(listOf("s1"), requested)
    }
}

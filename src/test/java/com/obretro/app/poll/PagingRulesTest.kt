package com.obretro.app.poll

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.obretro.app.R
import com.obretro.app.data.model.Poll
import com.obretro.app.data.model.PollSubmitData
import com.obretro.app.data.model.chat.ChatMessage
import com.obretro.app.data.source.poll.PollDataSource
import com.obretro.app.data.source.poll.PollRepository
import com.obretro.app.poll.Console.rows
import com.obretro.app.poll.Console.texts
import com.obretro.app.poll.Console.waitRows
import com.obretro.app.screen.document.list.DocumentListFragment
import com.obretro.app.screen.message.chat.ChatFragment
import com.obretro.app.screen.poll.list.PollListContract
import com.obretro.app.screen.poll.list.PollListFragment
import com.obretro.app.screen.poll.list.PollListPresenter
import com.obretro.app.util.SessionSection
import com.obretro.app.util.scheduler.ImmediateSchedulerProvider
import com.obretro.stub.backend.BackendServer
import io.reactivex.Single
import okhttp3.Headers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Response

/** Pages: polls and documents 10 a page, the next one near the end; chat 20 a page, older ones on top. */
@RunWith(RobolectricTestRunner::class)
class PagingRulesTest {

    @After
    fun tearDown() = Console.leave()

    @Test
    fun laterPagesAppendAndThePastListKeepsOnlyPublishedPolls() {
        val all = (1..13).map { Poll("p$it", "s1", "T", "Topic $it", "multiple_choice").apply { isPublished = it % 3 != 0 } }
        val asked = mutableListOf<Int>()
        val source = object : PollDataSource {
            override fun fetchCurrentPolls(sessionId: String, userId: String, page: Int, perPage: Int) = fetchPastPolls(sessionId, page, perPage)
            override fun fetchPastPolls(sessionId: String, page: Int, perPage: Int): Single<Response<List<Poll>>> {
                asked += page
                return Single.just(Response.success(all.drop((page - 1) * perPage).take(perPage),
                    Headers.of("Total", "13", "Per-Page", "$perPage", "Current-Page", "$page")))
            }
            override fun submitPoll(sessionId: String, pollId: String, data: PollSubmitData) = Single.never<Any>()
        }
        val shown = mutableListOf<String>()
        val view = object : PollListContract.View {
            override fun replacePollList(polls: List<Poll>?) { shown.clear(); polls!!.forEach { shown += it.id } }
            override fun appendPollList(polls: List<Poll>?) { polls!!.forEach { shown += it.id } }
            override fun onPollSubmitted(index: Int, pollId: String?) {}
            override fun showLoader(show: Boolean) {}
            override fun showSnackbar(message: String) {}
            override fun showNetworkConnectionError(error: String) {}
            override fun onTokenExpired(multipleLogin: Boolean) {}
            override fun getContext(): Context = RuntimeEnvironment.getApplication()
            override fun isActive() = true
        }
        val presenter = PollListPresenter(PollRepository(source), ImmediateSchedulerProvider(), view, "s1", "101", PollListFragment.TYPE_PAST)
        presenter.fetchPolls(true)
        assertEquals(listOf("p1", "p2", "p4", "p5", "p7", "p8", "p10"), shown)
        assertEquals(2 to false, presenter.pageToLoad to presenter.isLastPage)
        presenter.fetchPolls(false)
        assertEquals(listOf("p1", "p2", "p4", "p5", "p7", "p8", "p10", "p11", "p13"), shown)
        assertTrue(presenter.isLastPage)
        presenter.fetchPolls(true)
        assertEquals(listOf(1, 2, 1), asked)
        assertEquals(7, shown.size)
    }

    @Test
    fun documentsLoadTheNextPageNearTheEndAndARefreshStartsAgain() {
        val console = Console.join()
        val documents = BackendServer.current()!!.data().let { d ->
            d.javaClass.getDeclaredField("documents").apply { isAccessible = true }.get(d) as JsonArray }
        (1..21).forEach { documents.add(JsonParser.parseString("""{"id":"x$it","meeting_id":"s1","title":"Report $it",
            "url":"https://docs.example/r$it.pdf","type":"pdf","file_name":"r$it.pdf","file":{"size":2048}}""")) }
        console.showSection(SessionSection.DOCUMENTS)
        val docs = Console.fragment<DocumentListFragment>(console, DocumentListFragment.TAG).requireView()
        waitRows(docs, 10)
        rows(docs)
        Console.scrolled(docs)
        waitRows(docs, 20)
        rows(docs)
        Console.scrolled(docs)
        waitRows(docs, 23)
        assertTrue(texts(rows(docs).last()).contains("Report 21"))
        Console.pull(docs)
        waitRows(docs, 10)
    }

    @Test
    fun chatShowsTheNewestTwentyAndLoadsOlderPagesAbove() {
        val console = Console.join()
        val messages = Console.app.repositoryComponent.getMessageRepository()
        (1..24).forEach { messages.sendMessage("s1", ChatMessage("ot-s1", "s1", "101", "", "Ana Lopez", "Message $it", "AskQuestion")).blockingGet() }
        console.showChatScreen(ChatFragment.TYPE_PARTICIPANTS_GROUP, "participants-group", "All Participants")
        val chat = Console.fragment<ChatFragment>(console, ChatFragment.TAG).requireView()
        // The newest page comes first; the older one is put above it once the list settles at the top.
        waitRows(chat, 25)
        val shown = rows(chat).map { it.findViewById<android.widget.TextView>(R.id.message).text.toString() }
        assertEquals(listOf("Will the slides be shared?") + (1..24).map { "Message $it" }, shown)
        assertTrue(Console.fragment<ChatFragment>(console, ChatFragment.TAG).presenter.isLastPage)
    }
}

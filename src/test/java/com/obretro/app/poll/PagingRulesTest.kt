/*
 * Checks paging of the poll, document and chat lists against the test backend. seed adds extra
 * items directly to the backend's data before the screens load. Console.scrolled then ends a
 * scroll at the list's end, and waitRows counts adapter items page by page. For documents, an
 * adapter observer also checks that every change notification stays within the list's size and
 * that the notifications add up to the final count.
 */
package com.obretro.app.poll

import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.obretro.app.data.model.chat.ChatMessage
import com.obretro.app.poll.Console.rows
import com.obretro.app.poll.Console.scrolled
import com.obretro.app.poll.Console.texts
import com.obretro.app.poll.Console.waitRows
import com.obretro.app.screen.document.list.DocumentListFragment
import com.obretro.app.screen.message.chat.ChatFragment
import com.obretro.app.screen.message.chat.MessageAdapter
import com.obretro.app.screen.poll.list.PollListFragment
import com.obretro.app.screen.poll.masterlist.PollScreenFragment
import com.obretro.app.util.SessionSection
import com.obretro.stub.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Pages: polls and documents 10 a page, the next one near the end of the list; chat 20 a page, older ones above. */
@RunWith(RobolectricTestRunner::class)
class PagingRulesTest {

    @After
    fun tearDown() = Console.leave()

    /** Adds items to the backend stand-in's data (its lists are not served for writing). */
    private fun seed(list: String, count: Int, item: (Int) -> String) = BackendServer.current()!!.data().let { d ->
        val items = d.javaClass.getDeclaredField(list).apply { isAccessible = true }.get(d) as JsonArray
        (1..count).forEach { items.add(JsonParser.parseString(item(it))) }
    }

    @Test
    fun pollsAndDocumentsLoadTheNextPageNearTheEndAndARefreshStartsAgain() {
        val console = Console.join()
        // Together with the two current polls already there this makes 13: a first page of 10 and
        // a second of 3.
        seed("polls", 11) { """{"id":"q$it","meeting_id":"s1","title":"Q","topic":"Question $it","category":"true_false",
            "no_of_answers_select":1,"is_everyone_eligible":true,"_options":[{"id":"q$it-y","title":"Yes"}],"_votes":{}}""" }
        // Added to the two existing documents this makes 23: pages of 10, 10 and 3.
        seed("documents", 21) { """{"id":"x$it","meeting_id":"s1","title":"Report $it","url":"https://docs.example/r$it.pdf",
            "type":"pdf","file_name":"r$it.pdf","file":{"size":2048}}""" }
        console.showSection(SessionSection.POLLS)
        // Picks the current-polls list, type 1, among the poll screen's child fragments by its
        // type argument.
        val polls = Console.fragment<PollScreenFragment>(console, PollScreenFragment.TAG).childFragmentManager.fragments
            .filterIsInstance<PollListFragment>().first { it.requireArguments().getInt("type") == 1 }.requireView()
        waitRows(polls, 10)
        // Ending a scroll at the bottom is expected to request the next page.
        scrolled(polls)
        waitRows(polls, 13)
        // Leaves the polls section before opening the documents section.
        console.onBackPressed()
        console.showSection(SessionSection.DOCUMENTS)
        val list = Console.fragment<DocumentListFragment>(console, DocumentListFragment.TAG)
        val docs = list.requireView()
        waitRows(docs, 10)
        // what the adapter tells the list: each row added or removed where the list has it
        val adapter = Console.list(docs).adapter!!
        // told follows the item count that the notifications imply. inRange turns false if an
        // insert starts beyond told or a removal runs past it. Example: with told at 10, inserting
        // 10 at position 10 is in range and makes told 20.
        var told = adapter.itemCount
        var inRange = true
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { told = adapter.itemCount }
            override fun onItemRangeInserted(start: Int, count: Int) { inRange = inRange && start <= told; told += count }
            override fun onItemRangeRemoved(start: Int, count: Int) { inRange = inRange && start + count <= told; told -= count }
        })
        scrolled(docs)
        waitRows(docs, 20)
        scrolled(docs)
        waitRows(docs, 23)
        // The last laid-out row holds the last seeded document, so the third page was appended
        // after the second.
        assertTrue(texts(rows(docs).last()).contains("Report 21"))
        assertTrue(inRange)
        // The notifications must add up to the adapter's 23 items.
        assertEquals(23, told)
        // A refresh is expected to start again from a first page of 10.
        list.onRefresh()
        waitRows(docs, 10)
    }

    @Test
    fun chatShowsTheNewestTwentyWithOlderPagesAbove() {
        val console = Console.join()
        val messages = Console.app.repositoryComponent.getMessageRepository()
        (1..24).forEach { messages.sendMessage("s1", ChatMessage("ot-s1", "s1", "101", "", "Ana", "Message $it", "AskQuestion")).blockingGet() }
        console.showChatScreen(ChatFragment.TYPE_PARTICIPANTS_GROUP, "participants-group", "All Participants")
        val chat = Console.fragment<ChatFragment>(console, ChatFragment.TAG)
        // The newest page comes first; the older one is put above it once the list rests at its top.
        waitRows(chat.requireView(), 25)
        val shown = (Console.list(chat.requireView()).adapter as MessageAdapter).data!!.map { it.data_2!!.message }
        // All 25 messages in order: the existing one first, then the 24 in send order. At 20 a
        // page, the newest 20 arrive first and the older 5 are put above them.
        assertEquals(listOf("Will the slides be shared?") + (1..24).map { "Message $it" }, shown)
        // Two pages cover all 25 messages, so none are left to load.
        assertTrue(chat.presenter.isLastPage)
    }
}

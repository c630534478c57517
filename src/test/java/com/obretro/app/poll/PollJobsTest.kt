/*
 * Runs each job of the console's polls, documents and messages sections end to end against the
 * test backend. A fresh console is joined before each test and left after it. Helpers open a
 * section and return its fragment's root view; the tests then read rows through Console, click
 * views and send OpenTok signals through StreamDirectory or a second client. They check both the
 * screen and what the repositories read back. Signal handling is tested by emptying an adapter
 * first, so that only a reload can bring its rows back.
 */
package com.obretro.app.poll

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.obretro.app.R
import com.obretro.app.TestBackend
import com.obretro.app.poll.Console.benSignals
import com.obretro.app.poll.Console.chatJson
import com.obretro.app.poll.Console.click
import com.obretro.app.poll.Console.shown
import com.obretro.app.poll.Console.list
import com.obretro.app.poll.Console.row
import com.obretro.app.poll.Console.rows
import com.obretro.app.poll.Console.texts
import com.obretro.app.poll.Console.waitRows
import com.obretro.app.base.adapter.ListAdapter
import com.obretro.app.screen.document.list.DocumentListFragment
import com.obretro.app.screen.message.chat.ChatFragment
import com.obretro.app.screen.message.user.ChatUserFragment
import com.obretro.app.screen.poll.list.PollListAdapter
import com.obretro.app.screen.poll.list.PollListFragment
import com.obretro.app.screen.poll.list.PollListFragment.Companion.TYPE_CURRENT
import com.obretro.app.screen.poll.list.PollListFragment.Companion.TYPE_PAST
import com.obretro.app.screen.poll.masterlist.PollScreenFragment
import com.obretro.app.screen.session.console.SessionConsoleActivity
import com.obretro.app.util.SessionSection
import com.opentok.android.StreamDirectory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** One test per job of the console's polls, documents and chat, through the screens as the app joins them. */
@RunWith(RobolectricTestRunner::class)
class PollJobsTest {
    /**
     * Assigned in setUp before each test, so each test gets its own activity.
     */
    private lateinit var console: SessionConsoleActivity

    @Before
    fun setUp() {
        console = Console.join()
    }

    @After
    fun tearDown() = Console.leave()

    /**
     * Shows the polls section and returns the list fragment whose type argument matches; single
     * throws if no fragment or more than one matches.
     */
    private fun polls(type: Int): View {
        console.showSection(SessionSection.POLLS)
        return Console.fragment<PollScreenFragment>(console, PollScreenFragment.TAG).childFragmentManager.fragments
            .filterIsInstance<PollListFragment>().single { it.requireArguments().getInt("type") == type }.requireView()
    }

    private fun section(section: SessionSection, tag: String): View {
        console.showSection(section)
        return Console.fragment<androidx.fragment.app.Fragment>(console, tag).requireView()
    }

    /**
     * Reads the first page of current polls for s1 and user 101 directly from the repository, so
     * the tests see stored state rather than the screen.
     */
    private fun stored() = Console.app.repositoryComponent.getPollRepository().fetchCurrentPolls("s1", "101", 1, 10).blockingGet().body()!!

    @Test
    fun pollScreenListsCurrentPollsAndPublishedResultsWithCountsAndPercentages() {
        val current = polls(TYPE_CURRENT)
        val tabs = console.findViewById<TabLayout>(R.id.tabs)
        // Each tab's custom view must hold exactly one visible text.
        assertEquals(listOf("Polls", "Results"), (0..1).map { texts(tabs.getTabAt(it)!!.customView!!).single() })
        waitRows(current, 2)
        assertEquals(listOf("Do you adopt the agenda?", "Pick two priorities for next year"),
            rows(current).map { it.findViewById<TextView>(R.id.title).text.toString() })
        val past = polls(TYPE_PAST)
        waitRows(past, 1)
        val poll = rows(past).single()
        assertTrue(texts(poll).contains("Where should the next assembly meet?"))
        // Results start collapsed until the toggler is clicked.
        assertEquals(View.GONE, poll.shown(R.id.resultsGroup))
        poll.click(R.id.toggler)
        Console.idle()
        // Each option adds three texts in order: its title, its vote count and its percentage.
        assertEquals(listOf("Geneva", "2", "66.70%", "Nairobi", "1", "33.30%"), texts(poll.findViewById(R.id.resultsContainer)))
        assertEquals("Hide", texts(poll.findViewById(R.id.toggler)).single())
        // Expanding results is expected to mark the service as viewing a poll.
        assertTrue(console.otService.viewingPoll)
    }

    @Test
    fun answeringAPollNeedsAnOptionThenSendsTheVoteAndShowsItVoted() {
        val current = polls(TYPE_CURRENT)
        waitRows(current, 2)
        val poll = row(current, "Do you adopt the agenda?")
        // Expands the poll without choosing an option, so the submit below must be refused.
        poll.click(R.id.toggle)
        poll.click(R.id.submit)
        assertEquals(console.getString(R.string.message_no_option_selected), Console.snackbar(console))
        // The refused submit leaves the stored poll unanswered.
        assertFalse(stored().single { it.id == "pl1" }.participated)
        // Picks the option row whose only visible text is Yes.
        Console.children(poll.findViewById(R.id.optionsContainer)).first { texts(it) == listOf("Yes") }.performClick()
        poll.click(R.id.submit)
        // Waits until the adapter records pl1 as submitted, then idles 2.5 seconds for delayed
        // work before the row is read again.
        TestBackend.waitFor { (list(current).adapter as PollListAdapter).submittedIds.contains("pl1") }
        Console.idle(2500)
        assertEquals(View.VISIBLE, row(current, "Do you adopt the agenda?").findViewById<View>(R.id.votedGroup).visibility)
        assertTrue(stored().single { it.id == "pl1" }.participated)
    }

    @Test
    fun pollSignalsRefreshTheirList() {
        val current = polls(TYPE_CURRENT)
        val past = polls(TYPE_PAST)
        waitRows(current, 2)
        waitRows(past, 1)
        // Empties both lists, so the counts below can only come from reloads that the signals
        // trigger.
        listOf(current, past).forEach { (list(it).adapter as PollListAdapter).setCollection(mutableListOf()) }
        StreamDirectory.sendSignal("ot-s1", "PollPublished", "{}")
        waitRows(past, 1)
        // PollPublished is expected to reload only the past list, leaving the current list empty.
        assertEquals(0, list(current).adapter!!.itemCount)
        StreamDirectory.sendSignal("ot-s1", "PollStarted", "{}")
        waitRows(current, 2)
    }

    @Test
    fun documentListOpensADocumentAndRefreshesOnTheDocumentSignal() {
        val docs = section(SessionSection.DOCUMENTS, DocumentListFragment.TAG)
        waitRows(docs, 2)
        // Each row gives its file type, title and size text, in that order.
        assertEquals(listOf("pdf", "Agenda", "178 kb", "pptx", "Opening slides", "2 mb"), rows(docs).flatMap { texts(it) })
        row(docs, "Agenda").performClick()
        val opened = shadowOf(console).nextStartedActivity
        // A tap on a row is expected to start an ACTION_VIEW intent for the document's URL.
        assertEquals(Intent.ACTION_VIEW to "https://docs.example/agenda.pdf", opened.action to opened.dataString)
        (list(docs).adapter as ListAdapter<*, *>).clearData()
        StreamDirectory.sendSignal("ot-s1", "DocumentCreated", """{"title":"Minutes"}""")
        waitRows(docs, 2)
    }

    @Test
    fun participantListShowsTheParticipantsUnreadGroupsAndFilters() {
        // The second client sends a group message before the section opens, so the participants
        // group should show as unread.
        Console.ben().sendSignal("AskQuestion", chatJson("AskQuestion", "102", "", "Anyone?"))
        val users = section(SessionSection.MESSAGES, ChatUserFragment.TAG)
        waitRows(users, 4)
        // Four rows, one for each other participant, in this order.
        assertEquals(listOf("Ben Okafor", "Dial-in guest", "Maria Chen", "Omar Haddad"),
            rows(users).map { it.findViewById<TextView>(R.id.name).text.toString() })
        // Only the participants group shows an unread indicator; the support group has nothing
        // new.
        assertEquals(View.VISIBLE to View.GONE, users.shown(R.id.participantsIndicatorGroup) to
            users.shown(R.id.supportIndicatorGroup))
        // A lowercase part of one name is expected to filter the list down to that row.
        users.findViewById<EditText>(R.id.query).setText("chen")
        waitRows(users, 1)
    }

    /** Opens the chat from the list, checks its thread, sends [text] and returns the chat view. */
    private fun chatSendsTo(open: (View) -> Unit, to: String, thread: String, text: String): View {
        // Connects the second client first, so messages sent from the chat reach it as signals.
        Console.ben()
        val users = section(SessionSection.MESSAGES, ChatUserFragment.TAG)
        waitRows(users, 4)
        open(users)
        val chat = Console.fragment<ChatFragment>(console, ChatFragment.TAG).requireView()
        // The header shows the recipient as To: followed by the thread's title.
        assertEquals("To: $to", texts(chat.findViewById(R.id.toLabel)).single())
        waitRows(chat, 1)
        // The thread's one stored message must be among the list's visible texts.
        assertTrue(texts(list(chat)).contains(thread))
        chat.findViewById<EditText>(R.id.messageInput).setText(text)
        chat.click(R.id.send)
        waitRows(chat, 2)
        // A successful send clears the input.
        assertEquals("", chat.findViewById<EditText>(R.id.messageInput).text.toString())
        return chat
    }

    @Test
    fun groupChatLoadsItsThreadSendsAndReceives() {
        val chat = chatSendsTo({ it.click(R.id.participantsGroupChat) }, "All Participants", "Will the slides be shared?", "Hello all")
        TestBackend.waitFor { benSignals.any { it.first == "AskQuestion" && it.second.contains("Hello all") } }
        val stored = Console.app.repositoryComponent.getMessageRepository().fetchGroupMessages("s1", "AskQuestion", "ot-s1", 1, 20).blockingGet().body()!!
        // In a regular session the stored sender name is expected to be the name from login,
        // whereas the ad hoc test in ChatRulesTest expects the display name.
        assertEquals("Ana Lopez" to "Hello all", stored.last().data_2!!.let { it.senderName to it.message })
        // A message signalled by the second client is expected to appear as a third row.
        Console.benSession().sendSignal("AskQuestion", chatJson("AskQuestion", "102", "", "Welcome Ana"))
        waitRows(chat, 3)
        assertTrue(texts(list(chat)).contains("Welcome Ana"))
    }

    @Test
    fun privateChatLoadsTheConversationAndSignalsThatParticipant() {
        chatSendsTo({ row(it, "Ben Okafor").performClick() }, "Ben Okafor", "Hi Ana, see you at the break.", "See you")
        TestBackend.waitFor { benSignals.any { it.first == "PersonalMessage" && it.second.contains("See you") } }
        // Opening the private chat is expected to record 102 as the service's current chat user.
        assertEquals("102", console.otService.currentChatUserId)
    }
}

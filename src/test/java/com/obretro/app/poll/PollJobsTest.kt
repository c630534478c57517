package com.obretro.app.poll

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.google.android.material.tabs.TabLayout
import com.obretro.app.R
import com.obretro.app.TestBackend
import com.obretro.app.poll.Console.chatJson
import com.obretro.app.poll.Console.row
import com.obretro.app.poll.Console.rows
import com.obretro.app.poll.Console.texts
import com.obretro.app.poll.Console.waitRows
import com.obretro.app.screen.document.list.DocumentListFragment
import com.obretro.app.screen.message.chat.ChatFragment
import com.obretro.app.screen.message.user.ChatUserFragment
import com.obretro.app.screen.poll.list.PollListAdapter
import com.obretro.app.screen.poll.list.PollListFragment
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

    private lateinit var console: SessionConsoleActivity

    @Before
    fun setUp() {
        console = Console.join()
    }

    @After
    fun tearDown() = Console.leave()

    private fun polls(type: Int): View {
        console.showSection(SessionSection.POLLS)
        val screen = Console.fragment<PollScreenFragment>(console, PollScreenFragment.TAG)
        return screen.childFragmentManager.fragments.filterIsInstance<PollListFragment>()
            .single { it.requireArguments().getInt("type") == type }.requireView()
    }

    @Test
    fun pollScreenListsCurrentPollsAndPublishedResultsInTwoTabs() {
        val current = polls(PollListFragment.TYPE_CURRENT)
        val tabs = console.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("Polls", "Results"), (0 until tabs.tabCount).map { texts(tabs.getTabAt(it)!!.customView!!).single() })
        waitRows(current, 2)
        assertEquals(listOf("Do you adopt the agenda?", "Pick two priorities for next year"),
            rows(current).map { it.findViewById<android.widget.TextView>(R.id.title).text.toString() })
        val past = polls(PollListFragment.TYPE_PAST)
        waitRows(past, 1)
        assertTrue(texts(rows(past).single()).contains("Where should the next assembly meet?"))
        assertTrue(console.otService.viewingPoll)
    }

    @Test
    fun answeringAPollSendsTheVoteAndShowsItVoted() {
        val current = polls(PollListFragment.TYPE_CURRENT)
        waitRows(current, 2)
        val poll = row(current, "Do you adopt the agenda?")
        poll.findViewById<View>(R.id.toggle).performClick()
        val options = poll.findViewById<android.view.ViewGroup>(R.id.optionsContainer)
        (0 until options.childCount).map { options.getChildAt(it) }.first { texts(it) == listOf("Yes") }.performClick()
        poll.findViewById<View>(R.id.submit).performClick()
        TestBackend.waitFor { (Console.list(current).adapter as PollListAdapter).submittedIds.contains("pl1") }
        Console.idle(2500)
        assertEquals(View.VISIBLE, row(current, "Do you adopt the agenda?").findViewById<View>(R.id.votedGroup).visibility)
        val stored = Console.app.repositoryComponent.getPollRepository().fetchCurrentPolls("s1", "101", 1, 10).blockingGet().body()!!
        assertTrue(stored.single { it.id == "pl1" }.participated)
    }

    @Test
    fun resultsShowCountsAndPercentagesOnDemand() {
        val past = polls(PollListFragment.TYPE_PAST)
        waitRows(past, 1)
        val poll = rows(past).single()
        assertEquals(View.GONE, poll.findViewById<View>(R.id.resultsGroup).visibility)
        poll.findViewById<View>(R.id.toggler).performClick()
        Console.idle()
        val results = poll.findViewById<android.view.ViewGroup>(R.id.resultsContainer)
        assertEquals(listOf("Geneva", "2", "66.70%", "Nairobi", "1", "33.30%"), texts(results))
        assertEquals("Hide", texts(poll.findViewById(R.id.toggler)).single())
    }

    @Test
    fun pollSignalsRefreshTheirList() {
        val current = polls(PollListFragment.TYPE_CURRENT)
        val past = polls(PollListFragment.TYPE_PAST)
        waitRows(current, 2)
        waitRows(past, 1)
        listOf(current, past).forEach { (Console.list(it).adapter as PollListAdapter).setCollection(mutableListOf()) }
        StreamDirectory.sendSignal("ot-s1", "PollPublished", "{}")
        waitRows(past, 1)
        assertEquals(0, Console.list(current).adapter!!.itemCount)
        StreamDirectory.sendSignal("ot-s1", "PollStarted", "{}")
        waitRows(current, 2)
    }

    @Test
    fun documentListOpensADocumentAndRefreshesOnTheDocumentSignal() {
        console.showSection(SessionSection.DOCUMENTS)
        val docs = Console.fragment<DocumentListFragment>(console, DocumentListFragment.TAG).requireView()
        waitRows(docs, 2)
        assertEquals(listOf("pdf", "Agenda", "178 kb", "pptx", "Opening slides", "2 mb"), texts(Console.list(docs)))
        row(docs, "Agenda").performClick()
        val opened = shadowOf(console).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://docs.example/agenda.pdf", opened.dataString)
        (Console.list(docs).adapter as com.obretro.app.screen.document.list.DocumentListAdapter).setCollection(mutableListOf())
        StreamDirectory.sendSignal("ot-s1", "DocumentCreated", """{"title":"Minutes"}""")
        waitRows(docs, 2)
    }

    @Test
    fun participantListShowsTheSessionsParticipantsUnreadGroupsAndFilters() {
        Console.ben().sendSignal("AskQuestion", chatJson("AskQuestion", "102", "", "Anyone?"))
        Console.idle()
        console.showSection(SessionSection.MESSAGES)
        val users = Console.fragment<ChatUserFragment>(console, ChatUserFragment.TAG).requireView()
        waitRows(users, 4)
        assertEquals(listOf("Ben Okafor", "Dial-in guest", "Maria Chen", "Omar Haddad"),
            rows(users).map { it.findViewById<android.widget.TextView>(R.id.name).text.toString() })
        assertEquals(View.VISIBLE, users.findViewById<View>(R.id.participantsIndicatorGroup).visibility)
        assertEquals(View.GONE, users.findViewById<View>(R.id.supportIndicatorGroup).visibility)
        users.findViewById<EditText>(R.id.query).setText("chen")
        waitRows(users, 1)
    }

    private fun openChat(from: View, id: Int): View {
        from.findViewById<View>(id).performClick()
        return Console.fragment<ChatFragment>(console, ChatFragment.TAG).requireView()
    }

    @Test
    fun groupChatLoadsItsThreadSendsAndReceives() {
        Console.ben()
        console.showSection(SessionSection.MESSAGES)
        val chat = openChat(Console.fragment<ChatUserFragment>(console, ChatUserFragment.TAG).requireView(), R.id.participantsGroupChat)
        assertEquals("To: All Participants", texts(chat.findViewById(R.id.toLabel)).single())
        waitRows(chat, 1)
        assertTrue(texts(Console.list(chat)).contains("Will the slides be shared?"))
        chat.findViewById<EditText>(R.id.messageInput).setText("Hello all")
        chat.findViewById<View>(R.id.send).performClick()
        waitRows(chat, 2)
        assertEquals("", chat.findViewById<EditText>(R.id.messageInput).text.toString())
        TestBackend.waitFor { Console.benSignals.any { it.first == "AskQuestion" && it.second.contains("Hello all") } }
        val stored = Console.app.repositoryComponent.getMessageRepository()
            .fetchGroupMessages("s1", "AskQuestion", "ot-s1", 1, 20).blockingGet().body()!!.last()
        assertEquals("Ana Lopez", stored.data_2!!.senderName)
        Console.benSession().sendSignal("AskQuestion", chatJson("AskQuestion", "102", "", "Welcome Ana"))
        waitRows(chat, 3)
        assertTrue(texts(Console.list(chat)).contains("Welcome Ana"))
    }

    @Test
    fun privateChatLoadsTheConversationAndSignalsOnlyThatParticipant() {
        Console.ben()
        console.showSection(SessionSection.MESSAGES)
        val users = Console.fragment<ChatUserFragment>(console, ChatUserFragment.TAG).requireView()
        waitRows(users, 4)
        row(users, "Ben Okafor").performClick()
        val chat = Console.fragment<ChatFragment>(console, ChatFragment.TAG).requireView()
        assertEquals("To: Ben Okafor", texts(chat.findViewById(R.id.toLabel)).single())
        waitRows(chat, 1)
        assertTrue(texts(Console.list(chat)).contains("Hi Ana, see you at the break."))
        chat.findViewById<EditText>(R.id.messageInput).setText("See you")
        chat.findViewById<View>(R.id.send).performClick()
        waitRows(chat, 2)
        TestBackend.waitFor { Console.benSignals.any { it.first == "PersonalMessage" && it.second.contains("See you") } }
        assertFalse(console.otService.currentChatUserId.isEmpty())
    }
}

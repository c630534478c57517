/*
 * Exercises the chat screen of a joined console under Robolectric. Each test joins session s1
 * through Console and opens a thread with chat. It then types and clicks send, or feeds parsed
 * messages straight into appendNewMessage. Finally it compares what the adapter holds (shown) with
 * what the message repository reads back from the backend (stored), so the assertions cover both
 * the screen and storage. Console.leave runs after each test, so every join starts a fresh
 * activity.
 */
package com.obretro.app.poll

import android.view.View
import android.widget.EditText
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.obretro.app.R
import com.obretro.app.TestBackend
import com.obretro.app.data.model.chat.ChatMessage
import com.obretro.app.poll.Console.chatJson
import com.obretro.app.poll.Console.click
import com.obretro.app.poll.Console.waitRows
import com.obretro.app.screen.message.chat.ChatFragment
import com.obretro.app.screen.message.chat.MessageAdapter
import com.obretro.app.screen.session.console.SessionConsoleActivity
import com.obretro.app.util.SessionType
import com.obretro.stub.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What a chat shows and sends: its own thread's messages, no empty or repeated sends, a failed send again, the sender's name. */
@RunWith(RobolectricTestRunner::class)
class ChatRulesTest {

    /**
     * Runs after every test, failing ones included, so the activity and any second client are gone
     * before the next join.
     */
    @After
    fun tearDown() = Console.leave()

    /**
     * Console.fragment idles the main looper before the lookup, so the fragment transaction
     * started by showChatScreen has been committed when the tag is read.
     */
    private fun chat(console: SessionConsoleActivity, type: Int, id: String, name: String): ChatFragment {
        console.showChatScreen(type, id, name)
        return Console.fragment(console, ChatFragment.TAG)
    }

    /**
     * Reads texts from the adapter's data rather than from laid-out rows, so rows that were never
     * bound still count; the non-null assertions make a missing data or data_2 fail the test.
     */
    private fun shown(chat: ChatFragment) = (Console.list(chat.requireView()).adapter as MessageAdapter).data!!.map { it.data_2!!.message }

    /**
     * Blocks on the first page of 20 messages of one thread type for session s1, so the assertions
     * see what the backend kept rather than what the screen shows.
     */
    private fun stored(type: String) = Console.app.repositoryComponent.getMessageRepository()
        .fetchGroupMessages("s1", type, "ot-s1", 1, 20).blockingGet().body()!!.map { it.data_2!! }

    /**
     * Sets the input and clicks send synchronously; nothing here waits, so callers wait for rows
     * or idle afterwards.
     */
    private fun send(chat: ChatFragment, text: String) {
        chat.requireView().findViewById<EditText>(R.id.messageInput).setText(text)
        chat.requireView().click(R.id.send)
    }

    @Test
    fun anOpenChatShowsOnlyTheMessagesOfItsThread() {
        val console = Console.join()
        val group = chat(console, ChatFragment.TYPE_PARTICIPANTS_GROUP, "participants-group", "All Participants")
        // The thread already holds one message from its first load before anything is appended.
        waitRows(group.requireView(), 1)
        // Builds a message in the chatJson layout, with the stored copy under data, the way a
        // received signal carries it.
        fun incoming(type: String, from: String, to: String, text: String) =
            Gson().fromJson(chatJson(type, from, to, text), ChatMessage::class.java)
        group.appendNewMessage(incoming("AskQuestion", "102", "", "To everyone"))
        group.appendNewMessage(incoming("SpeakersOperators", "102", "", "To support"))
        group.appendNewMessage(incoming("PersonalMessage", "102", "101", "To Ana"))
        // Only the AskQuestion message is expected to join the participants group; the
        // SpeakersOperators and PersonalMessage ones belong to other threads.
        assertEquals(listOf("Will the slides be shared?", "To everyone"), shown(group))

        val private = chat(console, ChatFragment.TYPE_PERSONAL, "102", "Ben Okafor")
        waitRows(private.requireView(), 1)
        private.appendNewMessage(incoming("PersonalMessage", "102", "101", "From Ben"))
        private.appendNewMessage(incoming("PersonalMessage", "103", "101", "From Chloe"))
        private.appendNewMessage(incoming("PersonalMessage", "102", "103", "Ben to Chloe"))
        private.appendNewMessage(incoming("SpeakersOperators", "101", "", "Sent by Ana"))
        // The personal thread with 102 is expected to take the message from 102 to 101 and the one
        // whose sender is 101. The message from 103 and the one from 102 to 103 are left out.
        assertEquals(listOf("Hi Ana, see you at the break.", "From Ben", "Sent by Ana"), shown(private))
    }

    @Test
    fun emptyTextIsNotSentAndTheSameTextTwiceInARowIsSentOnce() {
        val console = Console.join()
        val group = chat(console, ChatFragment.TYPE_SUPPORT_GROUP, "support-group", "Technical Support")
        // the thread's first load (and the older page that scrolling to the bottom asks for) replace the list
        repeat(2) { Console.idle(300); TestBackend.waitFor { !group.presenter.isLoadingMessages } }
        // Whitespace only, so nothing is expected to go out and no snackbar to appear.
        send(group, "   ")
        assertEquals(null, Console.snackbar(console))
        send(group, "Can you hear me?")
        // The same text twice in a row; the assertions below expect one stored and one shown copy.
        send(group, "Can you hear me?")
        waitRows(group.requireView(), 1)
        // Extra idle time, so that a second send would have reached the backend before the stored
        // list is read.
        Console.idle(500)
        assertEquals(listOf("Can you hear me?"), stored("SpeakersOperators").map { it.message })
        assertEquals(listOf("Can you hear me?"), shown(group))
    }

    @Test
    fun aSendThatFailsCanBeSentAgain() {
        val console = Console.join()
        val group = chat(console, ChatFragment.TYPE_SUPPORT_GROUP, "support-group", "Technical Support")
        repeat(2) { Console.idle(300); TestBackend.waitFor { !group.presenter.isLoadingMessages } }
        // the session is gone from the backend for the first send, so that send fails
        val data = BackendServer.current()!!.data()
        // Reaches the backend data's private sessions array by reflection and removes s1 under the
        // data object's lock. The removed object is kept so it can be put back.
        val sessions = data.javaClass.getDeclaredField("sessions").apply { isAccessible = true }.get(data) as JsonArray
        val session = synchronized(data) { sessions.first { it.asJsonObject["id"].asString == "s1" }.also { sessions.remove(it) } }
        send(group, "Can you hear me?")
        // The failed send shows a snackbar; the session is restored only after it appears.
        TestBackend.waitFor { Console.snackbar(console) != null }
        synchronized(data) { sessions.add(session) }
        // Clicks send without typing again, so the expected single stored copy can only come from
        // the failed text being sent again.
        group.requireView().click(R.id.send)
        waitRows(group.requireView(), 1)
        assertEquals(listOf("Can you hear me?"), stored("SpeakersOperators").map { it.message })
    }

    @Test
    fun theSenderNameIsTheDisplayNameOutsideRegularSessions() {
        // Ad hoc session type, unlike the Normal default used by the other tests.
        val console = Console.join(SessionType.Adhoc)
        val group = chat(console, ChatFragment.TYPE_PARTICIPANTS_GROUP, "participants-group", "All Participants")
        waitRows(group.requireView(), 1)
        send(group, "Hello from the press room")
        waitRows(group.requireView(), 2)
        // The stored sender name is expected to be the display_name_v1 value that Console.join
        // writes, not the first and last name from login.
        assertEquals("Ana L.", stored("AskQuestion").last().senderName)
    }
}

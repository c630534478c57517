package com.obretro.app.poll

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.obretro.app.R
import com.obretro.app.data.model.Poll
import com.obretro.app.poll.Console.row
import com.obretro.app.poll.Console.waitRows
import com.obretro.app.screen.poll.list.PollListAdapter
import com.obretro.app.screen.poll.list.PollListFragment
import com.obretro.app.screen.poll.masterlist.PollScreenFragment
import com.obretro.app.util.SessionSection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules a vote rests on: the selection limit, eligibility, a required option, result display. */
@RunWith(RobolectricTestRunner::class)
class PollRulesTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val submitted = mutableListOf<Set<String>>()
    private val listener = object : PollListAdapter.PollSubmitListener {
        override fun onPollSubmit(index: Int, poll: Poll, selectedIds: HashSet<String>): Boolean = submitted.add(selectedIds.toSet())
    }

    private fun poll(fields: String) = Gson().fromJson("""{"id":"p","meeting_id":"s1","title":"T","topic":"Topic",
        "category":"multiple_choice",$fields,"answers":{"answers":[{"id":"a","title":"A"},{"id":"b","title":"B"},
        {"id":"c","title":"C"}],"responses":[3,1,0],"responses_percentage":[75.0,25.0,0.0]}}""", Poll::class.java)

    private fun bind(poll: Poll, type: Int = PollListFragment.TYPE_CURRENT): View {
        val adapter = PollListAdapter(context, type, listener)
        adapter.setCollection(mutableListOf(poll))
        val holder = adapter.onCreateViewHolder(FrameLayout(context), type)
        adapter.onBindViewHolder(holder, 0)
        return holder.itemView
    }

    private fun options(row: View) = row.findViewById<android.view.ViewGroup>(R.id.optionsContainer).let { c -> (0 until c.childCount).map { c.getChildAt(it) } }

    private fun tapAndRead(row: View, vararg taps: Int): List<Boolean> {
        taps.forEach { options(row)[it].performClick() }
        return options(row).map { it.findViewById<ImageView>(R.id.checkbox).isActivated }
    }

    @Test
    fun selectionStopsAtTheLimitAndASingleChoiceReplacesThePick() {
        val multi = bind(poll(""""no_of_answers_select":2,"is_everyone_eligible":true"""))
        assertEquals("Select up to 2 options", multi.findViewById<TextView>(R.id.selectMessage).text)
        assertEquals(listOf(true, true, false), tapAndRead(multi, 0, 1, 2))
        assertEquals(listOf(false, true, true), tapAndRead(multi, 0, 2))
        multi.findViewById<View>(R.id.submit).performClick()
        assertEquals(setOf("b", "c"), submitted.single())

        val single = bind(poll(""""no_of_answers_select":1,"is_everyone_eligible":true"""))
        assertEquals("Select 1 option", single.findViewById<TextView>(R.id.selectMessage).text)
        assertEquals(listOf(false, false, true), tapAndRead(single, 0, 2))
    }

    @Test
    fun onlyEligibleParticipantsCanVote() {
        val row = bind(poll(""""no_of_answers_select":1,"is_everyone_eligible":false,"is_user_eligible":false"""))
        assertEquals("Only eligible participants can vote", row.findViewById<TextView>(R.id.selectMessage).text)
        row.findViewById<View>(R.id.toggle).performClick()
        assertEquals(View.GONE, row.findViewById<View>(R.id.submit).visibility)
        assertEquals(listOf(false, false, false), tapAndRead(row, 0))
        row.findViewById<View>(R.id.submit).performClick()
        assertEquals(emptyList<Set<String>>(), submitted)

        val listed = bind(poll(""""no_of_answers_select":1,"is_everyone_eligible":false,"is_user_eligible":true"""))
        assertEquals(listOf(true, false, false), tapAndRead(listed, 0))
    }

    @Test
    fun weightedResultsHideTheCountsAndPercentagesFollowThePoll() {
        val weighted = bind(poll(""""is_published":true,"is_weighted":true,"show_percentage":true"""), PollListFragment.TYPE_PAST)
        val rows = weighted.findViewById<android.view.ViewGroup>(R.id.resultsContainer).let { c -> (0 until c.childCount).map { c.getChildAt(it) } }
        assertEquals(listOf(View.INVISIBLE), rows.map { it.findViewById<View>(R.id.count).visibility }.distinct())
        assertEquals("75.00%", rows[0].findViewById<TextView>(R.id.percentage).text)

        val plain = bind(poll(""""is_published":true,"show_percentage":false"""), PollListFragment.TYPE_PAST)
        val first = plain.findViewById<android.view.ViewGroup>(R.id.resultsContainer).getChildAt(0)
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.count).visibility)
        assertEquals("3", first.findViewById<TextView>(R.id.count).text)
        assertEquals(View.GONE, first.findViewById<View>(R.id.percentage).visibility)
    }

    @Test
    fun submittingWithoutAnOptionShowsAMessageAndSendsNothing() {
        val console = Console.join()
        try {
            console.showSection(SessionSection.POLLS)
            val list = Console.fragment<PollScreenFragment>(console, PollScreenFragment.TAG).childFragmentManager.fragments
                .filterIsInstance<PollListFragment>().single { it.requireArguments().getInt("type") == 1 }.requireView()
            waitRows(list, 2)
            val poll = row(list, "Do you adopt the agenda?")
            poll.findViewById<View>(R.id.toggle).performClick()
            poll.findViewById<View>(R.id.submit).performClick()
            Console.idle()
            assertEquals(context.getString(R.string.message_no_option_selected), Console.snackbar(console))
            assertEquals(true, poll.findViewById<View>(R.id.submit).isEnabled)
            val stored = Console.app.repositoryComponent.getPollRepository().fetchCurrentPolls("s1", "101", 1, 10).blockingGet().body()!!
            assertFalse(stored.single { it.id == "pl1" }.participated)
        } finally {
            Console.leave()
        }
    }
}

/*
 * Checks poll row behaviour without the console. row builds a PollListAdapter whose listener
 * records each submitted selection into submitted. It binds one poll parsed from JSON with three
 * options and fixed results, then returns the row view. Tests tap option rows, read each
 * checkbox's activated state, click submit and compare the recorded sets. Each call to row makes a
 * new adapter, while submitted is shared by all the rows of one test.
 */
package com.obretro.app.poll

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.gson.Gson
import com.obretro.app.R
import com.obretro.app.data.model.Poll
import com.obretro.app.poll.Console.children
import com.obretro.app.poll.Console.click
import com.obretro.app.poll.Console.shown
import com.obretro.app.screen.poll.list.PollListAdapter
import com.obretro.app.screen.poll.list.PollListFragment.Companion.TYPE_CURRENT
import com.obretro.app.screen.poll.list.PollListFragment.Companion.TYPE_PAST
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules a vote rests on: the selection limit, eligibility, and how results are shown. */
@RunWith(RobolectricTestRunner::class)
class PollRulesTest {
    /**
     * Themed with AppTheme, so the row layouts inflate with the app's styles.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    /**
     * Every selection submitted by a row, in order; JUnit creates a new instance per test, so the
     * list starts empty each time.
     */
    private val submitted = mutableListOf<Set<String>>()

    /** A poll row of the list, bound to a poll with three options and the given fields. */
    private fun row(fields: String, type: Int = TYPE_CURRENT): View {
        // fields is spliced in after the fixed fields, so each test sets only the selection limit,
        // eligibility or result display. The results are 3, 1 and 0 responses at 75, 25 and 0
        // percent.
        val poll = Gson().fromJson("""{"id":"p","meeting_id":"s1","title":"T","topic":"Topic","category":"multiple_choice",$fields,
            "answers":{"answers":[{"id":"a","title":"A"},{"id":"b","title":"B"},{"id":"c","title":"C"}],
            "responses":[3,1,0],"responses_percentage":[75.0,25.0,0.0]}}""", Poll::class.java)
        val adapter = PollListAdapter(context, type, object : PollListAdapter.PollSubmitListener {
            override fun onPollSubmit(index: Int, poll: Poll, selectedIds: HashSet<String>) = submitted.add(selectedIds.toSet())
        })
        adapter.setCollection(mutableListOf(poll))
        // Creates and binds the view holder by hand, with a FrameLayout as parent and no
        // RecyclerView.
        return adapter.onCreateViewHolder(FrameLayout(context), type).also { adapter.onBindViewHolder(it, 0) }.itemView
    }

    /**
     * Taps the given option indexes in order and returns each option's checkbox activated state
     * after all the taps.
     */
    private fun tap(row: View, vararg options: Int): List<Boolean> {
        val views = children(row.findViewById(R.id.optionsContainer))
        options.forEach { views[it].performClick() }
        return views.map { it.findViewById<View>(R.id.checkbox).isActivated }
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Test
    fun selectionStopsAtTheLimitAndASingleChoiceReplacesThePick() {
        val multi = row(""""no_of_answers_select":2,"is_everyone_eligible":true""")
        assertEquals("Select up to 2 options", text(multi, R.id.selectMessage))
        // With a limit of 2, tapping A, B and C leaves only A and B picked: the third tap is
        // refused.
        assertEquals(listOf(true, true, false), tap(multi, 0, 1, 2))
        // Continuing on the same row, tapping A unpicks it and C then fits under the limit,
        // leaving B and C.
        assertEquals(listOf(false, true, true), tap(multi, 0, 2))
        multi.click(R.id.submit)
        // Submit passes the ids of the picked options, b and c.
        assertEquals(listOf(setOf("b", "c")), submitted)

        val single = row(""""no_of_answers_select":1,"is_everyone_eligible":true""")
        assertEquals("Select 1 option", text(single, R.id.selectMessage))
        // With a limit of 1, tapping C after A moves the pick from A to C.
        assertEquals(listOf(false, false, true), tap(single, 0, 2))
    }

    @Test
    fun onlyEligibleParticipantsCanVote() {
        val row = row(""""no_of_answers_select":1,"is_everyone_eligible":false,"is_user_eligible":false""")
        assertEquals("Only eligible participants can vote", text(row, R.id.selectMessage))
        row.click(R.id.toggle)
        // Submit stays hidden for an ineligible user, even after the row is expanded.
        assertEquals(View.GONE, row.shown(R.id.submit))
        // Taps do not pick anything for an ineligible user.
        assertEquals(listOf(false, false, false), tap(row, 0))
        row.click(R.id.submit)
        // Clicking the hidden submit records nothing.
        assertEquals(emptyList<Set<String>>(), submitted)
        // The same poll with the user eligible lets the tap pick A.
        assertEquals(listOf(true, false, false), tap(row(""""no_of_answers_select":1,"is_everyone_eligible":false,"is_user_eligible":true"""), 0))
    }

    @Test
    fun weightedResultsHideTheCountsAndPercentagesFollowThePoll() {
        val weighted = children(row(""""is_weighted":true""", TYPE_PAST).findViewById(R.id.resultsContainer))
        // Weighted results make every count INVISIBLE, keeping its space, while percentages still
        // show with two decimals.
        assertEquals(listOf(View.INVISIBLE), weighted.map { it.shown(R.id.count) }.distinct())
        assertEquals(listOf("75.00%", "25.00%", "0.00%"), weighted.map { text(it, R.id.percentage) })
        // With show_percentage false, the first option shows its count of 3 and its percentage is
        // gone.
        val plain = children(row(""""show_percentage":false""", TYPE_PAST).findViewById(R.id.resultsContainer))[0]
        assertEquals(View.VISIBLE to "3", plain.shown(R.id.count) to text(plain, R.id.count))
        assertEquals(View.GONE, plain.shown(R.id.percentage))
    }
}

/*
 * Contract for the poll list: the presenter pages polls and submits a set of selected ids for a
 * poll at a given index. The view replaces or appends polls, hears of submissions by index and
 * poll id, and shows loaders or snackbars.
 */
package com.obretro.app.screen.poll.list

import com.obretro.app.base.interfaces.LoadDataView
import com.obretro.app.data.model.Poll
import java.util.HashSet

interface PollListContract {

    interface Presenter {

        fun fetchPolls(reset: Boolean)

        fun submitPoll(index: Int, pollId: String, selectedIds: HashSet<String>)
    }

    interface View : LoadDataView {

        fun replacePollList(polls: List<Poll>?)

        fun appendPollList(polls: List<Poll>?)

        fun onPollSubmitted(index: Int, pollId: String?)

        fun showLoader(show: Boolean)

        fun showSnackbar(message: String)

    }
}

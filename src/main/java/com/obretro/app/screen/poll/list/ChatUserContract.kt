/*
 * Contract between the chat user list presenter and its view. The view receives connections keyed
 * by id, a set of ids flagged with new messages, and a message log.
 */
package com.obretro.app.screen.poll.list

import com.opentok.android.Connection
import java.util.HashMap
import java.util.HashSet

interface ChatUserContract {

    interface Presenter {

        fun fetchUserList()

        fun setMessageToViewed(userId: String)
    }

    interface View {

        fun isActive() : Boolean

        fun showParticipantList(data: HashMap<String, Connection>,
                                newMessageSet: HashSet<String>,
                                msgLog: HashMap<String, String>)

        /**
         * show defaults to true, so a call with only the index turns the indicator on.
         */
        fun showGroupIndicator(groupIndex: Int, show: Boolean = true)
    }
}

/*
 * Presents the chat participant list by acting as OTService's chatUserDelegate: it registers
 * itself in init, asks the service for updates through fetchUserList, and receives connections,
 * new-message ids and the message log in onUserConnectionUpdated. It stores that data and forwards
 * it to the view. setMessageToViewed only passes a user id to the service.
 */
package com.obretro.app.screen.poll.list

import com.obretro.app.screen.session.console.delegate.ChatUserDelegate
import com.obretro.app.service.OTService
import com.opentok.android.Connection
import java.util.HashMap
import java.util.HashSet
import javax.inject.Inject

class ChatUserPresenter @Inject
internal constructor(private val view: ChatUserContract.View,
                     private val otService: OTService)
    : ChatUserContract.Presenter, ChatUserDelegate {

    private var connections: HashMap<String, Connection>
    private var newMessageSet: HashSet<String>

    // This assignment replaces whatever delegate the service held, so the most recently built
    // presenter is the one that receives the callbacks.
    init {
        otService.chatUserDelegate = this
        this.connections = hashMapOf()
        this.newMessageSet = hashSetOf()
    }

    override fun fetchUserList() {
        otService.requestNewMessageUpdate()
    }

    override fun onUserConnectionUpdated(connections: HashMap<String, Connection>,
                                         newMessageSet: HashSet<String>,
                                         msgLog: HashMap<String, String>) {
        // These fields are overwritten on every update, even while the view is inactive. They hold
        // the very map and set passed in, not copies.
        this.connections = connections
        this.newMessageSet = newMessageSet
        if(view.isActive()) {
            view.showParticipantList(connections, newMessageSet, msgLog)
            // 0 = participants group, 1 = support group
            view.showGroupIndicator(0, newMessageSet.contains("participants-group"))
            view.showGroupIndicator(1, newMessageSet.contains("support-group"))
        }
    }

    override fun setMessageToViewed(userId: String) {
        otService.setMessageAsRead(userId)
    }

}

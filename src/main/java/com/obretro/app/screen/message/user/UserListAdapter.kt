/*
 * Shows session connections as a searchable list of chat users and reports which one is tapped.
 * setUserData orders the connections by message history and then calls filterData, which narrows
 * them by the current query into filteredData; the count and bind methods read only filteredData.
 * Each row parses the connection's JSON data to get the name and user ID, marks users in
 * newMessageSet and passes clicks to the listener.
 */
package com.obretro.app.screen.message.user

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.obretro.app.R
import com.obretro.app.data.model.ConnectionData
import com.obretro.app.databinding.ChatUserBinding
import com.obretro.app.util.DateTimeUtil
import com.opentok.android.Connection

class UserListAdapter(
        context: Context, val listener: UserSelectListener) : RecyclerView.Adapter<UserListAdapter.UserViewHolder>() {

    /**
     * Keys are user IDs and values are strings that DateTimeUtil.getTimestamp turns into
     * timestamps; it is used only to order rows.
     */
    var msgLog: HashMap<String, String>? = null
    private var layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    var query = ""
    var data: List<Connection> = ArrayList()
    /**
     * This is what the RecyclerView shows; with an empty query it is the same list as data.
     */
    private var filteredData: List<Connection> = ArrayList()
    var newMessageSet: HashSet<String>? = HashSet()

    fun setUserData(data: HashMap<String, Connection>, newMessageSet: HashSet<String>, msgLog: HashMap<String, String>) {
        this.newMessageSet = newMessageSet
        this.msgLog = msgLog
        // Users with messages come first, newest first; the rest by name
        this.data = data.values.sortedWith(Comparator { connection1, connection2 ->
            val data1 = Gson().fromJson(connection1.data, ConnectionData::class.java)
            val data2 = Gson().fromJson(connection2.data, ConnectionData::class.java)
            if (msgLog.containsKey(data1.userId) && msgLog.containsKey(data2.userId)) {
                val timestamp1 = DateTimeUtil.getTimestamp(msgLog[data1.userId])
                val timestamp2 = DateTimeUtil.getTimestamp(msgLog[data2.userId])
                // Subtracting in reverse puts the later timestamp first: with 1000 for connection1
                // and 2000 for connection2 the result is 1000, so connection1 sorts after
                // connection2.
                return@Comparator (timestamp2 - timestamp1).toInt()
            } else if (msgLog.containsKey(data1.userId)) {
                return@Comparator -1
            } else if (msgLog.containsKey(data2.userId)) {
                return@Comparator 1
            }
            data1.displayName.toLowerCase().compareTo(data2.displayName.toLowerCase())
        })
        // Reapplies the last query so the new data stays filtered and the view refreshes.
        filterData(query)
    }


    override fun getItemCount(): Int {
        return filteredData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        return UserViewHolder(
                DataBindingUtil.inflate(layoutInflater, R.layout.view_chat_user, parent, false)
        )
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        holder.bind(filteredData[position])
    }

    fun filterData(query: String) {
        this.query = query
        if (query.isNotEmpty())
            // Case-insensitive substring match on the display name, so a query of "an" keeps
            // "Dana" and "ANNE".
            filteredData = data.filter {
                Gson().fromJson(it.data, ConnectionData::class.java).displayName.contains(this.query, true)
            }
        else
            filteredData = data
        // Refreshes the whole list, because filtering can add, drop or reorder any rows.
        notifyDataSetChanged()
    }

    interface UserSelectListener {
        fun onUserSelected(id: String, name: String, connectionId: String)
    }

    inner class UserViewHolder(val binding: ChatUserBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(connection: Connection) {
            val data = Gson().fromJson(connection.data, ConnectionData::class.java)
            binding.username = data.displayName
            // A user in newMessageSet is shown as active.
            binding.isActive = newMessageSet!!.contains(data.userId)
            binding.root.setOnClickListener { listener.onUserSelected(data.userId, data.displayName, connection.connectionId) }
        }
    }
}

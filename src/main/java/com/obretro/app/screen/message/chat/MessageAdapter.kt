/*
 * A RecyclerView adapter that shows chat messages in two layouts, chosen by whether a message's
 * sender is the current user. Older pages come in through the list overload of addToCollection and
 * are inserted at the front. A single new message is appended at the end. Each view holder looks
 * at neighbouring items to decide whether to show the time and the friend's profile image, so the
 * neighbouring row is refreshed when a message is appended.
 */
package com.obretro.app.screen.message.chat

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.obretro.app.R
import com.obretro.app.base.adapter.ListAdapter
import com.obretro.app.data.model.chat.ChatMessage
import com.obretro.app.databinding.ChatOtherMessageBinding
import com.obretro.app.databinding.ChatSelfMessageBinding

/**
 * View type values, returned by getItemViewType and matched in onCreateViewHolder and
 * onBindViewHolder.
 */
const val TYPE_SELF = 0
const val TYPE_FRIEND = 1

class MessageAdapter(val context: Context, val userId: String)
    : ListAdapter<ChatMessage, RecyclerView.ViewHolder>(context) {

    override fun getItemViewType(position: Int): Int {
        // A message whose data_2 or senderId is null does not equal userId, so it is shown as a
        // friend message.
        return when (data!![position].data_2?.senderId != userId) {
            true -> TYPE_FRIEND
            else -> TYPE_SELF
        }
    }

    /**
     * Inserts the items at index 0, ahead of the current items, then redraws the whole list.
     * Nothing happens when data is null.
     */
    override fun addToCollection(items: List<ChatMessage>) {
        data?.let {
            it.addAll(0, items)
            notifyDataSetChanged()
        }
    }

    /**
     * With 5 items, the add makes itemCount 6, so item 4 is changed and item 5 is inserted. Item 4
     * needs a rebind because a friend row's image visibility depends on the item after it.
     */
    fun addToCollection(message: ChatMessage) {
        data!!.add(message)
        // Refresh the previously last item and insert the new one
        notifyItemChanged(itemCount - 2)
        notifyItemInserted(itemCount - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_FRIEND ->
                FriendMessageViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.view_message_other, parent, false) as ChatOtherMessageBinding)
            else ->
                SelfMessageViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.view_message_self, parent, false) as ChatSelfMessageBinding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // The view type is computed again from the data, so the holder cast matches the layout
            // made in onCreateViewHolder.
            TYPE_SELF -> (holder as SelfMessageViewHolder).bind(position, data!![position])
            TYPE_FRIEND -> (holder as FriendMessageViewHolder).bind(position, data!![position])
        }
    }

    inner class SelfMessageViewHolder(private val binding: ChatSelfMessageBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun getBinding(): ChatSelfMessageBinding = binding

        fun bind(position: Int, message: ChatMessage) {
            binding.data = message.data_2
            // The time shows on the first item, or when the previous message is not from the user.
            // Two own messages in a row show the time only on the first.
            binding.showTime = position == 0 || (data!![position - 1].data_2?.senderId != userId)
        }
    }

    inner class FriendMessageViewHolder(private val binding: ChatOtherMessageBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun getBinding(): ChatOtherMessageBinding  = binding

        fun bind(position: Int, message: ChatMessage) {
            binding.data = message.data_2
            // The time shows when the previous message has a different sender from this one, so a
            // run of messages from one friend shows it once at the start.
            binding.showTime = position == 0 || (data!![position - 1].data_2?.senderId != binding.data?.senderId)

            // Show the profile image only on the last message of a run from the same sender
            binding.imageGroup.visibility = if (position != itemCount - 1 && data!![position + 1].data_2?.senderId == binding.data?.senderId) View.INVISIBLE else View.VISIBLE
        }
    }
}

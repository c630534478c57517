/*
 * Shows a list of events in a RecyclerView and can add one loading row at the end. That row
 * appears while the base class's showLoadingIndicator flag is set. getItemViewType decides the
 * type of each position, and onCreateViewHolder inflates the lazy-loader view or the data-bound
 * event view to match it. Only event rows are bound, by setting the event on the binding. Each
 * event holder sets its click handler once and, on a click, passes its binding and its current
 * event to the listener.
 */
package com.obretro.app.screen.event.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.obretro.app.R
import com.obretro.app.base.adapter.LazyLoaderViewHolder
import com.obretro.app.base.adapter.ListAdapter
import com.obretro.app.data.model.Event
import com.obretro.app.databinding.EventViewBinding

class EventListAdapter(context: Context,
                       val listener: EventSelectListener) : ListAdapter<Event, RecyclerView.ViewHolder>(context) {

    interface EventSelectListener {
        fun onListItemSelected(binding: EventViewBinding, model: Event)
    }

    /**
     * With itemCount 3 and the flag set, position 2 is TYPE_LOADER and positions 0–1 are
     * TYPE_EVENT.
     */
    override fun getItemViewType(position: Int) = if (position == itemCount - 1 && showLoadingIndicator) TYPE_LOADER else TYPE_EVENT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_LOADER) {
            val v = layoutInflater.inflate(R.layout.view_lazy_loader, parent, false)
            return LazyLoaderViewHolder(v)
        } else {
            val binding: EventViewBinding = DataBindingUtil.inflate(layoutInflater, R.layout.view_event, parent, false)
            return EventViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_EVENT) {
            holder as EventViewHolder
            // A null data list leaves the row with a null event, and clicks on it are ignored.
            holder.binding.event = data?.get(position)
        }
    }

    inner class EventViewHolder(val binding: EventViewBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    // The event is read when the click happens, so a recycled holder reports its
                    // current item.
                    binding.event?.let { item ->
                        listener?.onListItemSelected(binding, item)
                    }
                }
            })
        }
    }
}

/*
 * Shows recordings in a RecyclerView and appends a lazy-loading footer row while
 * showLoadingIndicator is set. getItemViewType picks the row kind for each position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only recording rows
 * from data. Tapping a recording row passes its binding and model to the RecordingSelectListener.
 */
package com.obretro.app.screen.session.detail

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.obretro.app.R
import com.obretro.app.base.adapter.LazyLoaderViewHolder
import com.obretro.app.base.adapter.ListAdapter
import com.obretro.app.data.model.Recording
import com.obretro.app.databinding.RecordingViewBinding

private const val TYPE_LOADER = 0

private const val TYPE_RECORDING = 1

class RecordingListAdapter(
        context: Context,
        val listener: RecordingSelectListener
) : ListAdapter<Recording, RecyclerView.ViewHolder>(
        context
) {

    override fun getItemViewType(position: Int): Int {
        // Only the last position becomes the loader, and only while the indicator is on: with
        // itemCount 5, position 4 is the loader and positions 0 to 3 are recordings.
        return if (position == itemCount - 1 && showLoadingIndicator) {
            TYPE_LOADER
        } else {
            TYPE_RECORDING
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (viewType == TYPE_LOADER) {
            val view = layoutInflater.inflate(R.layout.view_lazy_loader, parent, false)
            LazyLoaderViewHolder(
                    view
            )
        } else {
            val binding = DataBindingUtil.inflate<RecordingViewBinding>(
                    layoutInflater,
                    R.layout.view_recording,
                    parent,
                    false
            )
            RecordingViewHolder(
                    binding
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loader rows need no binding. The cast is valid only because onCreateViewHolder creates a
        // RecordingViewHolder for every recording-type position.
        if (getItemViewType(position) == TYPE_RECORDING) {
            val binding = (holder as RecordingViewHolder).binding
            binding.recording = data?.get(position)
        }
    }

    //ViewHolders
    inner class RecordingViewHolder(val binding: RecordingViewBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // Reads the recording bound when the click happens, so a recycled holder reports
                // its current item; a null recording is ignored.
                binding.recording?.let { rec ->
                    listener?.onListItemSelected(binding, rec)
                }
            }
        }
    }

    //Interfaces
    interface RecordingSelectListener {
        fun onListItemSelected(binding: RecordingViewBinding, model: Recording)
    }
}

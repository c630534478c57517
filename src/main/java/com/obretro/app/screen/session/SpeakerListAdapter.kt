package com.obretro.app.screen.session

import android.content.Context
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.obretro.app.R
import com.obretro.app.base.adapter.ListAdapter
import com.obretro.app.data.model.Speaker
import com.obretro.app.databinding.SpeakerBinding

class SpeakerListAdapter(val context: Context) : ListAdapter<Speaker, SpeakerListAdapter.SpeakerViewHolder>(context) {


  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpeakerViewHolder {
    // attachToRoot is false because RecyclerView attaches the item view to the parent itself.
    val binding = DataBindingUtil.inflate<SpeakerBinding>(layoutInflater, R.layout.view_speaker, parent, false)
    return SpeakerViewHolder(binding)
  }

  override fun onBindViewHolder(holder: SpeakerViewHolder, position: Int) {
    val binding = holder.binding
    // data must be non-null once rows are bound, or the !! throws; the speaker is set as the
    // binding variable, not on individual views.
    binding.speaker = data!![position]
  }

  inner class SpeakerViewHolder(val binding: SpeakerBinding) : RecyclerView.ViewHolder(binding.root)

}

/*
 * Shows Language items in a RecyclerView and reports taps to a listener. setCollection copies the
 * given list into the inherited data and redraws every row. Each holder binds the Language at its
 * position into the row layout, and its click handler passes that bound Language to the listener.
 */
package com.obretro.app.screen.session.large.language

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.obretro.app.R
import com.obretro.app.base.adapter.ListAdapter
import com.obretro.app.data.model.Language
import com.obretro.app.databinding.LargeSessionLanguageBinding

class LanguageAdapter(context: Context, val listener: LanguageSelectListener) : ListAdapter<Language, RecyclerView.ViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val binding = DataBindingUtil.inflate<LargeSessionLanguageBinding>(
                layoutInflater,
                R.layout.view_large_session_language, parent, false)
        return LanguageViewHolder(binding)
    }

    override fun setCollection(collection: List<Language>) {
        val languageCollection = mutableListOf<Language>()
        for (model in collection) {
            // The cast has no effect because the list is already typed as Language; the copy only
            // puts a new list into data.
            languageCollection.add(model as Language)
        }
        data = languageCollection
        notifyDataSetChanged()
    }

    /**
     * The cast throws if the holder is of another type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder as LanguageViewHolder, position)
    }

    fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        // When data is null the row is bound to null, and its click handler then ignores taps.
        holder.binding.language = data?.get(position)
    }

    interface LanguageSelectListener {
        fun onListItemSelected(model: Language)
    }

    inner class LanguageViewHolder(val binding: LargeSessionLanguageBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                when {
                    // Rows whose bound language is still null ignore clicks, so the listener never
                    // receives null.
                    binding.language != null -> listener.onListItemSelected(binding.language!!)
                }
            }
        }
    }
}

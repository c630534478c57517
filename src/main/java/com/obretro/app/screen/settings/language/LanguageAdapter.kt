/*
 * Binds each language name to a row and marks the row whose name matches the current language,
 * ignoring case, so "english" still marks "English". A tap looks the name up in the list again and
 * passes its index and name to the listener. The activity uses that index to pick a locale.
 */
package com.obretro.app.screen.settings.language

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.obretro.app.R
import com.obretro.app.base.adapter.ListAdapter
import com.obretro.app.databinding.AppLanguageBinding

class LanguageAdapter(context: Context, data: MutableList<String>, val currentLanguage: String, val selectListener: LanguageSelectListener?) :
    ListAdapter<String, LanguageAdapter.LanguageViewHolder>(context, data) {

    interface LanguageSelectListener {
        fun onLanguageSelected(position: Int, language: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val view: AppLanguageBinding = DataBindingUtil.inflate(layoutInflater, R.layout.view_app_language, parent, false)
        return LanguageViewHolder(view)
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val language = data!![position]
        holder.bind(language, true, language.equals(currentLanguage, true))
    }

    inner class LanguageViewHolder(val binding: AppLanguageBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(language: String, isAvailable: Boolean = false, isSelected: Boolean = false) {
            binding.language = language
            binding.isAvailable = isAvailable
            binding.isSelected = isSelected

            binding.root.setOnClickListener {
                // The name comes from the binding rather than a saved position, so the tap uses
                // whatever row this holder shows at that moment. Because indexOf returns the first
                // match, duplicate names both map to the first index, and 0 is used only when data
                // is null.
                val itemLanguage = binding.language
                if (itemLanguage != null) {
                    selectListener?.onLanguageSelected(data?.indexOf(itemLanguage) ?: 0, itemLanguage)
                }
            }
        }
    }
}

/*
 * Shows a selectable language list in a RecyclerView, with a floor entry always placed first and
 * an optional divider row before sign languages. setLanguages builds the list and passes it to
 * setCollection, which prepends the floor entry. selectedPosition is shared by binding, clicks and
 * the selection getters, and each click reports the chosen item to the listener.
 */
package com.obretro.app.screen.session.participate

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.obretro.app.R
import com.obretro.app.base.adapter.ListAdapter
import com.obretro.app.data.model.Language
import com.obretro.app.databinding.LanguageLabelBinding
import com.obretro.app.databinding.SessionLanguageBinding

private const val TYPE_LABEL = 1
private const val TYPE_LANGUAGE = 0

class LanguageAdapter(val context: Context, val listener: LanguageSelectListener) : ListAdapter<Language, RecyclerView.ViewHolder>(context) {

    /**
     * This indexes data, not the caller's list, so 0 is the prepended floor entry and is selected
     * by default. It is not reset when data is replaced, and getSelectedLanguage indexes data with
     * it directly.
     */
    var selectedPosition: Int = 0

    interface LanguageSelectListener {
        fun onListItemSelected(binding: SessionLanguageBinding?, model: Language, position: Int)
    }

    override fun getItemViewType(position: Int): Int {
        data?.let {
            // Divider rows carry isLabel = true and use the label layout. With no data, every
            // position counts as a language row.
            return if (it[position].isLabel) TYPE_LABEL else TYPE_LANGUAGE
        }
        return TYPE_LANGUAGE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType != TYPE_LABEL) {
            val binding: SessionLanguageBinding =
                DataBindingUtil.inflate(layoutInflater, R.layout.view_session_language, parent, false)
            return LanguageViewHolder(binding)
        }

        val binding: LanguageLabelBinding =
            DataBindingUtil.inflate(layoutInflater, R.layout.view_language_label, parent, false)
        return LabelViewHolder(binding)
    }

    override fun setCollection(collection: List<Language>) {
        val list = ArrayList<Language>(collection.size + 1)
        // The range is inclusive, so it runs collection.size + 1 times: i = 0 adds the floor entry
        // built from label_floor and "floor", and i = k adds collection[k - 1]. Three languages
        // give four items.
        for (i in 0..collection.size) {
            val language: Language =
                if (i <= 0) Language(context.getString(R.string.label_floor), "floor") else collection[i - 1] as Language
            list.add(language)
        }

        data = list
        notifyDataSetChanged()
    }

    /**
     * For languages [A, B] and signLanguages [S], data becomes [floor, A, B, divider, S], with the
     * divider at index 3. A null or empty signLanguages adds no divider.
     */
    fun setLanguages(languages: List<Language>, signLanguages: List<Language>? = null) {
        val list = ArrayList<Language>()
        list.addAll(languages)
        if (signLanguages != null && signLanguages.isNotEmpty()) {
            list.add(Language("", "").apply { isLabel = true })
            list.addAll(signLanguages)
        }
        setCollection(list)
    }

    /**
     * Matching is by code, so the last matching index wins. If nothing matches, selectedPosition
     * keeps its old value.
     */
    fun setSelectedLanguage(language: Language) {
        data?.forEachIndexed { index, it ->
            if (it.code.equals(language.code)) {
                selectedPosition = index
            }
        }
        notifyDataSetChanged()
    }

    fun getSelectedLanguage(): String {
        // Falls back to an empty string when data is unset or the name is null.
        return (if (data != null) data!![selectedPosition].name else "") ?: ""
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_LANGUAGE -> {
                (holder as LanguageViewHolder).binding.language = if (data != null) data!![position] else null
                holder.binding.position = position
                holder.binding.isActive = (selectedPosition == position)
            }
            else -> (holder as LabelViewHolder).binding
        }
    }

    inner class LanguageViewHolder(val binding: SessionLanguageBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                binding.language?.let { model ->
                    notifyItemChanged(selectedPosition)
                    selectedPosition = data?.indexOf(model) ?: 0
                    notifyItemChanged(selectedPosition)
                    listener.onListItemSelected(binding, model, selectedPosition)
                }
            }
        }
    }

    inner class LabelViewHolder(val binding: LanguageLabelBinding) : RecyclerView.ViewHolder(binding.root)
}

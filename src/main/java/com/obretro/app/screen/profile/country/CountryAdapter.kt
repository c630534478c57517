/*
 * Shows the countries as a list and tracks the chosen one by name, ignoring case. While binding,
 * the row whose name matches currentCountry is marked and its position saved in selectedIndex. A
 * tap redraws the old row, moves currentCountry and selectedIndex to the tapped country, redraws
 * the new row and then passes the name to the listener. Rows read data with a non-null assertion,
 * so a collection must be set before binding.
 */
package com.obretro.app.screen.profile.country

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.obretro.app.R
import com.obretro.app.base.adapter.ListAdapter
import com.obretro.app.data.model.Country
import com.obretro.app.databinding.CountryItemBinding

class CountryAdapter(context: Context, var currentCountry: String, val listener: CountrySelectListener) :
    ListAdapter<Country, CountryAdapter.LanguageViewHolder>(context) {

    /**
     * Stays -1 until a row matching currentCountry is bound or a row is tapped.
     */
    var selectedIndex = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val binding: CountryItemBinding =
            DataBindingUtil.inflate(layoutInflater, R.layout.view_country, parent, false)
        return LanguageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val country = data!![position]
        // Matches without regard to case, so "france" marks the row named "France".
        val isCurrent = country.name.equals(currentCountry, true)
        // Remember the row of the current country so it can be refreshed when another is picked
        if (isCurrent) selectedIndex = position
        holder.bind(country, isCurrent)
    }

    inner class LanguageViewHolder(val binding: CountryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(country: Country, isSelected: Boolean = false) {
            binding.country = country
            binding.isSelected = isSelected
            binding.root.setOnClickListener {
                // Redraws the old row before currentCountry changes, so it rebinds as unselected.
                notifyItemChanged(selectedIndex)
                currentCountry = country.name
                binding.isSelected = true
                selectedIndex = data!!.indexOf(country)
                notifyItemChanged(selectedIndex)
                listener.onListItemSelected(currentCountry)
            }
        }
    }

    interface CountrySelectListener {
        fun onListItemSelected(country: String)
    }
}

/*
 * Holds the items shown in a RecyclerView and, while the loading flag is set, counts one extra row
 * after the last item for a progress view. setCollection replaces the list, addToCollection hides
 * that row and then appends a page, and showLazyLoader adds or drops the row. Each of these sends
 * the matching change notification, so positions agree with getItemCount.
 */
package com.obretro.app.base.adapter

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView

/**
 * Base Adapter Class for All Adapters
 */
abstract class ListAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH> {

    var data: MutableList<T>? = ArrayList()

    constructor(context: Context) {
        layoutInflater = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    constructor(context: Context, data: MutableList<T>) : this(context) {
        this.data = data
    }

    protected var layoutInflater: LayoutInflater

    protected var showLoadingIndicator = false

    /**
     * Empties the adapter's own list; setCollection copies the list it is handed.
     */
    open fun clearData() {
        data?.clear()
        notifyDataSetChanged()
    }

    open fun setCollection(collection: List<T>) {
        showLoadingIndicator = false
        this.data = collection.toMutableList()
        notifyDataSetChanged()
    }

    open fun addToCollection(collection: List<T>) {
        showLazyLoader(false)
        data?.apply {
            addAll(collection)
            // After addAll, size already includes the new items: 10 old plus 5 new gives size 15,
            // so rows 10 to 14 are reported as inserted.
            notifyItemRangeInserted(size - collection.size, collection.size)
        }
    }

    /**
     * for Loading Progress
     */

    fun showLazyLoader(show: Boolean) {
        if (show == showLoadingIndicator) return
        showLoadingIndicator = show

        // The flag is changed first, so itemCount - 1 on show and itemCount on hide both point at
        // the loader row, index data.size.
        if (show) {
            notifyItemInserted(itemCount - 1)
        } else {
            notifyItemRemoved(itemCount)
        }
    }

    override fun getItemCount(): Int {
        return data?.size?.let {
            if (showLoadingIndicator) {
                it + 1
            } else {
                it
            }
        } ?: 0
    }
}

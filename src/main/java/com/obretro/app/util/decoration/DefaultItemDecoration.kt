package com.obretro.app.util.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces list rows evenly: padding on both sides and below every row, and above the first one.
 */
class DefaultItemDecoration(private val padding: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val top = if (parent.getChildAdapterPosition(view) == 0) padding else 0
        outRect.set(padding, top, padding, padding)
    }
}

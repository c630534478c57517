package com.obretro.app.base.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder Object for Custom Loading Progress
 */
open class LazyLoaderViewHolder(val view: View) : RecyclerView.ViewHolder(view)

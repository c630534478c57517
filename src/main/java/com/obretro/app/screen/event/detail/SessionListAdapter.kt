/*
 * Shows a list of sessions in a RecyclerView and can add one loading row at the end. The row type
 * depends on the base class's showLoadingIndicator flag. getItemViewType picks the row type, and
 * onCreateViewHolder inflates either the lazy-loader view or the data-bound session view to match
 * it. onBindViewHolder fills in only session rows. Each session holder sets its click handler
 * once, when it is created, and on each click passes its binding and its bound session to the
 * listener.
 */
package com.obretro.app.screen.event.detail

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.obretro.app.R
import com.obretro.app.base.adapter.LazyLoaderViewHolder
import com.obretro.app.base.adapter.ListAdapter
import com.obretro.app.data.model.Session
import com.obretro.app.databinding.SessionViewBinding

class SessionListAdapter(context: Context,
                         val listener: SessionSelectListener) : ListAdapter<Session, RecyclerView.ViewHolder>(context) {

    interface SessionSelectListener {
        fun onListItemSelected(binding: SessionViewBinding, model: Session)
    }

    /**
     * The last position is the loader only while the flag is set: with itemCount 5 and the flag
     * on, position 4 is the loader and positions 0–3 are sessions; with the flag off, all five are
     * sessions.
     */
    override fun getItemViewType(position: Int) = if (position == itemCount - 1 && showLoadingIndicator) TYPE_LOADER else TYPE_SESSION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_LOADER) {
            val v = layoutInflater.inflate(R.layout.view_lazy_loader, parent, false)
            return LazyLoaderViewHolder(v)
        } else {
            val binding: SessionViewBinding = DataBindingUtil.inflate(layoutInflater, R.layout.view_session, parent, false)
            return SessionViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loader rows have nothing to bind, so the holder is cast only after the type check.
        if (getItemViewType(position) == TYPE_SESSION) {
            holder as SessionViewHolder
            // If data is null, the session is set to null, and clicks on that row then do nothing.
            holder.binding.session = data?.get(position)
            holder.binding.position = position
            // line2 is hidden, with its space kept, only at the final position; while the loader
            // row is showing, the last session sits at itemCount - 2 and keeps line2 visible.
            holder.binding.line2.visibility = if (itemCount - 1 == position) View.INVISIBLE else View.VISIBLE
        }
    }

    inner class SessionViewHolder(val binding: SessionViewBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    // The session is read from the binding at click time, so a recycled holder
                    // reports whatever it shows now.
                    binding.session?.let { item ->
                        listener?.onListItemSelected(binding, item)
                    }
                }
            })
        }
    }
}

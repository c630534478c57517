/*
 * RecyclerView adapter for documents whose list can end in a loading row for lazy paging.
 * getItemViewType decides for each position whether the row is a document or the loader.
 * onCreateViewHolder builds the matching holder, and onBindViewHolder fills only document rows.
 * Taps on a document row go to the DocumentSelectListener passed in at construction.
 */
package com.obretro.app.screen.document.list

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.obretro.app.R
import com.obretro.app.base.adapter.LazyLoaderViewHolder
import com.obretro.app.base.adapter.ListAdapter
import com.obretro.app.data.model.Document
import com.obretro.app.databinding.DocumentViewBinding

private const val TYPE_LOADER = 0
private const val TYPE_DOC = 1

class DocumentListAdapter(val context: Context, val listener: DocumentSelectListener) : ListAdapter<Document, RecyclerView.ViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (viewType != TYPE_LOADER) {
            DocumentViewHolder(DataBindingUtil.inflate<DocumentViewBinding>(layoutInflater, R.layout.view_doc, parent, false))
        } else {
            LazyLoaderViewHolder(layoutInflater.inflate(R.layout.view_lazy_loader, parent, false))
        }
    }

    override fun getItemViewType(position: Int): Int {
        // When the base adapter's showLoadingIndicator flag is on, the last position is the
        // loader; with itemCount 5, position 4 is the loader row and positions 0 to 3 are
        // documents.
        if (position == itemCount - 1 && showLoadingIndicator) {
            return TYPE_LOADER
        } else {
            return TYPE_DOC
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (getItemViewType(position) == TYPE_DOC) {
            // Loader rows need no binding, so this cast is reached only for document holders.
            val binding = (holder as DocumentViewHolder).binding
            binding.document = data?.get(position)
        }
    }

    inner class DocumentViewHolder(val binding: DocumentViewBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // The document is read from the binding at click time, so a recycled holder
                // reports the document it currently shows.
                val doc = binding.document
                if (doc != null) {
                    listener?.onDocumentSelected(doc)
                }
            }
        }
    }

    interface DocumentSelectListener {
        fun onDocumentSelected(document: Document)
    }
}

/*
 * Contract for the session document list: the presenter fetches pages, optionally from the start,
 * and the view replaces or appends lists and shows loaders or error snackbars.
 */
package com.obretro.app.screen.poll.list

import com.obretro.app.base.interfaces.LoadDataView
import com.obretro.app.data.model.Document

interface DocumentListContract {

    interface Presenter {

        fun fetchDocuments(reset: Boolean)
    }

    interface View : LoadDataView {

        fun replaceDocumentList(documents: List<Document>?)

        fun appendDocumentList(documents: List<Document>?)

        fun showLoader(show: Boolean)

        fun showSnackbar(message: String)

    }
}

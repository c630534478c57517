/*
 * Requests the following page of a session's documents. paging.nextPage and pageSize are read when
 * invoke runs, so the page fetched depends on the paging state at that moment.
 */
package com.obretro.app.view.screen.session.console.docs

import documents.GetDocuments
import kotlin.jvm.internal.Lambda

class DocumentViewModelMoreRequest(
    private val viewModel: DocumentViewModel,
    private val sessionId: String
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return viewModel.repository.execute(
            GetDocuments.Params(
                sessionId,
                viewModel.paging.nextPage,
                viewModel.paging.pageSize
            )
        )
    }
}

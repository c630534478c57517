/*
 * Requests the first page of a session's documents. invoke passes the session id, page 1 and
 * paging.pageSize to repository.execute and returns its result unchanged.
 */
package com.obretro.app.view.screen.session.console.docs

import documents.GetDocuments
import kotlin.jvm.internal.Lambda

class DocumentViewModelInitialRequest(
    private val viewModel: DocumentViewModel,
    private val sessionId: String
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return viewModel.repository.execute(
            GetDocuments.Params(
                sessionId,
                1,
                viewModel.paging.pageSize
            )
        )
    }
}

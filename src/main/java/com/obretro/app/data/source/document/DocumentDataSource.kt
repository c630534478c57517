/*
 * Declares a paged document fetch for a session. The Retrofit Response wrapper keeps the HTTP
 * status and headers visible to callers.
 */
package com.obretro.app.data.source.document

import com.obretro.app.data.model.Document

import io.reactivex.Single

import retrofit2.Response

interface DocumentDataSource {

    fun fetchDocuments(sessionId: String, page: Int, perPage: Int): Single<Response<List<Document>>>

}

/*
 * Forwards paged document requests unchanged to the @Remote-qualified DocumentDataSource. The page
 * and perPage values reach the API exactly as the caller passed them, and the Response comes back
 * untouched.
 */
package com.obretro.app.data.source.document

import com.obretro.app.data.model.Document
import com.obretro.app.util.annotation.Remote

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

import retrofit2.Response

@Singleton
open class DocumentRepository @Inject constructor(
    @Remote private val remoteSource: DocumentDataSource
) : DocumentDataSource {

    override fun fetchDocuments(sessionId: String, page: Int, perPage: Int): Single<Response<List<Document>>> {
        return remoteSource.fetchDocuments(sessionId, page, perPage)
    }

}

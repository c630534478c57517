/*
 * Fetches one page of documents for a session from ApiService and passes the call through
 * handleObservable, which this class inherits from RemoteDataSource.
 */
package com.obretro.app.data.source.document

import android.content.Context

import com.obretro.app.data.api.ApiService
import com.obretro.app.data.model.Document
import com.obretro.app.data.source.RemoteDataSource

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

import retrofit2.Response

@Singleton
class DocumentRemoteDataSource @Inject constructor(
    context: Context,
    val apiService: ApiService
) : DocumentDataSource, RemoteDataSource(context) {

    override fun fetchDocuments(sessionId: String, page: Int, perPage: Int): Single<Response<List<Document>>> {
        // The role argument is fixed to "participant", so this source never asks for documents
        // under any other role.
        return handleObservable(apiService.fetchDocuments(sessionId, "participant", page, perPage))
    }

}

/*
 * Fetches a session's recordings from ApiService, always under the "participant" role, and passes
 * the request through the inherited handleObservable. The list comes back bare, without a Response
 * wrapper.
 */
package com.obretro.app.data.source.recording

import android.content.Context
import com.obretro.app.data.api.ApiService
import com.obretro.app.data.model.Recording
import com.obretro.app.data.source.RemoteDataSource
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RecordingRemoteDataSource @Inject constructor(context: Context, val apiService: ApiService)
    : RemoteDataSource(context), RecordingDataSource {

    override fun fetchRecordings(sessionId: String): Single<List<Recording>> {
        return handleObservable(apiService.fetchRecordings(sessionId, "participant"))
    }
}

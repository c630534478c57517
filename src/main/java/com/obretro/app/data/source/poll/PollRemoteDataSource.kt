/*
 * Turns each poll call into an ApiService request and passes that request through
 * handleObservable, which it inherits from RemoteDataSource, before returning it. The caller never
 * supplies a role, because each request sends the fixed string "participant".
 */
package com.obretro.app.data.source.poll

import android.content.Context
import com.obretro.app.data.api.ApiService
import com.obretro.app.data.model.Poll
import com.obretro.app.data.model.PollSubmitData
import com.obretro.app.data.source.RemoteDataSource
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Response

@Singleton
class PollRemoteDataSource @Inject constructor(context: Context, val apiService: ApiService)
    : RemoteDataSource(context), PollDataSource {

    /**
     * page and perPage reach the API unchanged. The list stays inside a Response, so the caller
     * can still read the status and headers that came with the page.
     */
    override fun fetchCurrentPolls(sessionId: String, userId: String, page: Int, perPage: Int): Single<Response<List<Poll>>> {
        return handleObservable(apiService.fetchCurrentPolls(sessionId, userId, "participant", page, perPage))
    }

    override fun fetchPastPolls(sessionId: String, page: Int, perPage: Int): Single<Response<List<Poll>>> {
        return handleObservable(apiService.fetchPastPolls(sessionId, "participant", page, perPage))
    }

    override fun submitPoll(sessionId: String, pollId: String, data: PollSubmitData): Single<Any> {
        return handleObservable(apiService.submitPoll(sessionId, pollId, "participant", data))
    }
}

/*
 * Exposes the poll operations to the rest of the app by forwarding each call, with its arguments
 * unchanged, to the PollDataSource injected under the @Remote qualifier. Nothing is cached or
 * transformed here, so errors and paging behave exactly as they do in the injected source.
 */
package com.obretro.app.data.source.poll

import com.obretro.app.data.model.Poll
import com.obretro.app.data.model.PollSubmitData
import com.obretro.app.util.annotation.Remote
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Response

/**
 * Declared open, so it can be subclassed and its methods overridden.
 */
@Singleton
open class PollRepository @Inject constructor(@Remote private val remoteSource: PollDataSource) : PollDataSource {

    override fun fetchCurrentPolls(sessionId: String, userId: String, page: Int, perPage: Int): Single<Response<List<Poll>>> {
        return remoteSource.fetchCurrentPolls(sessionId, userId, page, perPage)
    }

    override fun fetchPastPolls(sessionId: String, page: Int, perPage: Int): Single<Response<List<Poll>>> {
        return remoteSource.fetchPastPolls(sessionId, page, perPage)
    }

    override fun submitPoll(sessionId: String, pollId: String, data: PollSubmitData): Single<Any> {
        return remoteSource.submitPoll(sessionId, pollId, data)
    }
}

/*
 * Declares the poll operations shared by the remote source and the repository: paged lists of
 * current and past polls, each kept inside a Retrofit Response, and poll submission.
 */
package com.obretro.app.data.source.poll

import com.obretro.app.data.model.Poll
import com.obretro.app.data.model.PollSubmitData
import io.reactivex.Single
import retrofit2.Response

interface PollDataSource {

    fun fetchCurrentPolls(sessionId: String, userId: String, page: Int, perPage: Int): Single<Response<List<Poll>>>

    fun fetchPastPolls(sessionId: String, page: Int, perPage: Int): Single<Response<List<Poll>>>

    fun submitPoll(sessionId: String, pollId: String, data: PollSubmitData): Single<Any>
}

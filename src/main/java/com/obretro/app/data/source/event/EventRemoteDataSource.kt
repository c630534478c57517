/*
 * Fetches events from ApiService and passes every result through handleObservable, inherited from
 * RemoteDataSource. The two list calls pass user id, role, page and perPage straight through, and
 * the detail call takes only an event id.
 */
package com.obretro.app.data.source.event

import android.content.Context

import com.obretro.app.data.api.ApiService
import com.obretro.app.data.model.Event
import com.obretro.app.data.source.RemoteDataSource

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

import retrofit2.Response

@Singleton
class EventRemoteDataSource @Inject constructor(
    context: Context,
    val apiService: ApiService
) : EventDataSource, RemoteDataSource(context) {

    override fun fetchUpcomingEvents(userId: String, userRole: String, page: Int, perPage: Int): Single<Response<List<Event>>> {
        // Here the role comes from the caller, while the document and message sources fix it to
        // "participant".
        return handleObservable(apiService.fetchUpcomingEvents(userId, userRole, page, perPage))
    }

    override fun fetchPastEvents(userId: String, userRole: String, page: Int, perPage: Int): Single<Response<List<Event>>> {
        return handleObservable(apiService.fetchPastEvents(userId, userRole, page, perPage))
    }

    override fun fetchEventDetail(eventId: String): Single<Event> {
        return handleObservable(apiService.fetchEventDetail(eventId))
    }

}

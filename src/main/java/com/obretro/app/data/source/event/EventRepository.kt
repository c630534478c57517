/*
 * Gives the app one entry point for event data. Each of its three methods goes to the
 * @Remote-qualified EventDataSource with the same arguments in the same order.
 */
package com.obretro.app.data.source.event

import com.obretro.app.data.model.Event
import com.obretro.app.util.annotation.Remote

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

import retrofit2.Response

@Singleton
open class EventRepository @Inject constructor(
    @Remote private val remoteSource: EventDataSource
) : EventDataSource {

    /**
     * Paging is not tracked here. Callers advance page themselves and can read the status and
     * headers from the returned Response.
     */
    override fun fetchUpcomingEvents(userId: String, userRole: String, page: Int, perPage: Int): Single<Response<List<Event>>> {
        return remoteSource.fetchUpcomingEvents(userId, userRole, page, perPage)
    }

    override fun fetchPastEvents(userId: String, userRole: String, page: Int, perPage: Int): Single<Response<List<Event>>> {
        return remoteSource.fetchPastEvents(userId, userRole, page, perPage)
    }

    override fun fetchEventDetail(eventId: String): Single<Event> {
        return remoteSource.fetchEventDetail(eventId)
    }

}

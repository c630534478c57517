/*
 * Declares paged lists of upcoming and past events, filtered by user id and role. It also declares
 * a single-event lookup that returns the bare Event without a Response wrapper.
 */
package com.obretro.app.data.source.event

import com.obretro.app.data.model.Event

import io.reactivex.Single

import retrofit2.Response

interface EventDataSource {

    fun fetchUpcomingEvents(userId: String, userRole: String, page: Int, perPage: Int): Single<Response<List<Event>>>

    fun fetchPastEvents(userId: String, userRole: String, page: Int, perPage: Int): Single<Response<List<Event>>>

    fun fetchEventDetail(eventId: String): Single<Event>

}

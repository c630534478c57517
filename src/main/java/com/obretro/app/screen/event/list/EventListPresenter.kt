/*
 * Loads one tab's events ten at a time and pushes each page into the view. fetchEvents picks the
 * upcoming or past repository call by eventType, subscribes on the computation scheduler and
 * delivers results on the UI scheduler. The success callback replaces the list on page 1 or
 * appends to it on later pages, advances pageToLoad and records isLastPage, and doFinally clears
 * isLoading and hides the loader. The public fields pageToLoad, isLoading, isLastPage and events
 * hold the paging state between calls. Each view call here first checks isActive.
 */
package com.obretro.app.screen.event.list

import com.obretro.app.data.model.Event
import com.obretro.app.data.observer.PaginatedResponseObserver
import com.obretro.app.data.source.event.EventRepository
import com.obretro.app.util.espressoHelper.EspressoIdlingResource
import com.obretro.app.util.scheduler.BaseSchedulerProvider
import javax.inject.Inject
import javax.inject.Named

class EventListPresenter
@Inject
constructor(private val repository: EventRepository,
            private val schedulerProvider: BaseSchedulerProvider,
            private val view: EventListContract.View,
            @param:Named("userId") private val userId: String,
            @param:Named("userRole") private val userRole: String,
            private val eventType: Int) : EventListContract.Presenter {

    var pageToLoad = 1
    var isLoading = true
    var isLastPage = true
    var events: MutableList<Event>? = null

    // reset only rewinds pageToLoad to 1, and the stored list is replaced later when page 1
    // arrives. For example, after pages 1 and 2 have loaded pageToLoad is 3, and fetchEvents(true)
    // asks for page 1 again.
    override fun fetchEvents(reset: Boolean) {
        if (reset) {
            pageToLoad = 1
        }
        // Marks the app busy for Espresso until the matching decrement in doFinally.
        EspressoIdlingResource.increment()
        if (view.isActive()) {
            view.showLoader(true)
        }

        // Event type 0 lists upcoming events, any other type lists past events
        val source = if (eventType == 0) {
            repository.fetchUpcomingEvents(userId, userRole, pageToLoad, 10)
        } else {
            repository.fetchPastEvents(userId, userRole, pageToLoad, 10)
        }

        source.subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui())
                .doFinally {

                    // The decrement is skipped when the resource already reports idle.
                    if (!EspressoIdlingResource.getIdlingResource().isIdleNow()) {
                        EspressoIdlingResource.decrement()
                    }

                    this@EventListPresenter.isLoading = false

                    if (view.isActive()) {
                        view.showLoader(false)
                    }
                }
                .subscribe(object : PaginatedResponseObserver<List<Event>, EventListContract.View>(view) {
                    override fun onError(code: Int, message: String) {
                        if (view.isActive()) {
                            view.showSnackbar(message)
                        }
                    }

                    override fun onSuccessResponse(response: List<Event>?, pageNumber: Int, isLastPage: Boolean) {
                        // Page 1 starts a fresh list and any other page is added to the list
                        // already held.
                        if (pageNumber == 1) {
                            if (response != null) {
                                events = response as MutableList<Event>

                                if (view.isActive()) {
                                    view.replaceEventList(response)
                                }
                            }
                        } else {
                            if (response != null) {
                                // If no page 1 has been stored, events is null, so this page is
                                // not kept, though the view still receives it.
                                events?.addAll(response)

                                if (view.isActive()) {
                                    view.appendEventList(response)
                                }
                            }
                        }

                        // pageToLoad moves on only while more pages remain; for example, page 2
                        // with isLastPage false sets it to 3. On the last page it stays the same.
                        if (!isLastPage) {
                            pageToLoad = pageNumber + 1
                        }

                        this@EventListPresenter.isLastPage = isLastPage
                    }
                })
    }
}

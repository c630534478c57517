/*
 * Loads the event detail and pages of its sessions from repositories, running work on the
 * computation scheduler and delivering results to the view on the UI scheduler. The three public
 * fields are shared state: the activity's scroll listener reads isLoading and isLastPage, and
 * fetchSessions advances pageToLoad after each successful page. Each fetch increments the Espresso
 * idling counter and decrements it in doFinally. doFinally also clears the loading flag and hides
 * the matching loader. Every view call is guarded by isActive.
 */
package com.obretro.app.screen.event.detail

import com.obretro.app.data.model.Event
import com.obretro.app.data.model.Session
import com.obretro.app.data.observer.DefaultObserver
import com.obretro.app.data.observer.PaginatedResponseObserver
import com.obretro.app.data.source.event.EventRepository
import com.obretro.app.data.source.session.SessionRepository
import com.obretro.app.util.espressoHelper.EspressoIdlingResource
import com.obretro.app.util.scheduler.BaseSchedulerProvider
import javax.inject.Inject
import javax.inject.Named

/**
 * Presenter for event detail screen
 * to handle all screen actions
 */
class EventDetailPresenter @Inject constructor(
        private val eventRepository: EventRepository,
        private val sessionRepository: SessionRepository,
        private val schedulerProvider: BaseSchedulerProvider,
        private val view: EventDetailContract.View,
        @Named("event_id") private val eventId: String,
        @Named("user_id") private val userId: String
) : EventDetailContract.Presenter {

    /**
     * Both flags start true, so the scroll listener requests nothing until the first session
     * response sets isLastPage and doFinally clears isLoading.
     */
    var isLoading = true
    var isLastPage = true
    var pageToLoad = 1

    /**
     * Shows the swipe refresh loader for the duration of the request; on success the view rebinds
     * the refreshed event, on error it shows the message.
     */
    override fun fetchEvent() {
        EspressoIdlingResource.increment()
        if (view.isActive())
            view.showLoader(true)
        eventRepository.fetchEventDetail(eventId).subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui()).doFinally {
                    // Decrements only while the idling resource reports busy.
                    if (!EspressoIdlingResource.idlingResource.isIdleNow) {
                        EspressoIdlingResource.decrement()
                    }
                    isLoading = false
                    if (view.isActive()) {
                        view.showLoader(false)
                    }
                }
                .subscribe(object : DefaultObserver<Event, EventDetailContract.View>(view) {
                    override fun onSuccess(event: Event) {
                        if (view.isActive()) {
                            view.showEventDetail(event)
                        }
                    }

                    override fun onError(code: Int, message: String) {
                        if (view.isActive()) {
                            view.showSnackbar(message)
                        }
                    }
                })
    }

    override fun fetchSessions(reset: Boolean) {
        if (reset)
            // Resetting restarts at page 1, which the response handler treats as a replace.
            pageToLoad = 1
        isLoading = true
        EspressoIdlingResource.increment()
        if (view.isActive())
            view.showLazyLoader(true)
        // Requests pages of 10 sessions for this event and user, starting at pageToLoad.
        sessionRepository.fetchSessions(eventId, userId, pageToLoad, 10).subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui()).doFinally {
                    if (!EspressoIdlingResource.idlingResource.isIdleNow) {
                        EspressoIdlingResource.decrement()
                    }
                    isLoading = false
                    if (view.isActive()) {
                        view.showLazyLoader(false)
                    }
                }
                .subscribe(object : PaginatedResponseObserver<List<Session>, EventDetailContract.View>(view) {
                    override fun onSuccessResponse(sessions: List<Session>?, page: Int, isLastPage: Boolean) {
                        // Replace versus append is decided by the page number in the response, not
                        // by the reset argument.
                        if (page == 1) {
                            if (view.isActive()) {
                                view.replaceSessionList(sessions)
                            }
                        } else {
                            if (view.isActive()) {
                                view.appendSessionList(sessions)
                            }
                        }
                        // pageToLoad advances only when more pages remain: page 2 with isLastPage
                        // false sets it to 3, while the last page leaves it unchanged and sets
                        // isLastPage so scrolling stops requesting.
                        if (!isLastPage)
                            this@EventDetailPresenter.pageToLoad = page + 1
                        this@EventDetailPresenter.isLastPage = isLastPage
                    }

                    // Errors leave pageToLoad untouched, so the next request asks for the same
                    // page again.
                    override fun onError(code: Int, message: String) {
                        if (view.isActive()) {
                            view.showSnackbar(message)
                        }
                    }
                })
    }
}

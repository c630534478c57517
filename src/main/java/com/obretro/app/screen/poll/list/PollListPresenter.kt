/*
 * Loads one session's polls page by page from the repository and submits votes, delivering results
 * to the view on the UI scheduler. fetchPolls picks current or past polls by pollType and uses
 * fetched as a gate so only one page request runs at a time. doFinally reopens that gate, clears
 * isLoading and hides the loader after success or failure. Each stream raises the Espresso idling
 * counter before subscribing and lowers it when it ends.
 */
package com.obretro.app.screen.poll.list

import com.obretro.app.data.model.Poll
import com.obretro.app.data.model.PollSubmitData
import com.obretro.app.data.observer.DefaultObserver
import com.obretro.app.data.observer.PaginatedResponseObserver
import com.obretro.app.data.source.poll.PollRepository
import com.obretro.app.util.espressoHelper.EspressoIdlingResource
import com.obretro.app.util.scheduler.BaseSchedulerProvider

import javax.inject.Inject
import javax.inject.Named

/**
 * Listens to user actions from the UI ([PollListFragment]), retrieves the data and updates the UI as required.
 */


class PollListPresenter @Inject constructor(
    private val repository: PollRepository,
    private val schedulerProvider : BaseSchedulerProvider,
    private val view: PollListContract.View,
    @Named("session_id") private val sessionId: String,
    @Named("user_id") private val userId: String,
    private val pollType : Int
) : PollListContract.Presenter {
  
  var polls: List<Poll>? = null

  /**
   * isLoading and isLastPage start true, so the fragment's scroll listener asks for no page until
   * doFinally clears isLoading and a success sets isLastPage false.
   */
  var isLoading: Boolean = true

  var isLastPage: Boolean = true

  /**
   * Next page to request; reset to 1 by reset calls and advanced when a response says more pages
   * remain.
   */
  var pageToLoad: Int = 1

  var fetched = true

  override fun fetchPolls(reset :Boolean) {
    // Return if previous call is still in progress
    if (!fetched) {
      return
    }
    // Cleared only in doFinally, so a reset request made while a fetch runs is dropped, not
    // queued.
    fetched = false


    if (reset) {
      pageToLoad = 1
    }

    // Increment IdlingResource
    EspressoIdlingResource.increment()

    if (view.isActive()) {
      view.showLoader(true)
    }

    // Both ask for 10 per page; only the current-poll call also takes userId.
    val stream = if (pollType == PollListFragment.TYPE_CURRENT) {
      repository.fetchCurrentPolls(sessionId, userId, pageToLoad, 10)
    } else {
      repository.fetchPastPolls(sessionId, pageToLoad, 10)
    }

    stream
        .subscribeOn(schedulerProvider.computation())
        .observeOn(schedulerProvider.ui())
        .doFinally {
          // Decrement IdlingResource
          if (!EspressoIdlingResource.getIdlingResource().isIdleNow) {
            EspressoIdlingResource.decrement()
          }

          isLoading = false

          if(view.isActive()) {
            view.showLoader(false)
          }

          fetched = true
        }
        .subscribe(object : PaginatedResponseObserver<List<Poll>, PollListContract.View>(view) {

          override fun onSuccessResponse(polls: List<Poll>?, page: Int, isLastPage: Boolean) {
            var currentPolls = polls
            // Handle next page query
            if (!isLastPage) {
              // E.g. a non-last response for page 2 sets pageToLoad to 3; on the last page it
              // stays unchanged.
              pageToLoad = page + 1
            }

            this@PollListPresenter.isLastPage = isLastPage

            if (pollType != PollListFragment.TYPE_CURRENT) {
              // Past lists keep only published polls, so a page can hold fewer than 10 rows or
              // none.
              currentPolls = currentPolls?.filter { it.isPublished }
            }

            // The response's page number, not pageToLoad, decides between replacing and appending.
            if (page == 1) {

              // If currentPolls is not null
              currentPolls?.let {
                // Update UI
                if (view.isActive()) {
                  view.replacePollList(it)
                }
              }
            } else {
              // If currentPolls is not null
              currentPolls?.let {
                // Update UI
                if (view.isActive()) {
                  view.appendPollList(it)
                }
              }
            }
          }

          // pageToLoad and isLastPage stay as they were, so the same page can be requested again.
          override fun onError(code: Int, message: String) {
            if (view.isActive()) {
              view.showSnackbar(message)
            }
          }
        })
  }

  /**
   * Not gated by fetched, so a vote can run alongside a page load or another vote.
   */
  override fun submitPoll(index: Int, pollId: String, selectedIds: HashSet<String>) {
    // Increment IdlingResource
    EspressoIdlingResource.increment()

    repository.submitPoll(sessionId, pollId, PollSubmitData(selectedIds.toList(), userId))
        .subscribeOn(schedulerProvider.computation())
        .observeOn(schedulerProvider.ui())
        .doFinally {
          // Decrement IdlingResource
          if (!EspressoIdlingResource.getIdlingResource().isIdleNow) {
            EspressoIdlingResource.decrement()
          }
        }
        .subscribe(object : DefaultObserver<Any, PollListContract.View>(view) {

          override fun onSuccess(response: Any) {
            if (view.isActive()) {
              view.onPollSubmitted(index, pollId)
            }
          }

          // The view still gets onPollSubmitted for the index, with a null id, before the message
          // is shown.
          override fun onError(code: Int, message: String) {
            if (view.isActive()) {
              view.onPollSubmitted(index, null)
            }
            if (view.isActive()) {
              view.showSnackbar(message)
            }
          }
        })
  }
}

/*
 * Holds the session list state for the list screen, exposing the repository's LiveData streams and
 * asking it for pages through the use case. Loading starts in init, so the first page is requested
 * as soon as the view model is created.
 */
package com.obretro.app.view.screen.session.list

import androidx.lifecycle.map
import com.obretro.app.model.KudoSession
import com.obretro.app.view.element.endlessrecyclerview.EndlessRecyclerAdapter
import fa.SessionListUseCase
import h9.SessionRepository
import s8.BaseViewModel
import y8.AppSettings
import y8.MeetingLocalStore
import z8.UserManager

class SessionListViewModel(
    private val sessionListUseCase: SessionListUseCase,
    private val sessions: SessionRepository<KudoSession>,
    val meetingSetting: MeetingLocalStore,
    val appSetting: AppSettings,
    val userManager: UserManager
) : BaseViewModel() {
    /**
     * map { it } exposes each repository stream as a derived LiveData that the fragment observes.
     */
    val emptyState = sessions.emptyState.map { it }

    val errorMessage = sessions.errorMessage.map { it }

    val refreshing = sessions.isLoading.map { it }

    val sessionList = sessions.sessions.map { it }

    val loadState = sessions.loadingState.map { it }

    fun initialRequest() {
        execute {
            sessions.loadFirstPage {
                // Page numbering starts at 1 and uses the repository's page size.
                sessionListUseCase(SessionListUseCase.Request(1, sessions.pageSize))
            }
        }
    }

    fun moreRequest() {
        // nothing more to load once the list is finished
        if (loadState.value != EndlessRecyclerAdapter.State.FINISHED) {
            execute {
                sessions.loadNextPage {
                    // Requests the page the repository reports as next, with the same page size as
                    // the first request.
                    sessionListUseCase(SessionListUseCase.Request(sessions.nextPage, sessions.pageSize))
                }
            }
        }
    }

    init {
        initialRequest()
    }
}

/*
 * Presenter for the lobby that holds the injected repository, scheduler, view and session; it
 * implements the empty Presenter contract and adds no behaviour.
 */
package com.obretro.app.screen.session.lobby

import com.obretro.app.data.model.Session
import com.obretro.app.data.source.session.SessionRepository
import com.obretro.app.util.scheduler.BaseSchedulerProvider
import javax.inject.Inject

class LobbyPresenter
@Inject constructor(
    private val sessionRepository: SessionRepository,
    private val schedulerProvider: BaseSchedulerProvider,
    private val view: LobbyContract.View,
    private val session: Session
) : LobbyContract.Presenter

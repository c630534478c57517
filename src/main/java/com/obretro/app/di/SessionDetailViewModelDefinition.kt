/*
 * Builds a SessionDetailViewModel for one KudoSession supplied by the caller.
 */
package com.obretro.app.di

import com.obretro.app.model.KudoSession
import com.obretro.app.view.screen.session.detail.SessionDetailViewModel
import org.koin.core.definition.Definition

/**
 * The session from the caller's parameters is the seventh of eight constructor arguments; the
 * other seven come from Koin.
 */
val SessionDetailViewModelRxDefinition: Definition<SessionDetailViewModel> = { (meeting: KudoSession) ->
    SessionDetailViewModel(get(),get(),get(),get(),get(),get(),meeting, get())
}

/*
 * Builds a SessionListViewModel from four Koin-resolved dependencies plus its own newly created
 * EventSubject as the second argument.
 */
package com.obretro.app.di

import com.obretro.app.view.screen.session.list.SessionListViewModel
import h9.EventSubject
import org.koin.core.definition.Definition

val SessionListViewModelRxDefinition: Definition<SessionListViewModel> = {
    SessionListViewModel(get(), EventSubject(), get(), get(), get())
}

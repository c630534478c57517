/*
 * Builds the poll result view model from the poll repository and a newly created, empty
 * ObservableList.
 */
package com.obretro.app.di

import poll.PollRepository
import com.obretro.app.view.screen.session.console.poll.PollResultViewModel
import collection.ObservableList
import parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The list is built per invoke, so result screens keep independent lists while the repository
 * comes from its own definition.
 */
internal object AppModuleDefinition60 : Function2<Scope, ParametersHolder, PollResultViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): PollResultViewModel = PollResultViewModel(
        scope.get<PollRepository>(null, null),
        ObservableList(),
    )
}

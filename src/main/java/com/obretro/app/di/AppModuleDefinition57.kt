/*
 * Builds the poll view model from the poll use case and the poll remote source.
 */
package com.obretro.app.di

import poll.PollRemoteSource
import poll.PollUseCase
import com.obretro.app.view.screen.session.console.poll.PollViewModel
import collection.ObservableList
import parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * A fresh ObservableList is created for every instance, so two poll view models never share list
 * contents.
 */
internal object AppModuleDefinition57 : Function2<Scope, ParametersHolder, PollViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): PollViewModel = PollViewModel(
        scope.get<PollUseCase>(null, null),
        scope.get<PollRemoteSource>(null, null),
        ObservableList(),
    )
}

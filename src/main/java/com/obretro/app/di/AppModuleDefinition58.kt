/*
 * Builds the docs view model with the docs repository and a new ObservableList created with 25.
 */
package com.obretro.app.di

import com.obretro.app.view.screen.session.console.docs.DocsViewModel
import collection.ObservableList
import parameter.ParametersHolder
import org.koin.core.scope.Scope
import docs.DocsRepository

/**
 * The list is created inside invoke, so each view model owns its own list.
 */
internal object AppModuleDefinition58 : Function2<Scope, ParametersHolder, DocsViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): DocsViewModel = DocsViewModel(
        scope.get<DocsRepository>(null, null),
        ObservableList(25),
    )
}

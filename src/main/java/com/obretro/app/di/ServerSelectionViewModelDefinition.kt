/*
 * Creates a ServerSelectionViewModel through its no-argument constructor; the scope and injection
 * parameters go unused.
 */
package com.obretro.app.di

import ld.a_2
import org.koin.core.scope.Scope
import serverselection.ServerSelectionViewModel

object ServerSelectionViewModelDefinition : (Scope, a_2) -> ServerSelectionViewModel {
    override fun invoke(scope: Scope, parameterHolder: a_2): ServerSelectionViewModel {
        return ServerSelectionViewModel(
        )
    }
}

/*
 * Builds an AccountViewModel for the Koin container, resolving its single constructor dependency
 * from the given scope.
 */
package com.obretro.app.di

import account.AccountViewModel
import ld.a_2
import org.koin.core.scope.Scope

object AccountViewModelDefinition : (Scope, a_2) -> AccountViewModel {
    override fun invoke(scope: Scope, parameterHolder: a_2): AccountViewModel {
        return AccountViewModel(
           scope.get()
        )
    }
}

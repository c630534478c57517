/*
 * Creates an EnterpriseViewModel with one dependency resolved from the Koin scope; resolution
 * fails if that type is unregistered.
 */
package com.obretro.app.di

import com.obretro.app.view.screen.enterprise.EnterpriseViewModel
import ld.a_2
import org.koin.core.scope.Scope

object EnterpriseViewModelDefinition : (Scope, a_2) -> EnterpriseViewModel {
    override fun invoke(scope: Scope, parameterHolder: a_2): EnterpriseViewModel {
        return EnterpriseViewModel(
            scope.get(),
        )
    }
}

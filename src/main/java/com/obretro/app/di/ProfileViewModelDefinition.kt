/*
 * Builds a ProfileViewModel from two constructor dependencies, each resolved from the Koin scope
 * by its parameter type.
 */
package com.obretro.app.di

import com.obretro.app.view.screen.profile.ProfileViewModel
import ld.a_2
import org.koin.core.scope.Scope

object ProfileViewModelDefinition : (Scope, a_2) -> ProfileViewModel {
    override fun invoke(scope: Scope, parameterHolder: a_2): ProfileViewModel {
        return ProfileViewModel(
            scope.get(),
            scope.get(),
        )
    }
}

/*
 * Gives the password screen's view model only the UserManager.
 */
package com.obretro.app.di

import com.obretro.app.view.screen.profile.password.PasswordViewModel
import parameter.ParametersHolder
import org.koin.core.scope.Scope
import user.UserManager

/**
 * Resolution throws if UserManager has no unqualified binding in the scope.
 */
internal object AppModuleDefinition6 : Function2<Scope, ParametersHolder, PasswordViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): PasswordViewModel = PasswordViewModel(
        scope.get<UserManager>(null, null),
    )
}

/*
 * Builds a ResetPasswordViewModel whose two constructor arguments are resolved from the Koin
 * scope; injection parameters are ignored.
 */
package com.obretro.app.di

import com.obretro.app.view.screen.resetpassword.ResetPasswordViewModel
import ld.a_2
import org.koin.core.scope.Scope

object ResetPasswordViewModelDefinition : (Scope, a_2) -> ResetPasswordViewModel {
    override fun invoke(scope: Scope, parameterHolder: a_2): ResetPasswordViewModel {
        return ResetPasswordViewModel(
            scope.get(),
            scope.get(),
        )
    }
}

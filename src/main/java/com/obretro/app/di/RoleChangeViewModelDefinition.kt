/*
 * Builds a RoleChangeViewModel from a caller-supplied MeetingCredential and three dependencies
 * resolved from the Koin scope.
 */
package com.obretro.app.di

import com.obretro.app.model.MeetingCredential
import com.obretro.app.view.screen.rolechange.RoleChangeViewModel
import ld.a_2
import org.koin.core.scope.Scope

object RoleChangeViewModelDefinition : (Scope, a_2) -> RoleChangeViewModel {
    override fun invoke(scope: Scope, parameterHolder: a_2): RoleChangeViewModel {
        // Callers must pass the credential as the first injection parameter.
        val credential: MeetingCredential = parameterHolder.a(0, MeetingCredential::class)
        return RoleChangeViewModel(
            credential,
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}

/*
 * Builds a LobbyViewModel from a caller-supplied credential and two scope-resolved dependencies.
 */
package com.obretro.app.di

import com.obretro.app.model.MeetingCredential
import com.obretro.app.view.screen.lobby.LobbyViewModel
import ld.a_2
import org.koin.core.scope.Scope

object LobbyViewModelDefinition : (Scope, a_2) -> LobbyViewModel {
    override fun invoke(scope: Scope, parameterHolder: a_2): LobbyViewModel {
        // The credential comes from the first injection parameter, so callers must supply it.
        val credential: MeetingCredential = parameterHolder.a(0, MeetingCredential::class)
        return LobbyViewModel(
            credential
            ,scope.get()
            ,scope.get()
        )
    }
}

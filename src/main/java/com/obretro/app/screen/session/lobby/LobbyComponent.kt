/*
 * Dagger component that injects LobbyActivity, combining LobbyPresenterModule's view and session
 * with dependencies exposed by RepositoryComponent.
 */
package com.obretro.app.screen.session.lobby

import com.obretro.app.data.di.RepositoryComponent
import com.obretro.app.util.di.FragmentScope
import dagger.Component

@FragmentScope
@Component(
    dependencies = [
        RepositoryComponent::class
    ],
    modules = [
        LobbyPresenterModule::class
    ]
)
interface LobbyComponent{
    fun inject(activity: LobbyActivity)
}

/*
 * Dagger component that combines repository dependencies with the view module to inject the server
 * presenter into the edit activity.
 */
package com.obretro.app.screen.settings.server

import com.obretro.app.data.di.RepositoryComponent
import com.obretro.app.util.di.FragmentScope
import dagger.Component

@FragmentScope
@Component(dependencies = [RepositoryComponent::class], modules = [ServerPresenterModule::class])
internal interface ServerComponent {
    fun inject(serverActivity: ServerEditActivity)
}

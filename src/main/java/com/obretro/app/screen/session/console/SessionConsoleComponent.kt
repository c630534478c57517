/*
 * Activity-scoped Dagger component that injects the session console activity, using repository
 * dependencies and the module's view, session ID and user ID.
 */
package com.obretro.app.screen.session.console

import com.obretro.app.data.di.RepositoryComponent
import com.obretro.app.util.di.ActivityScope

import dagger.Component

@ActivityScope
@Component(dependencies = [RepositoryComponent::class], modules = [SessionConsolePresenterModule::class])
interface SessionConsoleComponent {

  fun inject(activity: SessionConsoleActivity)

}

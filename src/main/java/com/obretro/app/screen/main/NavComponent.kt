/*
 * Dagger component that builds NavPresenter for MainActivity from NavPresenterModule's view and
 * the repository component's bindings.
 */
package com.obretro.app.screen.main

import com.obretro.app.data.di.RepositoryComponent
import com.obretro.app.util.di.ActivityScope

import dagger.Component

@Component(
    modules = [NavPresenterModule::class],
    dependencies = [RepositoryComponent::class])
@ActivityScope
interface NavComponent {
    fun inject(activity: MainActivity)
}

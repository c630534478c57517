/*
 * Dagger component, scoped to the activity, that injects PreLoginActivity using the presenter
 * module and the dependencies from RepositoryComponent.
 */
package com.obretro.app.screen.login.pre

import com.obretro.app.data.di.RepositoryComponent
import com.obretro.app.util.di.ActivityScope

import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(RepositoryComponent::class), modules = arrayOf(PreLoginPresenterModule::class))
interface PreLoginComponent {

    fun inject(activity: PreLoginActivity)
}

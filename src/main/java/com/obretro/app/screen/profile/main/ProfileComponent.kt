/*
 * Dagger component that takes repository bindings from RepositoryComponent, adds
 * ProfilePresenterModule's view and ids, and injects ProfileActivity.
 */
package com.obretro.app.screen.profile.main

import com.obretro.app.data.di.RepositoryComponent
import com.obretro.app.util.di.FragmentScope

import dagger.Component

@FragmentScope
@Component(dependencies = [RepositoryComponent::class], modules = [ProfilePresenterModule::class])
interface ProfileComponent {
    fun inject(activity: ProfileActivity)
}

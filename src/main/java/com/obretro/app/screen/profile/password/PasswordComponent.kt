/*
 * Dagger component that builds PasswordPresenter from RepositoryComponent plus
 * PasswordPresenterModule's view and ids, and injects PasswordActivity.
 */
package com.obretro.app.screen.profile.password

import com.obretro.app.data.di.RepositoryComponent
import com.obretro.app.util.di.FragmentScope

import dagger.Component

@FragmentScope
@Component(dependencies = [RepositoryComponent::class], modules = [PasswordPresenterModule::class])
interface PasswordComponent {
    fun inject(activity: PasswordActivity)
}

/*
 * Dagger component that injects LargeSessionDetailActivity, drawing repositories from
 * RepositoryComponent and the view from LargeSessionDetailPresenterModule.
 */
package com.obretro.app.screen.session.large.detail

import com.obretro.app.data.di.RepositoryComponent
import com.obretro.app.util.di.ActivityScope

import dagger.Component

@ActivityScope
@Component(dependencies = [RepositoryComponent::class],
        modules = [LargeSessionDetailPresenterModule::class])
interface LargeSessionDetailComponent {
    fun inject(activity: LargeSessionDetailActivity)
}

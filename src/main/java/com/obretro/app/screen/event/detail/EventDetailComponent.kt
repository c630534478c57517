/*
 * Dagger component that combines RepositoryComponent with EventDetailPresenterModule to inject
 * EventDetailActivity's presenter.
 */
package com.obretro.app.screen.event.detail

import com.obretro.app.data.di.RepositoryComponent
import com.obretro.app.util.di.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = [RepositoryComponent::class], modules = [EventDetailPresenterModule::class])
interface EventDetailComponent {

    fun inject(activity: EventDetailActivity)
}

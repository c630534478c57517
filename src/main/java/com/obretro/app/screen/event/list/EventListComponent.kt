/*
 * Dagger component with fragment scope that takes dependencies from RepositoryComponent and
 * EventListPresenterModule and injects them into EventListFragment.
 */
package com.obretro.app.screen.event.list

import com.obretro.app.data.di.RepositoryComponent
import com.obretro.app.util.di.FragmentScope
import dagger.Component

@FragmentScope
@Component(dependencies = arrayOf(RepositoryComponent::class), modules = arrayOf(EventListPresenterModule::class))
interface EventListComponent {
    fun inject(eventListFragment: EventListFragment)
}

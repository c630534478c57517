/*
 * Fragment-scoped Dagger component injecting PollListFragment from PollListPresenterModule and the
 * bindings exposed by RepositoryComponent.
 */
package com.obretro.app.screen.poll.list

import com.obretro.app.data.di.RepositoryComponent
import com.obretro.app.util.di.FragmentScope
import dagger.Component

@FragmentScope
@Component(dependencies = [RepositoryComponent::class], modules = [PollListPresenterModule::class])
interface PollListComponent {
    fun inject(fragment: PollListFragment)
}

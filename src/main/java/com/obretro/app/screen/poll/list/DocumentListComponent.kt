/*
 * Fragment-scoped Dagger component that injects DocumentListFragment using
 * DocumentListPresenterModule and the bindings exposed by RepositoryComponent.
 */
package com.obretro.app.screen.poll.list

import com.obretro.app.data.di.RepositoryComponent
import com.obretro.app.screen.document.list.DocumentListFragment
import com.obretro.app.util.di.FragmentScope
import dagger.Component

@FragmentScope
@Component(dependencies = [RepositoryComponent::class], modules = [DocumentListPresenterModule::class])
interface DocumentListComponent {
    fun inject(fragment: DocumentListFragment)
}

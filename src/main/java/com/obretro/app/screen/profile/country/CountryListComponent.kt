/*
 * Dagger component that injects CountryListActivity, with RepositoryComponent supplying
 * dependencies and CountryListPresenterModule supplying the view.
 */
package com.obretro.app.screen.profile.country

import com.obretro.app.data.di.RepositoryComponent
import com.obretro.app.util.di.FragmentScope
import dagger.Component

@FragmentScope
@Component(dependencies = [RepositoryComponent::class], modules = [CountryListPresenterModule::class])
interface CountryListComponent {
    fun inject(activity: CountryListActivity)
}

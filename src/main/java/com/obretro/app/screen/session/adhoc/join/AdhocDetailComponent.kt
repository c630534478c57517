/*
 * Activity-scoped Dagger component that injects the ad hoc detail activity, using repository
 * dependencies and the view supplied by its module.
 */
package com.obretro.app.screen.session.adhoc.join

import com.obretro.app.data.di.RepositoryComponent
import com.obretro.app.util.di.ActivityScope

import dagger.Component

@ActivityScope
@Component(dependencies = [RepositoryComponent::class], modules = [AdhocDetailPresenterModule::class])
interface AdhocDetailComponent {

  fun inject(activity: AdhocDetailActivity)

}

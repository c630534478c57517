/*
 * Dagger component at activity scope that builds the presenter from its module and repository
 * dependencies and injects it into the activity.
 */
package com.obretro.app.screen.session.detail

import com.obretro.app.data.di.RepositoryComponent
import com.obretro.app.util.di.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(RepositoryComponent::class),
        modules = arrayOf(SessionDetailPresenterModule::class))
interface SessionDetailComponent {
    fun inject(activity: SessionDetailActivity)
}

/*
 * Dagger graph in activity scope that adds the presenter module to RepositoryComponent's bindings
 * to inject SessionVerificationActivity.
 */
package com.obretro.app.screen.session.verify

import com.obretro.app.data.di.RepositoryComponent
import com.obretro.app.util.di.ActivityScope

import dagger.Component

@ActivityScope
@Component(dependencies = arrayOf(RepositoryComponent::class), modules = arrayOf(SessionVerificationPresenterModule::class))
interface SessionVerificationComponent {
    fun inject(activity: SessionVerificationActivity)
}

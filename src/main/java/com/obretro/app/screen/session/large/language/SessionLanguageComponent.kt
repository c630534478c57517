/*
 * Activity-scoped Dagger component that combines RepositoryComponent's bindings with the presenter
 * module to inject SessionLanguageActivity's fields.
 */
package com.obretro.app.screen.session.large.language

import com.obretro.app.data.di.RepositoryComponent
import com.obretro.app.util.di.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = [RepositoryComponent::class], modules = [SessionLanguagePresenterModule::class])
interface SessionLanguageComponent {
    fun inject(activity: SessionLanguageActivity)
}

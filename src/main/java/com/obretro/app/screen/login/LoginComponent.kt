/*
 * Dagger component that injects LoginActivity at activity scope. It takes repository bindings from
 * RepositoryComponent and the view from LoginPresenterModule.
 */
package com.obretro.app.screen.login

import com.obretro.app.data.di.RepositoryComponent
import com.obretro.app.util.di.ActivityScope
import dagger.Component

@ActivityScope
@Component(
        dependencies = [(RepositoryComponent::class)],
        modules = [(LoginPresenterModule::class)])
interface LoginComponent {

    fun inject(activity: LoginActivity)
}

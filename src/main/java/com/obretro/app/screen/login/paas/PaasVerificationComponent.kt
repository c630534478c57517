/*
 * Dagger component that injects the verification screen using repository dependencies and the
 * presenter module.
 */
package com.obretro.app.screen.login.paas

import com.obretro.app.data.di.RepositoryComponent
import com.obretro.app.util.di.ActivityScope
import dagger.Component

@ActivityScope
@Component(dependencies = [RepositoryComponent::class], modules = [PaasVerificationPresenterModule::class ])
interface PaasVerificationComponent {
    fun inject(activity: PaasVerificationActivity)
}

/*
 * Supplies the activity, as the contract's View, to the presenter's injected constructor.
 */
package com.obretro.app.screen.login.paas

import com.obretro.app.util.di.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class PaasVerificationPresenterModule(private val view: PaasVerificationContract.View) {
    /**
     * The view is scoped to the activity component, so each activity's component provides the same
     * single view instance.
     */
    @ActivityScope
    @Provides
    fun provideView() : PaasVerificationContract.View {
        return view
    }
}

/*
 * Dagger module that gives the view passed to its constructor to the graph, scoped to the
 * activity.
 */
package com.obretro.app.screen.session.verify

import com.obretro.app.util.di.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class SessionVerificationPresenterModule(private val view: SessionVerificationContract.View) {
    @ActivityScope
    @Provides
    fun provideView(): SessionVerificationContract.View = this.view
}

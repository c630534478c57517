/*
 * Provides the large-session detail view, given at construction, as an activity-scoped binding for
 * LargeSessionDetailComponent.
 */
package com.obretro.app.screen.session.large.detail

import com.obretro.app.util.di.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class LargeSessionDetailPresenterModule(private val view: LargeSessionDetailContract.View) {

    @ActivityScope
    @Provides
    fun provideView(): LargeSessionDetailContract.View {
        return view
    }

}

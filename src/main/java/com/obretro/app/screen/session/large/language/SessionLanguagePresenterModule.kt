/*
 * Dagger module that supplies the view passed in at construction to the activity-scoped graph as
 * SessionLanguageContract.View.
 */
package com.obretro.app.screen.session.large.language

import com.obretro.app.util.di.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class SessionLanguagePresenterModule(private val view: SessionLanguageContract.View){

    @ActivityScope
    @Provides
    fun provideView(): SessionLanguageContract.View {
        return view
    }
}

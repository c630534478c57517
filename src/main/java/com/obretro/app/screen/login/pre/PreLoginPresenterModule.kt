/*
 * Dagger module that returns the view given to its constructor, so the presenter receives the
 * activity as PreLoginContract.View.
 */
package com.obretro.app.screen.login.pre

import com.obretro.app.util.di.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class PreLoginPresenterModule(private val view: PreLoginContract.View) {

    @Provides
    @ActivityScope
    fun provideView(): PreLoginContract.View {
        return view
    }
}

/*
 * Supplies the view given at construction as NavContract.View, one instance per activity scope.
 */
package com.obretro.app.screen.main

import com.obretro.app.util.di.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class NavPresenterModule(private val view: NavContract.View) {

    @ActivityScope
    @Provides
    fun provideView() = view
}

/*
 * Dagger module that provides the screen's view, which the presenter constructor then receives.
 */
package com.obretro.app.screen.profile.country

import com.obretro.app.util.di.FragmentScope
import dagger.Module
import dagger.Provides

@Module
class CountryListPresenterModule(private val view: CountryListContract.View) {

    @FragmentScope
    @Provides
    fun provideView() = view
}

/*
 * Dagger module that hands the view and OTService given at construction to the fragment-scoped
 * graph, satisfying both ChatUserPresenter constructor parameters.
 */
package com.obretro.app.screen.poll.list

import com.obretro.app.service.OTService
import com.obretro.app.util.di.FragmentScope
import dagger.Module
import dagger.Provides

@Module
class ChatUserPresenterModule(private val view: ChatUserContract.View,
                              private val otService: OTService) {

    @FragmentScope
    @Provides
    fun provideView(): ChatUserContract.View {
        return view
    }

    @FragmentScope
    @Provides
    fun provideOTService(): OTService {
        return otService
    }
}

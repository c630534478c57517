package com.obretro.app.screen.settings.server

import com.obretro.app.util.di.FragmentScope
import dagger.Module
import dagger.Provides

/**
 * Dagger module that provides the view for the presenter
 *
 */
@Module
class ServerPresenterModule(private val view: ServerContract.View) {

    /**
     * Scoped like ServerComponent, so each component gets one view, the activity that built it.
     */
    @Provides
    @FragmentScope
    fun provideView(): ServerContract.View {
        return this.view
    }

}

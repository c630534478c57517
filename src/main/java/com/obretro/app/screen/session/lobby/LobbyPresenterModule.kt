/*
 * Supplies the activity-provided view and session to the Dagger graph, each under FragmentScope,
 * so one component returns the same instances.
 */
package com.obretro.app.screen.session.lobby

import com.obretro.app.data.model.Session
import com.obretro.app.util.di.FragmentScope
import dagger.Module
import dagger.Provides

@Module
class LobbyPresenterModule(private val view: LobbyContract.View, private val session: Session) {
    @FragmentScope
    @Provides
    fun provideView(): LobbyContract.View { return view }

    @FragmentScope
    @Provides
    fun provideSession(): Session { return session }
}

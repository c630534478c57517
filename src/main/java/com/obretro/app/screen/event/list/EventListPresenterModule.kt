/*
 * Binds the fragment's view, user id, user role and event type under fragment scope, feeding
 * EventListPresenter's constructor. The two strings are qualified as "userId" and "userRole" to
 * match the presenter's @Named parameters, and the Int is bound unqualified, so it fills
 * eventType.
 */
package com.obretro.app.screen.event.list

import com.obretro.app.util.di.FragmentScope
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class EventListPresenterModule(private val view: EventListContract.View,
                               private val userId: String,
                               private val userRole: String,
                               private val eventType: Int) {

    @FragmentScope
    @Provides
    fun provideView(): EventListContract.View {
        return view
    }

    @FragmentScope
    @Provides
    @Named("userId")
    fun provideUserId(): String {
        return userId
    }

    @FragmentScope
    @Provides
    @Named("userRole")
    fun provideUserRole(): String {
        return userRole
    }

    @FragmentScope
    @Provides
    fun provideEventType(): Int {
        return eventType
    }
}

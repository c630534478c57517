/*
 * Supplies the activity-specific values Dagger cannot create itself: the view, plus the event and
 * user ids under the "event_id" and "user_id" names the presenter's constructor asks for.
 */
package com.obretro.app.screen.event.detail

import com.obretro.app.util.di.ActivityScope
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class EventDetailPresenterModule(private val view: EventDetailContract.View, private val eventId: String, private val userId: String) {

    @ActivityScope
    @Provides
    fun provideView() = view

    @ActivityScope
    @Provides
    @Named("event_id")
    fun provideEventId() = eventId

    @ActivityScope
    @Provides
    @Named("user_id")
    fun provideUserId() = userId
}

/*
 * Dagger module that gives the session console graph its view and the session and user IDs.
 */
package com.obretro.app.screen.session.console

import com.obretro.app.util.di.ActivityScope

import dagger.Module
import dagger.Provides

import javax.inject.Named

@Module
class SessionConsolePresenterModule(private val view: SessionConsoleContract.View,
                                    private val sessionId: String,
                                    private val userId: String) {

  @ActivityScope
  @Provides
  fun provideView() = view

  /**
   * Named qualifiers match the presenter's constructor parameters and tell the two String bindings
   * apart.
   */
  @ActivityScope
  @Provides
  @Named("session_id")
  fun provideSessionId() = sessionId

  @ActivityScope
  @Provides
  @Named("user_id")
  fun provideUserId() = userId

}

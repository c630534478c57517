package com.obretro.app.screen.poll.list

import com.obretro.app.util.di.FragmentScope

import dagger.Module
import dagger.Provides

import javax.inject.Named

/**
 * This is a Dagger module. We use this to pass in the [PollListContract.View] dependency to
 * the [PollListPresenter].
 */

@Module
class PollListPresenterModule(private val view: PollListContract.View, private val sessionId: String, private val userId: String,
                              private val pollType : Int) {
  /**
   * The view is the fragment that built this module, so the presenter gets that fragment.
   */
  @Provides
  @FragmentScope
  fun provideView(): PollListContract.View = view

  @Provides
  @FragmentScope
  @Named("user_id")
  fun provideUserId() = userId

  /**
   * Both ids are Strings, so the names keep the session and user bindings apart.
   */
  @Provides
  @FragmentScope
  @Named("session_id")
  fun provideSessionId() = sessionId

  /**
   * Unqualified Int binding for the presenter's poll type. Any other unqualified Int in this
   * component would be a duplicate binding.
   */
  @Provides
  @FragmentScope
  fun providePollType(): Int = pollType

}

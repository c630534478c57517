/*
 * Dagger module for the password screen that gives the fragment-scoped graph its view and the user
 * and profile IDs.
 */
package com.obretro.app.screen.profile.password

import com.obretro.app.util.di.FragmentScope

import dagger.Module
import dagger.Provides

import javax.inject.Named

@Module
class PasswordPresenterModule(private val view: PasswordContract.View, private val userId: String, private val profileId: String) {

  @FragmentScope
  @Provides
  fun provideView(): PasswordContract.View = view

  /**
   * Named qualifiers keep the two String IDs apart.
   */
  @FragmentScope
  @Provides
  @Named("user_id")
  fun provideUserId(): String = userId

  @FragmentScope
  @Provides
  @Named("profile_id")
  fun provideProfileId(): String = profileId

}

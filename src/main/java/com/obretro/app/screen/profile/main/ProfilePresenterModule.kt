/*
 * Supplies the view and the two ids to ProfileComponent, with the ids tagged user_id and
 * profile_id to match ProfilePresenter's @Named constructor parameters.
 */
package com.obretro.app.screen.profile.main

import com.obretro.app.util.di.FragmentScope

import dagger.Module
import dagger.Provides

import javax.inject.Named

@Module
class ProfilePresenterModule(
        private val view: ProfileContract.View,
        private val userId: String,
        private val profileId: String) {

    @FragmentScope
    @Provides
    fun provideView() = view

    @FragmentScope
    @Provides
    @Named("user_id")
    fun provideUserId() = userId

    @FragmentScope
    @Provides
    @Named("profile_id")
    fun provideProfileId() = profileId
}

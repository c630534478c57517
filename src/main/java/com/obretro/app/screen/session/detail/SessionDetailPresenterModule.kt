/*
 * Supplies the view and the three identifiers that SessionDetailPresenter needs, all given when
 * the module is built and provided per activity scope.
 */
package com.obretro.app.screen.session.detail

import com.obretro.app.util.di.ActivityScope

import dagger.Module
import dagger.Provides

import javax.inject.Named

@Module
class SessionDetailPresenterModule(
        private val view: SessionDetailContract.View,
        private val sessionId: String,
        private val userId: String,
        private val role: String) {

    @ActivityScope
    @Provides
    fun provideView(): SessionDetailContract.View {
        return view
    }

    @ActivityScope
    @Provides
    @Named("session_id")
    fun provideSessionId(): String {
        return sessionId
    }

    @ActivityScope
    @Provides
    @Named("user_id")
    fun provideUserId(): String {
        return userId
    }

    /**
     * This is an unqualified String binding, so any plain String injected in this component, such
     * as the presenter's userRole, receives the role.
     */
    @ActivityScope
    @Provides
    fun provideUserRole(): String {
        return role
    }


}

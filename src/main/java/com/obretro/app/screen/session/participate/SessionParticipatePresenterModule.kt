/*
 * Dagger module that puts the values given to its constructor into the fragment-scoped graph, with
 * one provider per value. The fragment creates it with its views, OT service, session, user id,
 * role and hash, and injected classes then receive those values.
 */
package com.obretro.app.screen.session.participate

import com.obretro.app.data.model.Session
import com.obretro.app.screen.session.participate.large.LargeSessionParticipateContract
import com.obretro.app.screen.session.participate.regular.SessionParticipateContract
import com.obretro.app.service.OTService
import com.obretro.app.util.di.FragmentScope
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class SessionParticipatePresenterModule(private val view: SessionParticipateContract.View,
                                        private val childView: LargeSessionParticipateContract.View?,
                                        private val otService: OTService,
                                        private val session: Session,
                                        private val userId: String,
                                        private val role: String,
                                        private val sessionHash: String?) {

    @FragmentScope
    @Provides
    @Named("master")
    fun provideView(): SessionParticipateContract.View = view

    /**
     * The child view may be null, so anything that injects it must accept a nullable type.
     */
    @FragmentScope
    @Provides
    @Named("child")
    fun provideChildView(): LargeSessionParticipateContract.View? = childView

    @FragmentScope
    @Provides
    fun provideSession(): Session = session

    @FragmentScope
    @Provides
    @Named("user_id")
    fun provideUserId(): String = userId

    @FragmentScope
    @Provides
    @Named("role")
    fun provideUserRole(): String = role

    @FragmentScope
    @Provides
    @Named("hash")
    fun provideSessionHash(): String? = sessionHash

    @FragmentScope
    @Provides
    fun provideOTService(): OTService = otService
}

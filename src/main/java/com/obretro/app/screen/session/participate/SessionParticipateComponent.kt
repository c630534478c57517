/*
 * Dagger component that builds the session-participation graph from RepositoryComponent plus
 * SessionParticipatePresenterModule, and injects either the regular or the large session fragment.
 * Its FragmentScope matches the module's scoped providers.
 */
package com.obretro.app.screen.session.participate

import com.obretro.app.data.di.RepositoryComponent
import com.obretro.app.screen.session.participate.large.LargeSessionParticipateFragment
import com.obretro.app.screen.session.participate.regular.SessionParticipateFragment
import com.obretro.app.util.di.FragmentScope
import dagger.Component

@FragmentScope
@Component(dependencies = [RepositoryComponent::class], modules = [SessionParticipatePresenterModule::class])
interface SessionParticipateComponent {

    fun inject(fragment: SessionParticipateFragment)
    fun inject(fragment: LargeSessionParticipateFragment)
}

/*
 * Dagger component, scoped to a fragment, that injects ChatFragment using the chat presenter
 * module plus the bindings exported by RepositoryComponent.
 */
package com.obretro.app.screen.poll.list

import com.obretro.app.data.di.RepositoryComponent
import com.obretro.app.screen.message.chat.ChatFragment
import com.obretro.app.screen.message.chat.ChatPresenterModule
import com.obretro.app.util.di.FragmentScope
import dagger.Component

@FragmentScope
@Component(dependencies = [RepositoryComponent::class], modules = [ChatPresenterModule::class])
interface ChatComponent {
    fun inject(fragment: ChatFragment)
}

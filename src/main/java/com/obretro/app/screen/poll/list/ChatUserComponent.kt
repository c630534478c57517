/*
 * Fragment-scoped Dagger component that injects ChatUserFragment from ChatUserPresenterModule
 * alone, with no component dependency.
 */
package com.obretro.app.screen.poll.list

import com.obretro.app.screen.message.user.ChatUserFragment
import com.obretro.app.util.di.FragmentScope
import dagger.Component

@FragmentScope
@Component(modules = [ChatUserPresenterModule::class])
interface ChatUserComponent {
    fun inject(fragment: ChatUserFragment)
}

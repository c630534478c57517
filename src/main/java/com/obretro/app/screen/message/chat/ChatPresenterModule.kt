/*
 * A Dagger module that holds the chat screen's view, service, ids and chat type, given at
 * construction, and provides each of them in FragmentScope. Three of the Strings carry @Named
 * qualifiers so Dagger can tell them apart. otSessionId is the only unqualified String and fills
 * ChatPresenter's unqualified otSessionId parameter.
 */
package com.obretro.app.screen.message.chat

import com.obretro.app.screen.poll.list.ChatContract
import com.obretro.app.service.OTService
import com.obretro.app.util.di.FragmentScope
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class ChatPresenterModule(
    private val view: ChatContract.View,
    private val otService: OTService,
    private val sessionId: String,
    private val otSessionId: String,
    private val userId: String,
    private val friendId: String,
    private val chatType: Int) {

    @FragmentScope
    @Provides
    fun provideView(): ChatContract.View {
        return view
    }

    @FragmentScope
    @Provides
    fun provideOTService(): OTService {
        return otService
    }

    @FragmentScope
    @Provides
    @Named("session_id")
    fun provideSessionId(): String {
        return sessionId
    }

    /**
     * Unqualified, so this binding is the plain String binding in this graph.
     */
    @FragmentScope
    @Provides
    fun provideOTSessionId(): String {
        return otSessionId
    }

    @FragmentScope
    @Provides
    @Named("user_id")
    fun provideUserId(): String {
        return userId
    }

    @FragmentScope
    @Provides
    @Named("friend_id")
    fun provideFriendId(): String {
        return friendId
    }

    @FragmentScope
    @Provides
    fun provideChatType(): Int {
        return chatType
    }
}

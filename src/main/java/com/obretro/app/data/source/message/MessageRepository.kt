/*
 * Serves as the app's entry point for messages and passes every call unchanged to the
 * @Remote-qualified MessageDataSource.
 */
package com.obretro.app.data.source.message

import com.obretro.app.data.model.chat.ChatMessage
import com.obretro.app.util.annotation.Remote

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

import retrofit2.Response

@Singleton
open class MessageRepository @Inject constructor(
    @Remote private val remoteSource: MessageDataSource
) : MessageDataSource {

    override fun fetchGroupMessages(sessionId: String, type: String, otSessionId: String, page: Int, perPage: Int): Single<Response<List<ChatMessage>>> {
        // Arguments follow the interface order, with type before otSessionId. Both are Strings, so
        // a swapped positional argument would still compile.
        return remoteSource.fetchGroupMessages(sessionId, type, otSessionId, page, perPage)
    }

    override fun fetchPrivateMessages(sessionId: String, senderId: String, receiverId: String, otSessionId: String, page: Int, perPage: Int): Single<Response<List<ChatMessage>>> {
        // senderId and receiverId are both Strings passed by position, so swapping them here would
        // compile without any warning.
        return remoteSource.fetchPrivateMessages(sessionId, senderId, receiverId, otSessionId, page, perPage)
    }

    override fun sendMessage(sessionId: String, message: ChatMessage): Single<ChatMessage> {
        return remoteSource.sendMessage(sessionId, message)
    }

}

/*
 * Maps message requests onto ApiService, adds the fixed participant role to each one and passes
 * every call through handleObservable, inherited from RemoteDataSource. The group and private
 * fetches are paged by page and perPage. sendMessage posts one message for the session.
 */
package com.obretro.app.data.source.message

import android.content.Context

import com.obretro.app.data.api.ApiService
import com.obretro.app.data.model.chat.ChatMessage
import com.obretro.app.data.source.RemoteDataSource

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

import retrofit2.Response

@Singleton
class MessageRemoteDataSource @Inject constructor(
    context: Context,
    val apiService: ApiService
) : MessageDataSource, RemoteDataSource(context) {

    override fun fetchGroupMessages(sessionId: String, type: String, otSessionId: String, page: Int, perPage: Int): Single<Response<List<ChatMessage>>> {
        // Named arguments bind by name. Passing otSessionId before type here therefore does not
        // swap them, even though the interface declares type first.
        return handleObservable(
            apiService.fetchGroupMessages(
                sessionId = sessionId,
                otSessionId = otSessionId,
                type = type,
                currentRole = "participant",
                page = page,
                perPage = perPage
            )
        )
    }

    override fun fetchPrivateMessages(sessionId: String, senderId: String, receiverId: String, otSessionId: String, page: Int, perPage: Int): Single<Response<List<ChatMessage>>> {
        // senderId and receiverId are forwarded as given, so the caller decides which user fills
        // each slot.
        return handleObservable(
            apiService.fetchPrivateMessages(
                sessionId = sessionId,
                senderId = senderId,
                receiverId = receiverId,
                otSessionId = otSessionId,
                currentRole = "participant",
                page = page,
                perPage = perPage,
            )
        )
    }

    /**
     * The role is fixed to "participant" in all three calls.
     */
    override fun sendMessage(sessionId: String, message: ChatMessage): Single<ChatMessage> {
        // The message object is passed through unchanged. The emitted ChatMessage comes from the
        // API call, not from the argument.
        return handleObservable(
            apiService.sendMessage(
                sessionId = sessionId,
                role = "participant",
                message = message
            )
        )
    }

}

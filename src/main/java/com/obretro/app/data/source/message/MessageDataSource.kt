/*
 * Declares chat message access for a session. It covers paged group history and paged private
 * history, both also keyed by otSessionId, and sending one ChatMessage, which emits a ChatMessage
 * back.
 */
package com.obretro.app.data.source.message

import com.obretro.app.data.model.chat.ChatMessage

import io.reactivex.Single

import retrofit2.Response

interface MessageDataSource {

    fun fetchGroupMessages(sessionId: String, type: String, otSessionId: String, page: Int, perPage: Int): Single<Response<List<ChatMessage>>>
    /**
     * Private history is narrowed by both senderId and receiverId, on top of the session and
     * otSessionId.
     */
    fun fetchPrivateMessages(sessionId: String, senderId: String, receiverId: String, otSessionId: String, page: Int, perPage: Int): Single<Response<List<ChatMessage>>>
    fun sendMessage(sessionId: String, message: ChatMessage): Single<ChatMessage>

}

package com.obretro.app.data.model.chat

import com.google.gson.annotations.SerializedName

/**
 * A chat message. The app builds one to send; the server's reply, and the copy passed on to the
 * other connections as a signal, carry the stored message in data_2. type is the chat it belongs
 * to: "AskQuestion", "SpeakersOperators" or "PersonalMessage".
 */
class ChatMessage(
    @SerializedName("tb_session_id") val otSessionId: String?,
    @SerializedName("meeting_id") val sessionId: String?,
    senderId: String?,
    receiverId: String?,
    @SerializedName("sender_name") val senderName: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("type") val type: String?
) {

    @SerializedName("sender_id")
    var senderId: String? = senderId
        private set

    @SerializedName("receiver_id")
    var receiverId: String? = receiverId
        private set

    @SerializedName("data")
    var data_2: ChatData? = null

    fun setSenderId(senderId: String) {
        this.senderId = senderId
    }

    fun setReceiverId(receiverId: String) {
        this.receiverId = receiverId
    }
}

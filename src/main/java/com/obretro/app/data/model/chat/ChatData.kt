package com.obretro.app.data.model.chat

import com.google.gson.annotations.SerializedName

/**
 * The stored message as the server returns it inside a ChatMessage: who sent it to whom, the
 * sender's name, the text and the time it was stored.
 */
class ChatData(
    @SerializedName("sender_id") val senderId: String,
    @SerializedName("receiver_id") val receiverId: String
) {

    @SerializedName("sender_name")
    var senderName: String? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("time")
    var time: String? = null
}

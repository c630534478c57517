package com.obretro.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON carried in an OpenTok connection's data: who is connected and in which role. The role
 * text may hold several parts, such as "participant|Vip".
 */
class ConnectionData(
    @SerializedName("user_id") val userId: String,
    @SerializedName("display_name") val displayName: String,
    @SerializedName("role") val role: String
) {

    // Connected through a phone (SIP) line
    @SerializedName("is_sip")
    var isSip: Boolean = false

    @SerializedName("is_vip")
    var isVip: Boolean = false
}

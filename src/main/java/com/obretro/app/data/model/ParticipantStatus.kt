package com.obretro.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * The participant details of the current user in a session. A missing flag reads as not VIP.
 */
class ParticipantStatus {

    @SerializedName("is_vip")
    var isVip: Boolean = false
}

package com.obretro.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * The body of a failed API call. A body without the message leaves errorMessage null.
 */
class ErrorResponse {

    @SerializedName("error")
    var errorMessage: String? = null
}

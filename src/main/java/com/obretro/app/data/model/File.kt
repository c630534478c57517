package com.obretro.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * The stored file behind a document. The size is in bytes and may be unknown (null).
 */
class File {

    @SerializedName("size")
    var byteSize: Long? = null
}

/*
 * Models a recording with a required id and optional details from JSON. It is parcelled by reading
 * fields in the same order writeToParcel writes them.
 */
package com.obretro.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Recording(
    @SerializedName("id") val id: String
) : Parcelable {

    @SerializedName("name") var name: String? = null
    @SerializedName("user_name") var userName: String? = null
    @SerializedName("size") var byteSize: Long? = null
    @SerializedName("url") var url: String? = null
    @SerializedName("type") var type: String? = null

    constructor(parcel: Parcel) : this(parcel.readString() ?: "") {
        name = parcel.readString()
        userName = parcel.readString()
        // writeValue lets a null size come back as null. The safe cast also turns a value of any
        // other type into null.
        byteSize = parcel.readValue(Long::class.java.classLoader) as? Long
        url = parcel.readString()
        type = parcel.readString()
    }

    /**
     * Returns false when type is null. Otherwise it is true for every type except "text" in any
     * letter case, so "TEXT" gives false and "video" gives true.
     */
    val isAV: Boolean
        get() {
            val mediaType = type ?: return false
            return !mediaType.equals("text", ignoreCase = true)
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(userName)
        parcel.writeValue(byteSize)
        parcel.writeString(url)
        parcel.writeString(type)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Recording> {
        override fun createFromParcel(parcel: Parcel): Recording = Recording(parcel)
        override fun newArray(size: Int): Array<Recording?> = arrayOfNulls(size)
    }
}

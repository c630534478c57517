/*
 * Holds one request to speak from a user, parsed by Gson and passed as a Parcelable. The type
 * string tells the two kinds of request apart. The parcel constructor reads fields in the same
 * order that writeToParcel writes them.
 */
package com.obretro.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

class SpeakRequest : Parcelable {

    @SerializedName("user_id")
    val userId: String

    @SerializedName("id")
    var id: String? = null

    @SerializedName("meeting_id")
    var sessionId: String? = null

    @SerializedName("status")
    var status: String? = null

    @SerializedName("created_at")
    var createdAt: String? = null

    /**
     * The default takes the current epoch time in milliseconds when the object is built, but the
     * parcel constructor replaces it with the stored value.
     */
    @SerializedName("initiated_at")
    var initiatedAt: Long = Date().time

    @SerializedName("type")
    var type: String = "SpeakRequest"

    /**
     * With no type given, the request is a plain "SpeakRequest".
     */
    constructor(userId: String, type: String = "SpeakRequest") {
        this.userId = userId
        this.type = type
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId)
        dest.writeString(id)
        dest.writeString(sessionId)
        dest.writeString(status)
        dest.writeString(createdAt)
        dest.writeLong(initiatedAt)
        dest.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) {
        userId = parcel.readString() ?: ""
        id = parcel.readString()
        sessionId = parcel.readString()
        status = parcel.readString()
        createdAt = parcel.readString()
        // The long is read at the position where writeToParcel put it, between createdAt and type.
        initiatedAt = parcel.readLong()
        // A null type in the parcel falls back to "SpeakRequest" so that the field stays non-null.
        type = parcel.readString() ?: "SpeakRequest"
    }

    companion object CREATOR : Parcelable.Creator<SpeakRequest> {
        override fun createFromParcel(parcel: Parcel): SpeakRequest = SpeakRequest(parcel)
        override fun newArray(size: Int): Array<SpeakRequest?> = arrayOfNulls(size)
    }
}

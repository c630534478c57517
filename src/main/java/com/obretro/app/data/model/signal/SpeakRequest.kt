/*
 * Carries one speak request: a user id, a request id and a point-of-order flag, with Gson key
 * names for JSON and Parcelable support so it can pass between Android components.
 */
package com.obretro.app.data.model.signal

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class SpeakRequest(
    @SerializedName("user_id") val userId: String,
    @SerializedName("speak_request_id") val requestId: String,
    @SerializedName("is_point_of_order") val isPointOfOrder: Boolean
) : Parcelable {

    /**
     * Not a constructor parameter, so it starts false and travels through the parcel as a fourth
     * field after the three constructor values.
     */
    var byOperator: Boolean = false

    /**
     * Reads in exactly the order writeToParcel writes; a null string becomes empty, and byOperator
     * is restored after the primary constructor runs.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readString() ?: "", parcel.readByte() != 0.toByte()) {
        byOperator = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(requestId)
        parcel.writeByte(if (isPointOfOrder) 1 else 0)
        parcel.writeByte(if (byOperator) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SpeakRequest> {
        override fun createFromParcel(parcel: Parcel): SpeakRequest = SpeakRequest(parcel)
        override fun newArray(size: Int): Array<SpeakRequest?> = arrayOfNulls(size)
    }
}

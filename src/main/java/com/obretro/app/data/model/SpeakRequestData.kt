package com.obretro.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Wraps one request under the "speak_requests" key.
 */
class SpeakRequestData : Parcelable {

    @SerializedName("speak_requests")
    var speakRequest: SpeakRequest? = null

    /**
     * Leaves speakRequest null. writeParcelable stores the null, and reading it back gives null
     * again.
     */
    constructor()

    // Constructor building a speak request for the given user
    constructor(userId: String, isPointOfOrder: Boolean = false) {
        // The request type depends on whether it's a point of order or not
        val type = if (isPointOfOrder) "PointOfOrder" else "SpeakRequest"
        // initiatedAt is set here, at the moment this wrapper is built.
        this.speakRequest = SpeakRequest(userId, type)
    }

    // Parcel constructor
    constructor(parcel: Parcel) {
        // Uses SpeakRequest's class loader so the nested type resolves when the Parcel is read.
        speakRequest = parcel.readParcelable(SpeakRequest::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(speakRequest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SpeakRequestData> {
        override fun createFromParcel(parcel: Parcel): SpeakRequestData {
            return SpeakRequestData(parcel)
        }

        override fun newArray(size: Int): Array<SpeakRequestData?> {
            return arrayOfNulls(size)
        }
    }
}

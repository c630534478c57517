/*
 * Holds a validity flag, session info and a pin-required flag mapped by Gson, and passes them
 * through a Parcel.
 */
package com.obretro.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AdhocVerificationResponse(
    @SerializedName("valid") val isValid: Boolean = false,
    @SerializedName("session_info") val session: Session
) : Parcelable {

    /**
     * This is not a constructor parameter and defaults to false; the Parcel constructor sets it
     * after the other two fields.
     */
    @SerializedName("pin_required") var isPinProtected : Boolean = false

    /**
     * Each boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads as
     * true. A missing session becomes Session("-1", "").
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readParcelable(Session::class.java.classLoader) ?: Session("-1", "")) {
        isPinProtected = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isValid) 1 else 0)
        parcel.writeParcelable(session, flags)
        parcel.writeByte(if (isPinProtected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdhocVerificationResponse> {
        override fun createFromParcel(parcel: Parcel): AdhocVerificationResponse {
            return AdhocVerificationResponse(parcel)
        }

        override fun newArray(size: Int): Array<AdhocVerificationResponse?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds a Gson-mapped email, display name and optional pin, and passes them between Android
 * components as a Parcelable.
 */
package com.obretro.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AdhocParam(
    @SerializedName("email") val email : String,
    @SerializedName("display_name") val displayName : String
) : Parcelable
{
    @SerializedName("pin") var pin : String? = null

    // Sets pin after the primary constructor runs, so a null pin leaves the field null, the same
    // as its default.
    constructor(email : String, displayName : String, pin : String?) : this(email, displayName) {
        this.pin = pin
    }

    // A null string read from the parcel becomes an empty string for email and displayName because
    // both are non-null. Pin stays nullable and is read third, matching writeToParcel.
    constructor(parcel : Parcel) : this(parcel.readString() ?: "", parcel.readString() ?: "") {
        pin = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeString(displayName)
        parcel.writeString(pin)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdhocParam> {
        override fun createFromParcel(parcel: Parcel): AdhocParam {
            return AdhocParam(parcel)
        }

        override fun newArray(size: Int): Array<AdhocParam?> {
            return arrayOfNulls(size)
        }
    }
}

package com.obretro.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A session feature switch (messaging, polls, documents). A feature object without the flag reads
 * as disabled.
 */
class Feature() : Parcelable {

    @SerializedName("enabled")
    var isEnabled: Boolean = false

    constructor(parcel: Parcel) : this() {
        isEnabled = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isEnabled) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Feature> {
        override fun createFromParcel(parcel: Parcel): Feature = Feature(parcel)
        override fun newArray(size: Int): Array<Feature?> = arrayOfNulls(size)
    }
}

/*
 * Holds one poll choice, with its id and title from JSON and an unannotated isSelected flag, and
 * parcels all three in a fixed order.
 */
package com.obretro.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Une option de vote dans un sondage.
 */
class PollOption(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String
) : Parcelable {

    /**
     * Parcelled as a single byte. Any nonzero byte reads back as true.
     */
    var isSelected: Boolean = false

    /**
     * Reads id, title and then the flag, matching writeToParcel. A null string becomes empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    ) {
        isSelected = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PollOption> {
        override fun createFromParcel(parcel: Parcel): PollOption = PollOption(parcel)
        override fun newArray(size: Int): Array<PollOption?> = arrayOfNulls(size)
    }
}

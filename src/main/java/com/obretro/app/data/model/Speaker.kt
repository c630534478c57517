package com.obretro.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A speaker listed on a session, with the URL of an avatar picture.
 */
class Speaker() : Parcelable {

    @SerializedName("name")
    var name: String? = null

    @SerializedName("avatar")
    var avatar: String? = null

    /**
     * Fields are read in the order writeToParcel writes them: name, avatar.
     */
    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        avatar = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(avatar)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Speaker> {
        override fun createFromParcel(parcel: Parcel): Speaker = Speaker(parcel)
        override fun newArray(size: Int): Array<Speaker?> = arrayOfNulls(size)
    }
}

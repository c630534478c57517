package com.obretro.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The picture of a session, event or profile: the full-size URL and a thumbnail URL. Either may be
 * null.
 */
class Image() : Parcelable {

    @SerializedName("original_url")
    var originalUrl: String? = null

    @SerializedName("thumbnail_url")
    var thumbnailUrl: String? = null

    /**
     * Fields are read in the order writeToParcel writes them: original, then thumbnail.
     */
    constructor(parcel: Parcel) : this() {
        originalUrl = parcel.readString()
        thumbnailUrl = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(originalUrl)
        parcel.writeString(thumbnailUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image = Image(parcel)
        override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
    }
}

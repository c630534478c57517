/*
 * Holds an image payload (file, filename and content type) for Gson JSON mapping and Parcel
 * transport. The parcel constructor reads the fields in the same order that writeToParcel writes
 * them.
 */
package com.obretro.app.data.model.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ImageData() : Parcelable {
    @SerializedName("file")
    var file: String? = null
    @SerializedName("filename")
    var filename: String? = null
    /**
     * Starts as image/jpeg. Because the class has a no-arg constructor, that value stays when
     * incoming JSON omits the key.
     */
    @SerializedName("content_type")
    var contentType: String = "image/jpeg"

    constructor(parcel: Parcel) : this() {
        file = parcel.readString()
        filename = parcel.readString()
        // A null read falls back to image/jpeg, so the non-null property keeps its default.
        contentType = parcel.readString() ?: "image/jpeg"
    }

    /**
     * The field order here must match the parcel constructor. Reordering either side shifts every
     * value read back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(file)
        parcel.writeString(filename)
        parcel.writeString(contentType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageData> {
        override fun createFromParcel(parcel: Parcel): ImageData {
            return ImageData(parcel)
        }

        override fun newArray(size: Int): Array<ImageData?> {
            return arrayOfNulls(size)
        }
    }
}

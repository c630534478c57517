/*
 * Carries the audio and video ChildSessionMeta that Gson fills from the "audio" and "video" keys,
 * and passes them between Android components as a Parcelable.
 */
package com.obretro.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AVMeta() : Parcelable {

    @SerializedName("audio")
    var audioMeta : ChildSessionMeta? = null
    @SerializedName("video")
    var videoMeta : ChildSessionMeta? = null


    constructor(parcel: Parcel) : this() {
        audioMeta = parcel.readParcelable(ChildSessionMeta::class.java.classLoader)
        videoMeta = parcel.readParcelable(ChildSessionMeta::class.java.classLoader)
    }
    /**
     * Writes audio before video, and the Parcel constructor reads them in that same order, so the
     * two calls must stay in step; a null field comes back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(audioMeta, flags)
        parcel.writeParcelable(videoMeta, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR : Parcelable.Creator<AVMeta> {
        override fun createFromParcel(parcel: Parcel): AVMeta {
            return AVMeta(parcel)
        }

        override fun newArray(size: Int): Array<AVMeta?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds publish settings as a ChildSessionMeta and subscribe settings as an AVMeta with separate
 * audio and video, mapped by Gson from "publish" and "subscribe", and passes them as a Parcelable.
 */
package com.obretro.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ChildSessionSettings() : Parcelable {

    @SerializedName("publish")
    var publishMeta : ChildSessionMeta? = null
    @SerializedName("subscribe")
    var subscribeMeta : AVMeta? = null

    constructor(parcel: Parcel) : this() {
        publishMeta = parcel.readParcelable(ChildSessionMeta::class.java.classLoader)
        subscribeMeta = parcel.readParcelable(AVMeta::class.java.classLoader)
    }

    /**
     * Publish is written before subscribe, the order the Parcel constructor reads them, and each
     * nested object writes its own fields inside.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(publishMeta, flags)
        parcel.writeParcelable(subscribeMeta, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChildSessionSettings> {
        override fun createFromParcel(parcel: Parcel): ChildSessionSettings {
            return ChildSessionSettings(parcel)
        }

        override fun newArray(size: Int): Array<ChildSessionSettings?> {
            return arrayOfNulls(size)
        }
    }

}

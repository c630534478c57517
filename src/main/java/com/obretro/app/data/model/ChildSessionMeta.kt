/*
 * Wraps one optional OTData under the Gson key "meta" and passes it through a Parcel; AVMeta and
 * ChildSessionSettings nest it.
 */
package com.obretro.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ChildSessionMeta() : Parcelable {

    @SerializedName("meta")
    var data : OTData? = null

    constructor(parcel: Parcel) : this() {
        data = parcel.readParcelable(OTData::class.java.classLoader)
    }

    /**
     * A null data is written and read back as null, since the Parcel constructor applies no
     * fallback.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0

    }

    companion object CREATOR : Parcelable.Creator<ChildSessionMeta> {
        override fun createFromParcel(parcel: Parcel): ChildSessionMeta {
            return ChildSessionMeta(parcel)
        }

        override fun newArray(size: Int): Array<ChildSessionMeta?> {
            return arrayOfNulls(size)
        }
    }
}

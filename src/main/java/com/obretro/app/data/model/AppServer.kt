/*
 * Describes a server by id, code and name, an optional domain, contact URL and logo URL, and its
 * ServerInfo, as Gson maps them. Instances travel as Parcelables. The companion offers two
 * ready-made servers, staging and live, that pair fixed ids with the matching ServerInfo presets.
 */
package com.obretro.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AppServer(
    @SerializedName("id") val id : String,
    @SerializedName("code") val code : String,
    @SerializedName("name") val name : String,
    @SerializedName("domain") val domain : String?,
    @SerializedName("contact_url") val contactUrl : String?,
    @SerializedName("logo") val logoUrl : String?,
    @SerializedName("meta") val meta : ServerInfo
) : Parcelable {

    /**
     * Fields are read in writeToParcel's order. Null required strings become empty strings, and a
     * missing meta falls back to ServerInfo.live.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(ServerInfo::class.java.classLoader) ?: ServerInfo.live
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeString(domain)
        parcel.writeString(contactUrl)
        parcel.writeString(logoUrl)
        parcel.writeParcelable(meta, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppServer> {
        override fun createFromParcel(parcel: Parcel): AppServer {
            return AppServer(parcel)
        }

        override fun newArray(size: Int): Array<AppServer?> {
            return arrayOfNulls(size)
        }

        /**
         * The getter builds a new AppServer on each access, so callers never share one instance.
         */
        val staging : AppServer
            get() = AppServer("00", "Stag", "Staging", "", null,  null, ServerInfo.staging)
        val live : AppServer
            get() = AppServer("01", "US", "US", "", null, null, ServerInfo.live)
    }
}

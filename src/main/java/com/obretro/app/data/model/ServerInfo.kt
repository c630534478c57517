/*
 * Describes one backend environment by display name, API base URL and web URL, filled from JSON by
 * Gson or rebuilt from a Parcel. The companion also provides two preset environments.
 */
package com.obretro.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ServerInfo(
    @SerializedName("server") val serverName: String,
    @SerializedName("api") val baseUrl: String,
    @SerializedName("web") val webUrl: String
) : Parcelable {
    /**
     * Reads the three strings in write order, and turns any null into "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(serverName)
        parcel.writeString(baseUrl)
        parcel.writeString(webUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ServerInfo> {
        override fun createFromParcel(parcel: Parcel): ServerInfo {
            return ServerInfo(parcel)
        }

        override fun newArray(size: Int): Array<ServerInfo?> {
            return arrayOfNulls(size)
        }

        /**
         * Each read builds a new instance, and a plain class compares by identity, so
         * ServerInfo.staging == ServerInfo.staging is false.
         */
        val staging: ServerInfo get() = ServerInfo("Staging", "https://staging-api.appserver.example", "https://staging-app.appserver.example")
        val live: ServerInfo get() = ServerInfo("Live", "https://api.appserver.example", "https://live.appserver.example")
    }
}

/*
 * Holds the speaking configuration of a session and an optional data block, parsed by Gson and
 * passed as a Parcelable. The parcel constructor reads id, speakingMode, name and data in the
 * order writeToParcel writes them.
 */
package com.obretro.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class SessionSetting : Parcelable {

    @SerializedName("id")
    val id: String

    @SerializedName("speaking_mode")
    var speakingMode: String

    @SerializedName("name")
    var name: String? = null

    @SerializedName("data")
    var data: SessionSettingData? = null

    fun isRequestToSpeak(): Boolean {
        // Case is ignored, so "Request" and "REQUEST" return true; every other mode, including "",
        // returns false.
        return speakingMode.equals("request", true)
    }

    constructor(id: String, speakingMode: String) {
        this.id = id
        this.speakingMode = speakingMode
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(speakingMode)
        dest.writeString(name)
        dest.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) {
        this.id = parcel.readString() ?: ""
        // A null string from the parcel becomes "", which makes isRequestToSpeak false.
        this.speakingMode = parcel.readString() ?: ""
        this.name = parcel.readString()
        this.data = parcel.readParcelable(SessionSettingData::class.java.classLoader)
    }

    companion object CREATOR : Parcelable.Creator<SessionSetting> {
        override fun createFromParcel(parcel: Parcel): SessionSetting = SessionSetting(parcel)
        override fun newArray(size: Int): Array<SessionSetting?> = arrayOfNulls(size)
    }
}

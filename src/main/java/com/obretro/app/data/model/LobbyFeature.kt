package com.obretro.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The lobby (waiting room) setting of a session: whether it is on at all, and whether it holds
 * participants and viewers. A missing flag reads as false.
 */
class LobbyFeature() : Parcelable {

    @SerializedName("enabled")
    var isEnabled: Boolean = false

    @SerializedName("enabled_for_participants")
    var isEnabledForParticipants: Boolean = false

    @SerializedName("enabled_for_viewers")
    var isEnabledForViewers: Boolean = false

    /**
     * Each flag travels as one byte, in the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this() {
        isEnabled = parcel.readByte() != 0.toByte()
        isEnabledForParticipants = parcel.readByte() != 0.toByte()
        isEnabledForViewers = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isEnabled) 1 else 0)
        parcel.writeByte(if (isEnabledForParticipants) 1 else 0)
        parcel.writeByte(if (isEnabledForViewers) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LobbyFeature> {
        override fun createFromParcel(parcel: Parcel): LobbyFeature = LobbyFeature(parcel)
        override fun newArray(size: Int): Array<LobbyFeature?> = arrayOfNulls(size)
    }
}

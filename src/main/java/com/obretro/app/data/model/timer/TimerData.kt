/*
 * Holds one timer state: elapsed length and duration in seconds, a status string matching
 * SessionTimer.Status raw values, the type "up" or "down", and visibility, with Parcelable
 * support.
 */
package com.obretro.app.data.model.timer

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class TimerData() : Parcelable {

    var length: Long = 0
    var status: String = SessionTimer.Status.Reset.raw
    var type: String = "up"
    /**
     * Written with writeValue so a missing duration comes back from the parcel as null.
     */
    var duration: Long? = null
    /**
     * The JSON key differs from the property name.
     */
    @SerializedName("visibility") var isVisible: Boolean = false

    constructor(parcel: Parcel) : this() {
        length = parcel.readLong()
        status = parcel.readString() ?: SessionTimer.Status.Reset.raw
        type = parcel.readString() ?: "up"
        // Must read in the same order writeToParcel writes; a value that is not a Long becomes
        // null.
        duration = parcel.readValue(Long::class.java.classLoader) as? Long
        isVisible = parcel.readByte() != 0.toByte()
    }

    fun isCountDownTimer(): Boolean {
        // Any type other than exactly "down" is treated as counting up.
        return type == "down"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(length)
        parcel.writeString(status)
        parcel.writeString(type)
        parcel.writeValue(duration)
        parcel.writeByte(if (isVisible) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TimerData> {
        override fun createFromParcel(parcel: Parcel): TimerData = TimerData(parcel)
        override fun newArray(size: Int): Array<TimerData?> = arrayOfNulls(size)
    }
}

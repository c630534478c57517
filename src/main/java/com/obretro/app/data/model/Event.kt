package com.obretro.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * An event, which groups sessions. Passed to the event detail screen as a Parcelable; every Parcel
 * field must be written and read in the same order.
 */
class Event(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String
) : Parcelable {

    @SerializedName("description")
    var description: String? = null

    @SerializedName("start_time")
    var startDate: String? = null

    @SerializedName("end_time")
    var endDate: String? = null

    @SerializedName("images")
    var image: Image? = null

    @SerializedName("active_sessions")
    var activeSessions: Int = 0

    @SerializedName("total_sessions")
    var totalSessions: Int = 0

    /**
     * A null id or title from the parcel becomes "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    ) {
        description = parcel.readString()
        startDate = parcel.readString()
        endDate = parcel.readString()
        image = parcel.readParcelable(Image::class.java.classLoader)
        activeSessions = parcel.readInt()
        totalSessions = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(startDate)
        parcel.writeString(endDate)
        parcel.writeParcelable(image, flags)
        parcel.writeInt(activeSessions)
        parcel.writeInt(totalSessions)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Event> {
        override fun createFromParcel(parcel: Parcel): Event = Event(parcel)
        override fun newArray(size: Int): Array<Event?> = arrayOfNulls(size)
    }
}

/*
 * Carries the answer ids a user picked together with that user's id, serialized under answers_ids
 * and user_id, and can travel in a Parcel.
 */
package com.obretro.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PollSubmitData(
    @SerializedName("answers_ids") val selectedIds: List<String>,
    @SerializedName("user_id") val userId: String
) : Parcelable {
    /**
     * Reads the list and then the id, matching writeToParcel. A null list becomes empty and a null
     * id becomes an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList() ?: emptyList(),
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(selectedIds)
        parcel.writeString(userId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PollSubmitData> {
        override fun createFromParcel(parcel: Parcel): PollSubmitData = PollSubmitData(parcel)
        override fun newArray(size: Int): Array<PollSubmitData?> = arrayOfNulls(size)
    }
}

/*
 * Holds poll answer options alongside response counts and response percentages as Gson maps them,
 * and flattens them into a Parcel.
 */
package com.obretro.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AnswerResponse(
    @SerializedName("answers") val options: List<PollOption>,
    @SerializedName("responses") val responseCounts: List<Int>,
    @SerializedName("responses_percentage") val responsePercentages: List<Double>
) : Parcelable {
    /**
     * Reads the option list, then the int array, then the double array, which is the order
     * writeToParcel uses. A null array or list becomes an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(PollOption.CREATOR) ?: listOf(),
        parcel.createIntArray()?.toList() ?: listOf(),
        parcel.createDoubleArray()?.toList() ?: listOf()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(options)
        // The lists are converted to primitive arrays so that Parcel's int and double array
        // writers can be used.
        parcel.writeIntArray(responseCounts.toIntArray())
        parcel.writeDoubleArray(responsePercentages.toDoubleArray())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AnswerResponse> {
        override fun createFromParcel(parcel: Parcel): AnswerResponse {
            return AnswerResponse(parcel)
        }

        override fun newArray(size: Int): Array<AnswerResponse?> {
            return arrayOfNulls(size)
        }
    }

}

package com.obretro.app.data.model.login

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The signed-in user: the auth token for later calls, the user and profile ids, and the names.
 * Also comes as the "user" of a joined ad hoc or large session.
 */
class LoginResponse(
    @SerializedName("user_id") val userId: String,
    @SerializedName("profile_id") val profileId: String
) : Parcelable {

    @SerializedName("token")
    var token: String? = null

    @SerializedName("first_name")
    var firstName: String? = null

    @SerializedName("last_name")
    var lastName: String? = null

    /**
     * Reads in the order writeToParcel writes. A null user or profile id becomes "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    ) {
        token = parcel.readString()
        firstName = parcel.readString()
        lastName = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(profileId)
        parcel.writeString(token)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LoginResponse> {
        override fun createFromParcel(parcel: Parcel): LoginResponse = LoginResponse(parcel)
        override fun newArray(size: Int): Array<LoginResponse?> = arrayOfNulls(size)
    }
}

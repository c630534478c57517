/*
 * Pairs a session with optional user login data, mapped by Gson from "session" and "user", and
 * passes them between Android components as a Parcelable.
 */
package com.obretro.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.obretro.app.data.model.login.LoginResponse

class AdhocResponse(
    @SerializedName("session") val session: Session,
    @SerializedName("user") val userData: LoginResponse?
) : Parcelable {
    /**
     * If no session is read back, Session("-1", "") is used because the field is non-null, while
     * userData may stay null. Reads follow writeToParcel's order: session, then user.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Session::class.java.classLoader) ?: Session("-1", ""),
        parcel.readParcelable(LoginResponse::class.java.classLoader)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(session, flags)
        parcel.writeParcelable(userData, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdhocResponse> {
        override fun createFromParcel(parcel: Parcel): AdhocResponse {
            return AdhocResponse(parcel)
        }

        override fun newArray(size: Int): Array<AdhocResponse?> {
            return arrayOfNulls(size)
        }
    }
}

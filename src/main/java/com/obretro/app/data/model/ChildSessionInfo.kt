/*
 * Groups a Session, its ChildSessionSettings and optional user login data under the Gson keys
 * "session_info", "settings" and "user", all nullable, and passes them as a Parcelable.
 */
package com.obretro.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.obretro.app.data.model.login.LoginResponse

class ChildSessionInfo : Parcelable {

    @SerializedName("session_info") var session : Session? = null
    @SerializedName("settings") var settings : ChildSessionSettings? = null
    @SerializedName("user") var userData : LoginResponse? = null

    /**
     * The empty constructor leaves all three fields null; the Parcel constructor delegates to it
     * and then fills them.
     */
    constructor()
    constructor(parcel: Parcel) : this() {
        session = parcel.readParcelable(Session::class.java.classLoader)
        settings = parcel.readParcelable(ChildSessionSettings::class.java.classLoader)
        userData = parcel.readParcelable(LoginResponse::class.java.classLoader)
    }

    /**
     * Writes session, settings and user in that order, which is the order the Parcel constructor
     * reads them; null fields round-trip as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(session, flags)
        parcel.writeParcelable(settings, flags)
        parcel.writeParcelable(userData, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChildSessionInfo> {
        override fun createFromParcel(parcel: Parcel): ChildSessionInfo {
            return ChildSessionInfo(parcel)
        }

        override fun newArray(size: Int): Array<ChildSessionInfo?> {
            return arrayOfNulls(size)
        }
    }
}

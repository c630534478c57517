/*
 * Groups a profile, a user, an image and two ids as received under Gson keys, and parcels them for
 * passing between components. The nested objects go through writeParcelable and come back through
 * readParcelable with each class's loader, in the same order as written. The two id strings follow
 * them.
 */
package com.obretro.app.data.model.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class UserInfo() : Parcelable {
    @SerializedName("profile") var profile: Profile? = null
    @SerializedName("user") var user: User? = null
    @SerializedName("user_image") var imageData: ImageData? = null
    @SerializedName("user_id") var userId: String? = null
    /**
     * Filled from the JSON id key, which is separate from user_id.
     */
    @SerializedName("id") var profileId: String? = null

    /**
     * Transient keeps imageUrl out of Gson mapping. It is not written to the parcel either, so it
     * is null after a parcel round trip.
     */
    @Transient
    var imageUrl: String? = null

    constructor(parcel: Parcel) : this() {
        profile = parcel.readParcelable(Profile::class.java.classLoader)
        user = parcel.readParcelable(User::class.java.classLoader)
        imageData = parcel.readParcelable(ImageData::class.java.classLoader)
        userId = parcel.readString()
        profileId = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(profile, flags)
        parcel.writeParcelable(user, flags)
        parcel.writeParcelable(imageData, flags)
        parcel.writeString(userId)
        parcel.writeString(profileId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserInfo> {
        override fun createFromParcel(parcel: Parcel): UserInfo {
            return UserInfo(parcel)
        }

        override fun newArray(size: Int): Array<UserInfo?> {
            return arrayOfNulls(size)
        }
    }
}

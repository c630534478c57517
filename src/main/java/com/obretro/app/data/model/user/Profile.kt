package com.obretro.app.data.model.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.obretro.app.data.model.Image

/**
 * A user's profile: its id, the user, the picture, the country name and a title. A profile sent for
 * an update carries only the id, title and country.
 */
class Profile(@SerializedName("id") val id: String) : Parcelable {

    @SerializedName("user")
    var user: User? = null

    @SerializedName("image")
    var image: Image? = null

    @SerializedName("country")
    var country: String? = null

    @SerializedName("title")
    var title: String? = null

    /**
     * Reads in the order writeToParcel writes. A null id becomes "".
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "") {
        user = parcel.readParcelable(User::class.java.classLoader)
        image = parcel.readParcelable(Image::class.java.classLoader)
        country = parcel.readString()
        title = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeParcelable(user, flags)
        parcel.writeParcelable(image, flags)
        parcel.writeString(country)
        parcel.writeString(title)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Profile> {
        override fun createFromParcel(parcel: Parcel): Profile = Profile(parcel)
        override fun newArray(size: Int): Array<Profile?> = arrayOfNulls(size)
    }
}

/*
 * Carries a user's id, name and email plus optional password-change fields and a uuid. Gson maps
 * these to JSON keys, and the class is passed between components as a Parcelable. writeToParcel
 * writes the four constructor strings and then the four extra fields. The Parcel constructor reads
 * them back in that exact order, so both lists must change together.
 */
package com.obretro.app.data.model.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class User(
        @SerializedName("id")
        var id: String,
        @SerializedName("first_name")
        var firstName: String,
        @SerializedName("last_name")
        var lastName: String,
        @SerializedName("email")
        var email: String
) : Parcelable {
    /**
     * The password fields stay null unless set. Null survives the parcel round trip because
     * writeString and readString carry null through.
     */
    @SerializedName("current_password")
    var currentPassword: String? = null
    @SerializedName("password")
    var password: String? = null
    @SerializedName("password_confirmation")
    var passwordConfirmation: String? = null
    @SerializedName("uuid")
    var uuid: String = ""

    /**
     * Null reads for the four required strings become empty strings, so a user restored from a
     * parcel never holds null in these properties.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: ""
    ) {
        currentPassword = parcel.readString()
        password = parcel.readString()
        passwordConfirmation = parcel.readString()
        // Falls back to the empty string, matching the initial value of uuid.
        uuid = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(email)
        parcel.writeString(currentPassword)
        parcel.writeString(password)
        parcel.writeString(passwordConfirmation)
        parcel.writeString(uuid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel)
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}

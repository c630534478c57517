package com.obretro.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One language channel of a session, spoken or sign. The code names the channel ("floor" is the
 * original audio); isLabel marks a list row that only heads the sign languages.
 */
class Language(
    @SerializedName("name") val name: String,
    @SerializedName("code") val code: String
) : Parcelable {

    @SerializedName("is_sign_language")
    var isSignLanguage: Boolean = false

    // A list-only marker, never sent or parcelled
    @Transient
    var isLabel: Boolean = false

    /**
     * Reads in the order writeToParcel writes: name, code, then the sign-language flag. A null
     * name or code becomes "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    ) {
        isSignLanguage = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeByte(if (isSignLanguage) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Language> {
        override fun createFromParcel(parcel: Parcel): Language = Language(parcel)
        override fun newArray(size: Int): Array<Language?> = arrayOfNulls(size)

        /**
         * The floor channel. A getter, so each access builds a new Language.
         */
        val default: Language
            get() = Language("Floor", "floor")
    }
}

package com.obretro.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A document shared in a session, from the document list or a "document created" signal. A
 * document for interpreters only raises no notification.
 */
class Document() : Parcelable {

    @SerializedName("title")
    var title: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("file_name")
    var fileName: String? = null

    @SerializedName("file")
    var file: File? = null

    @SerializedName("interpreter_only")
    var interpreterOnly: Boolean = false

    /**
     * Fields must be read in the order writeToParcel writes them; the file travels as its size,
     * after a byte that tells whether there is one.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        url = parcel.readString()
        type = parcel.readString()
        fileName = parcel.readString()
        if (parcel.readByte() != 0.toByte()) {
            file = File().apply { byteSize = parcel.readValue(Long::class.java.classLoader) as? Long }
        }
        interpreterOnly = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeString(type)
        parcel.writeString(fileName)
        parcel.writeByte(if (file != null) 1 else 0)
        file?.let { parcel.writeValue(it.byteSize) }
        parcel.writeByte(if (interpreterOnly) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Document> {
        override fun createFromParcel(parcel: Parcel): Document = Document(parcel)
        override fun newArray(size: Int): Array<Document?> = arrayOfNulls(size)
    }
}

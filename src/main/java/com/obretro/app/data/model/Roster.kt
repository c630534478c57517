/*
 * Holds one participant's session, stream and connection state, with each field mapped to a JSON
 * key through Gson's SerializedName annotations, and carries it between Android components as a
 * Parcelable. Most flags are kept as strings, and the isX(flag) setters fill them with "true" or
 * "false". The Parcel constructor reads values in exactly the order that writeToParcel writes
 * them, and CREATOR uses that constructor to rebuild instances.
 */
package com.obretro.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * sessionId is the only value required at construction and the only one that cannot be null; every
 * other field starts with its default and is set afterwards.
 */
class Roster(@SerializedName("session_id") val sessionId: String) : Parcelable {

    @SerializedName("user_id")
    var userId: String? = null

    @SerializedName("session_name")
    var sessionName: String? = null

    @SerializedName("channel")
    var currentChannel: String? = null

    @SerializedName("role")
    var userRole: String? = null

    @SerializedName("user_name")
    var userName: String? = null

    @SerializedName("stream_id")
    var streamId: String? = null

    @SerializedName("stream_name")
    var streamName: String? = null

    @SerializedName("publisher")
    var isPublishing: String? = null

    @SerializedName("audio")
    var publishingAudio: String? = null

    @SerializedName("video")
    var publishingVideo: String? = null

    /**
     * Unlike the other string flags, which start as null, this one starts as the string "false"
     * when the object is built in code.
     */
    @SerializedName("screen_share")
    var sharingScreen: String? = "false"

    @SerializedName("connected_at")
    var connectedAt: String? = null

    @SerializedName("disconnected_at")
    var disconnectedAt: String? = null

    @SerializedName("connected")
    var isConnected: String? = null

    /**
     * The reading constructor falls back to "Android" when the parceled value is null, so this
     * field never holds null after a round trip.
     */
    @SerializedName("browser")
    var browser: String = "Android"

    @SerializedName("microphone")
    var hasMicrophoneAccess: Boolean = false

    @SerializedName("camera")
    var hasCameraAccess: Boolean = false

    @SerializedName("error_code")
    var errorCode: String? = null

    @SerializedName("audio_stat")
    var audioStat: String? = null

    @SerializedName("video_stat")
    var videoStat: String? = null

    @SerializedName("guid")
    var guid: String? = null

    /**
     * A null session id in the parcel becomes "". The reads below must stay in the same order as
     * the writes in writeToParcel.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "") {
        userId = parcel.readString()
        sessionName = parcel.readString()
        currentChannel = parcel.readString()
        userRole = parcel.readString()
        userName = parcel.readString()
        streamId = parcel.readString()
        streamName = parcel.readString()
        isPublishing = parcel.readString()
        publishingAudio = parcel.readString()
        publishingVideo = parcel.readString()
        sharingScreen = parcel.readString()
        connectedAt = parcel.readString()
        disconnectedAt = parcel.readString()
        isConnected = parcel.readString()
        browser = parcel.readString() ?: "Android"
        // Each boolean takes one byte, and any nonzero byte reads back as true.
        hasMicrophoneAccess = parcel.readByte() != 0.toByte()
        hasCameraAccess = parcel.readByte() != 0.toByte()
        errorCode = parcel.readString()
        audioStat = parcel.readString()
        videoStat = parcel.readString()
        guid = parcel.readString()
        // The error code is written a second time at the end; consume that copy.
        parcel.readString()
    }

    /**
     * Shares its name with the string property but only stores its text form; for example,
     * isPublishing(false) stores "false", and a call with no argument stores "true".
     */
    fun isPublishing(flag: Boolean = true) {
        isPublishing = flag.toString()
    }

    fun isPublishingAudio(flag: Boolean = true) {
        publishingAudio = flag.toString()
    }

    fun isPublishingVideo(flag: Boolean = true) {
        publishingVideo = flag.toString()
    }

    fun isConnected(flag: Boolean = true) {
        isConnected = flag.toString()
    }

    /**
     * Adding or reordering a field means changing this method and the reading constructor
     * together, or later values read back into the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sessionId)
        parcel.writeString(userId)
        parcel.writeString(sessionName)
        parcel.writeString(currentChannel)
        parcel.writeString(userRole)
        parcel.writeString(userName)
        parcel.writeString(streamId)
        parcel.writeString(streamName)
        parcel.writeString(isPublishing)
        parcel.writeString(publishingAudio)
        parcel.writeString(publishingVideo)
        parcel.writeString(sharingScreen)
        parcel.writeString(connectedAt)
        parcel.writeString(disconnectedAt)
        parcel.writeString(isConnected)
        parcel.writeString(browser)
        // Writes 1 for true and 0 for false, which the reading constructor turns back into a
        // Boolean.
        parcel.writeByte((if (hasMicrophoneAccess) 1 else 0).toByte())
        parcel.writeByte((if (hasCameraAccess) 1 else 0).toByte())
        parcel.writeString(errorCode)
        parcel.writeString(audioStat)
        parcel.writeString(videoStat)
        parcel.writeString(guid)
        parcel.writeString(errorCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the creator through the static field named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<Roster> {
        override fun createFromParcel(parcel: Parcel): Roster {
            return Roster(parcel)
        }

        override fun newArray(size: Int): Array<Roster?> {
            return arrayOfNulls(size)
        }
    }
}

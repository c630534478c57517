/*
 * Holds the numeric and boolean options inside a session setting, parsed by Gson and passed as a
 * Parcelable. Every field is a primitive, so nothing here can be null. The parcel constructor
 * reads the count and then the two flags in the same order as writeToParcel.
 */
package com.obretro.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class SessionSettingData : Parcelable {

    @SerializedName("active_mics")
    val activeMics: Int

    @SerializedName("video_stream_to_smart_devices")
    val videoStreamToSmartDevices: Boolean

    @SerializedName("smart_device_camera")
    val smartDeviceCamera: Boolean

    /**
     * The parameter order here differs from the field declaration order, so callers must pass the
     * camera flag before the video stream flag.
     */
    constructor(activeMics: Int, smartDeviceCamera: Boolean, videoStreamToSmartDevices: Boolean) {
        this.activeMics = activeMics
        this.smartDeviceCamera = smartDeviceCamera
        this.videoStreamToSmartDevices = videoStreamToSmartDevices
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(activeMics)
        // Each boolean becomes one byte, 1 or 0, because the flags are written without any null
        // state.
        dest.writeByte(if (smartDeviceCamera) 1 else 0)
        dest.writeByte(if (videoStreamToSmartDevices) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) {
        // The reads mirror the writes: first the int, then the camera byte, then the video byte;
        // any nonzero byte reads back as true.
        this.activeMics = parcel.readInt()
        this.smartDeviceCamera = parcel.readByte() != 0.toByte()
        this.videoStreamToSmartDevices = parcel.readByte() != 0.toByte()
    }

    companion object CREATOR : Parcelable.Creator<SessionSettingData> {
        override fun createFromParcel(parcel: Parcel): SessionSettingData = SessionSettingData(parcel)
        override fun newArray(size: Int): Array<SessionSettingData?> = arrayOfNulls(size)
    }
}

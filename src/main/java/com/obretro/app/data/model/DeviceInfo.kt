package com.obretro.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Sent with every server mapper call: the app's device id and the Android release, e.g. "13".
 */
class DeviceInfo(
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("platform_version") val platformVersion: String
)

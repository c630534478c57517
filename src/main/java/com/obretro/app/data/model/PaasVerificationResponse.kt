package com.obretro.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Result of a meeting space (PaaS) code check. data is null when no server matches the code.
 */
class PaasVerificationResponse(@SerializedName("data") val data: AppServer?)

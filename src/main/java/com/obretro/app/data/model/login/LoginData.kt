package com.obretro.app.data.model.login

import com.google.gson.annotations.SerializedName

/**
 * Credentials sent to the user endpoints. Sign-in sends the password; logout sends the auth token
 * with an empty password.
 */
class LoginData(
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String,
    @SerializedName("token") val token: String? = null
)

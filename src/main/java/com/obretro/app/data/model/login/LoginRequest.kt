package com.obretro.app.data.model.login

import com.google.gson.annotations.SerializedName

/**
 * Body of sign-in, logout and login status calls, with the credentials under "user".
 */
class LoginRequest(@SerializedName("user") val data: LoginData)

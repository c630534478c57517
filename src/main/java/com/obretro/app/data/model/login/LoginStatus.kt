package com.obretro.app.data.model.login

import com.google.gson.annotations.SerializedName

/**
 * Whether the account is already signed in elsewhere. A missing flag reads as not signed in.
 */
class LoginStatus {

    @SerializedName("logged_in")
    var loggedIn: Boolean = false

    fun isLoggedIn(): Boolean = loggedIn
}

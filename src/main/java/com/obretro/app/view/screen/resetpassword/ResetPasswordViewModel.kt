/*
 * Checks the entered email with EmailValidator and, if it passes, asks UserManager to send a
 * password request. A rejected email yields label_invalid_email through errorResId. The request
 * result is handled by ResetPasswordConsumer, which receives this view model.
 */
package com.obretro.app.view.screen.resetpassword

import androidx.lifecycle.MutableLiveData
import b9.EmailValidator
import com.obretro.app.R
import p8.Event
import s8.BaseViewModel
import u9.ResetPasswordConsumer
import xa.Functions
import z8.UserManager

class ResetPasswordViewModel(private val userManager: UserManager,
                             private val utility: EmailValidator) : BaseViewModel() {

    val errorResId = MutableLiveData<Event<Int>>()
    val messageEvent = MutableLiveData<Event<String>>()

    val loading = MutableLiveData<Boolean>()
    val email = MutableLiveData<String>()

    fun resetPassword() {
        // The current value, which may still be null if nothing was typed, goes straight to the
        // validator. Its answer alone decides whether the request is sent.
        if (!utility.isValidEmail(email.value))
            errorResId.value = Event(R.string.label_invalid_email)
        else
            execute {
                userManager.requestPassword(email.value!!)
                    .subscribe(ResetPasswordConsumer(this),
                               Functions.ERROR_CONSUMER)
            }
    }

}

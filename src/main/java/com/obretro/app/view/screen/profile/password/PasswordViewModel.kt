/*
 * Validates the change-password form and, once all three fields are filled, asks UserManager to
 * change the password. Field values arrive from the layout through the password LiveData fields.
 * Outcomes go back to the fragment as Event-wrapped values in hintResId, messageEvent and
 * successEvent.
 */
package com.obretro.app.view.screen.profile.password

import androidx.lifecycle.MutableLiveData
import com.obretro.app.R
import p8.Event
import s8.BaseViewModel
import s9.PasswordConsumer
import xa.Functions
import z8.UserManager

class PasswordViewModel(private val userManager: UserManager) : BaseViewModel() {

    val loading = MutableLiveData<Boolean>()
    val password = MutableLiveData("")
    val newPassword = MutableLiveData("")
    val retypedPassword = MutableLiveData("")

    val hintResId = MutableLiveData<Event<Int>>()
    val messageEvent = MutableLiveData<Event<String>>()
    val successEvent = MutableLiveData<Event<Boolean>>()

    /**
     * The checks run in order and only the first blank field is reported. With password "old1",
     * newPassword "" and retypedPassword "", the result is hint_new_password.
     */
    fun changePassword() {
        when {
            password.value.isNullOrBlank() -> {
                hintResId.value = Event(R.string.hint_old_password)
            }
            newPassword.value.isNullOrBlank() -> {
                hintResId.value = Event(R.string.hint_new_password)
            }
            retypedPassword.value.isNullOrBlank() -> {
                hintResId.value = Event(R.string.hint_retype_password)
            }
            else -> execute {
                // The !! calls cannot throw here, because each value has already passed
                // isNullOrBlank as false.
                userManager.changePassword(
                    password.value!!,
                    newPassword.value!!,
                    retypedPassword.value!!
                ).subscribe(
                    PasswordConsumer(this),
                    Functions.ERROR_CONSUMER
                )
            }
        }
    }
}

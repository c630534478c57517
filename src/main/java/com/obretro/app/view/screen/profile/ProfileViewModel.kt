/*
 * Backs the profile form. The first name, last name, phone and email fields are filled from
 * UserManager at construction, and a fetchProfile request is then subscribed with
 * ProfileLoadedConsumer. updateProfile validates the names and sends the trimmed values with
 * avatarUploadUri to UserManager, and ProfileUpdatedConsumer gets the outcome. The avatar
 * MediatorLiveData combines the stored avatar URL with avatarUploadUri.
 */
package com.obretro.app.view.screen.profile

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.obretro.app.R
import event.Event
import p.c0_2
import p.y_2
import profile.ProfileLoadedConsumer
import profile.ProfileUpdatedConsumer
import user.UserManager
import v.m0_2
import xa.Functions

class ProfileViewModel(
    private val context: Context,
    private val userManager: UserManager
) : BaseViewModel() {

    /**
     * Null until ProfileFragment assigns it, which is why onCleared uses a safe call.
     */
    var pickedAvatarUri: MutableLiveData<Uri>? = null
    val isLoading = MutableLiveData<Boolean>()
    val firstName = MutableLiveData<String>("")
    val lastName = MutableLiveData<String>("")
    val phone = MutableLiveData<String>("")
    val email = MutableLiveData<String>("")
    val displayName = n4.a_2.u(userManager.profile, c0_2(10))
    val profileError = MutableLiveData<Event<Int>>()
    val updateResult = MutableLiveData<Event<String>>()
    val toastMessage = MutableLiveData<String>()
    var avatarUploadUri = MutableLiveData<Uri>()
    val avatar: MediatorLiveData<String> = MediatorLiveData<String>().apply {
        addSource(userManager.avatarUrl, y_2(this@ProfileViewModel, 5, this))
        addSource(avatarUploadUri, m0_2(this@ProfileViewModel, 4, this))
    }

    init {
        // Runs before the fetch is subscribed, so the fields start from UserManager's current
        // values.
        loadProfile()

        unCompositeOnDestroy {
            userManager.fetchProfile()
                .subscribe(ProfileLoadedConsumer(this), Functions.d)
        }
    }

    override fun onCleared() {
        pickedAvatarUri?.i(null)
        super.onCleared()
    }

    fun loadProfile() {
        firstName.i(userManager.firstName.value)
        lastName.i(userManager.lastName.value)
        email.i(userManager.email.value)
        phone.i(userManager.phone.value)
    }

    fun updateProfile() {
        // First name is checked before last name, so with both blank only the first-name error is
        // reported.
        if (firstName.value.isNullOrBlank()) {
            profileError.i(Event(R.string.hint_enter_first_name))
        } else if (lastName.value.isNullOrBlank()) {
            profileError.i(Event(R.string.hint_enter_last_name))
        } else {
            unCompositeOnDestroy {
                userManager.updateProfile(
                    avatarUploadUri.value,
                    phone.value?.trim(),
                    firstName.value!!.trim(),
                    lastName.value!!.trim()
                ).subscribe(ProfileUpdatedConsumer(this), Functions.d)
            }
        }
    }
}

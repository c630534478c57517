/*
 * Holds the address field and the results of looking up that server through UserManager, exposed
 * as LiveData for EnterpriseFragment.
 */
package com.obretro.app.view.screen.enterprise

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.obretro.app.R
import event.Event
import model.ServerInfo
import user.UserManager

class EnterpriseViewModel(private val userManager: UserManager) : BaseViewModel() {

    val loading = MutableLiveData<Boolean>()
    val errorMessageId = MutableLiveData<Event<Int>>()
    val errorMessage = MutableLiveData<Event<String>>()
    val serverInfo = MutableLiveData<ServerInfo>()

    val serverAddress = MutableLiveData<String>()

    fun fetchServerInfo() {
        // A null, empty or whitespace-only address such as "  " produces the required-fields error
        // without sending any request.
        if (serverAddress.value == null || serverAddress.value.isNullOrBlank()) {
            errorMessageId.value = Event(R.string.error_message_all_fields_required)
        } else {
            addDisposable {
                userManager.getServerInfo(serverAddress.value!!)
                    .subscribe({ serverInfo.value = it }, { errorMessage.value = Event(it.message ?: it.toString()) })
            }
        }
    }
}

/*
 * Holds the login form state as LiveData and drives the login flow. validateAndLogin checks the
 * fields and calls checkIfUserLoggedInToAnotherDevice. That method either raises the
 * device-conflict flag or queries the active session, and loginUser then sends the login request.
 * useSsoLogin picks the password or SSO branch in both later steps. Results go to observers built
 * with this view model, and each subscription is wrapped in keepDisposed.
 */
package com.obretro.app.view.screen.login

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.obretro.app.R
import event.Event
import settings.AppSettings
import settings.BuildInterface
import user.UserManager
import login.LoginErrorHandler
import login.LoginResultObserver
import login.LoginSuccessHandler

class LoginViewModel(
    private val userManager: UserManager,
    private val appSetting: AppSettings,
    private val buildInterface: BuildInterface,
) : BaseViewModel() {
    /**
     * Prefilled with the saved username, or an empty string when none is stored.
     */
    val username: MutableLiveData<String> = MutableLiveData(userManager.savedUsername().value ?: "")
    val password: MutableLiveData<String> = MutableLiveData("")
    val emailErrorEvent: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val passwordErrorEvent: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val errorMessageRes: MutableLiveData<Event<Int>> = MutableLiveData()
    val toastMessage: MutableLiveData<Event<String>> = MutableLiveData()
    val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    val rememberMe: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Computed once at construction and true only when the build brand equals "05".
     */
    val isLegacyBuild: MutableLiveData<Boolean> = appSetting.buildInfo().buildBrand.let { buildBrand ->
        buildInterface.isDebugBuild()
        MutableLiveData(buildBrand == "05")
    }
    val showDeviceConflict: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * validateAndLogin resets this to false. When it is true, the session check and the login both
     * use the SSO calls, which take no username or password.
     */
    var useSsoLogin = false

    fun checkIfUserLoggedInToAnotherDevice(forceCancel: Boolean) {
        // On a legacy build with remember-me not checked (null counts as unchecked), the session
        // check is skipped and only the conflict flag is set.
        if (isLegacyBuild.value == true && rememberMe.value != true) {
            showDeviceConflict.value = true
            return
        }

        keepDisposed {
            (if (!useSsoLogin) {
                // The !! calls require both fields to be non-null, which validateAndLogin checks
                // before calling here.
                userManager.checkActiveSession(
                    login = username.value!!,
                    password = password.value!!,
                    forceCancel = forceCancel
                )
            } else {
                userManager.checkActiveSsoSession(forceCancel = forceCancel)
            }).subscribe(
                LoginResultObserver(
                    viewModel = this@LoginViewModel,
                    forceCancel = forceCancel
                )
            )
        }
    }

    fun validateAndLogin(forceCancel: Boolean) {
        useSsoLogin = false
        // Null or blank input, such as a username of "  ", posts the all-fields error and stops
        // before any session check.
        if (username.value.isNullOrBlank() || password.value.isNullOrBlank()) {
            errorMessageRes.postValue(Event(R.string.error_message_all_fields_required))
            return
        }
        checkIfUserLoggedInToAnotherDevice(forceCancel = forceCancel)
    }

    fun loginUser(forceCancel: Boolean) {
        // A null rememberMe is passed as false.
        val loginRequest = if (!useSsoLogin) {
            userManager.login(
                login = username.value!!,
                password = password.value!!,
                rememberMe = rememberMe.value == true,
                forceCancel = forceCancel
            )
        } else {
            userManager.loginSso(rememberMe = rememberMe.value == true, forceCancel = forceCancel)
        }
        keepDisposed {
            loginRequest.b(LoginErrorHandler(viewModel = this@LoginViewModel)).subscribe(
                LoginSuccessHandler(viewModel = this@LoginViewModel)
            )
        }
    }
}

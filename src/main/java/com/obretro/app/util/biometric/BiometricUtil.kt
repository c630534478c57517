package com.obretro.app.util.biometric

import android.content.Context
import android.os.Build
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS

object BiometricUtil {

    /**
     * True when the device (API 23+) has biometric hardware and at least one enrolled finger or
     * face, so a prompt can be shown.
     */
    @JvmStatic
    fun isBiometricAvailable(context: Context): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                androidx.biometric.BiometricManager.from(context).canAuthenticate(BIOMETRIC_WEAK) == BIOMETRIC_SUCCESS
    }
}

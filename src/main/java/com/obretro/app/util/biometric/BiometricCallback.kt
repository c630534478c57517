package com.obretro.app.util.biometric

/**
 * Outcome of a biometric prompt shown by [BiometricManager]. Cancelled means the user closed the
 * prompt; failed means a finger or face was not recognised and the prompt stays open.
 */
interface BiometricCallback {

    fun onAuthenticationSuccess()

    fun onAuthenticationCancelled()

    fun onAuthenticationError(message: String)

    fun onAuthenticationFailed()
}

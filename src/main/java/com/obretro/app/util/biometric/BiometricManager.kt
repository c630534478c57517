/*
 * Chooses the prompt by API level and maps each platform result onto BiometricCallback. From API
 * 28 the androidx BiometricPrompt runs on the main executor, and its cancel errors become
 * onAuthenticationCancelled. Below that, a BiometricDialogV23 sheet is shown while
 * FingerprintManagerCompat listens. Both share one CancellationSignal: closing the sheet stops the
 * reader, and reader results dismiss the sheet or update its status text.
 */
package com.obretro.app.util.biometric

import android.content.Context
import android.os.Build
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal
import androidx.fragment.app.FragmentActivity
import com.obretro.app.R
import com.obretro.app.screen.biometric.BiometricDialogV23

/**
 * Shows the biometric prompt for the given account: the system BiometricPrompt from API 28, the
 * app's own BiometricDialogV23 over the fingerprint reader below it. forLogin picks the sign-in
 * wording. The context must be the activity the prompt belongs to.
 */
class BiometricManager(private val context: Context) {

    fun authenticate(email: String, callback: BiometricCallback, forLogin: Boolean = true) {
        // P is API 28; older devices fall through to the fingerprint-only sheet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            showBiometricPrompt(email, callback, forLogin)
        } else {
            showBiometricDialog(email, callback, forLogin)
        }
    }

    private fun showBiometricPrompt(email: String, callback: BiometricCallback, forLogin: Boolean) {
        // The cast throws ClassCastException when context is not a FragmentActivity.
        val prompt = BiometricPrompt(context as FragmentActivity, ContextCompat.getMainExecutor(context),
                object : BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        callback.onAuthenticationSuccess()
                    }

                    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                        // The Cancel button and a dismissal by the user both count as a cancel;
                        // any other code, such as a lockout, passes its message on as an error.
                        if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON || errorCode == BiometricPrompt.ERROR_USER_CANCELED) {
                            callback.onAuthenticationCancelled()
                        } else {
                            callback.onAuthenticationError(errString.toString())
                        }
                    }

                    // Fires for each unrecognised attempt, so it may come several times before a
                    // success or an error.
                    override fun onAuthenticationFailed() {
                        callback.onAuthenticationFailed()
                    }
                })
        val info = BiometricPrompt.PromptInfo.Builder()
                .setTitle(context.getString(if (forLogin) R.string.label_sign_in else R.string.label_authenticate))
                .setSubtitle(context.getString(if (forLogin) R.string.label_biometric_subtitle else R.string.label_biometric_authenticate_subtitle, email))
                .setDescription(context.getString(R.string.label_biometric_message))
                .setNegativeButtonText(context.getString(android.R.string.cancel))
                .build()
        prompt.authenticate(info)
    }

    @Suppress("DEPRECATION")
    private fun showBiometricDialog(email: String, callback: BiometricCallback, forLogin: Boolean) {
        val cancellationSignal = CancellationSignal()
        // Cancelling the sheet also stops the fingerprint reader.
        val dialog = BiometricDialogV23(context, email, object : BiometricCallback by callback {
            override fun onAuthenticationCancelled() {
                cancellationSignal.cancel()
                callback.onAuthenticationCancelled()
            }
        }, forLogin)
        // A null crypto object and flags 0 ask for a plain fingerprint match with no key; the null
        // handler lets the platform choose the looper for callbacks.
        FingerprintManagerCompat.from(context).authenticate(null, 0, cancellationSignal,
                object : FingerprintManagerCompat.AuthenticationCallback() {
                    override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult?) {
                        dialog.dismiss()
                        callback.onAuthenticationSuccess()
                    }

                    override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence?) {
                        // Help messages only update the sheet text; the scan keeps running.
                        dialog.setStatus(helpString.toString())
                    }

                    override fun onAuthenticationFailed() {
                        // The sheet stays open with a not-recognised message, and the caller is
                        // told of each miss.
                        dialog.setStatus(context.getString(R.string.label_biometric_not_recognised))
                        callback.onAuthenticationFailed()
                    }

                    override fun onAuthenticationError(errMsgId: Int, errString: CharSequence?) {
                        // Dismisses on every error, including the one that a cancelled signal
                        // produces.
                        dialog.dismiss()
                        // A cancelled reader reports an error too; the sheet already told the caller.
                        if (!cancellationSignal.isCanceled) {
                            callback.onAuthenticationError(errString.toString())
                        }
                    }
                }, null)
        dialog.show()
    }
}

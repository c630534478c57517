/*
 * Bottom sheet shown while biometric authentication runs, with a title, a message and a subtitle
 * naming the account email. The forLogin flag picks sign-in wording or plain authentication
 * wording for the title and subtitle. The caller can later overwrite the message through
 * setStatus, and Cancel closes the sheet and reports the cancellation to the callback.
 */
package com.obretro.app.screen.biometric

import android.content.Context
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.obretro.app.R
import com.obretro.app.util.biometric.BiometricCallback

class BiometricDialogV23(context: Context, email: String, callback: BiometricCallback, forLogin : Boolean)
    : BottomSheetDialog(context, R.style.Theme_Design_BottomSheetDialog) {

    var callback: BiometricCallback? = null
    var email: String = ""
    private val appContext: Context

    init {
        this.appContext = context.applicationContext
        this.callback = callback
        this.email = email
        val title = appContext.getString(if(forLogin) R.string.label_sign_in else R.string.label_authenticate)
        val msg = appContext.getString(R.string.label_biometric_message)
        // Unlike the other two strings this one is a format string, and the email fills its
        // placeholder.
        val sub = context.getString(if(forLogin) R.string.label_biometric_subtitle else R.string.label_biometric_authenticate_subtitle,email)
        setDialogView(title, msg, sub)
    }

    private fun setDialogView(dialogTitle: String, msg: String, sub: String) {
        val view = layoutInflater.inflate(R.layout.view_biometric_dialog, null)
        setContentView(view)
        val title = findViewById<TextView>(R.id.title)
        title!!.text = dialogTitle
        val message = findViewById<TextView>(R.id.message)
        message!!.text = msg
        val subTitle = findViewById<TextView>(R.id.subtitle)
        subTitle!!.text = sub
        findViewById<TextView>(R.id.cancel)!!.setOnClickListener {
            // The sheet is dismissed before the callback runs, so the callback sees it already
            // closed.
            dismiss()
            callback?.onAuthenticationCancelled()
        }
    }

    /**
     * Replaces only the message line set in init; the title and subtitle keep their text.
     */
    fun setStatus(status: String) {
        val message = findViewById<TextView>(R.id.message)
        message!!.text = status
    }
}

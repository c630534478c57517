/*
 * Offers biometric sign-in once the user has logged in. Accept starts authentication with the
 * stored login email when the device supports it, and this activity receives the result through
 * BiometricCallback. A successful result turns biometric login on. Every way forward goes through
 * gotoMainScreen, which saves the do-not-show choice and replaces this screen with MainActivity.
 */
package com.obretro.app.screen.biometric

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import com.obretro.app.R
import com.obretro.app.base.BaseActivity
import com.obretro.app.screen.main.MainActivity
import com.obretro.app.util.biometric.BiometricCallback
import com.obretro.app.util.biometric.BiometricManager
import com.obretro.app.util.biometric.BiometricUtil

class BiometricActivity : BaseActivity(), BiometricCallback {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_biometric)
        findViewById<Button>(R.id.accept).setOnClickListener {
            // Without biometric support the prompt is skipped and the user goes straight on to the
            // main screen.
            if (BiometricUtil.isBiometricAvailable(this)) {
                val biometricManager = BiometricManager(this)
                biometricManager.authenticate(pref.getStringValue("login_email_v1"), this)
            } else {
                gotoMainScreen()
            }
        }
        findViewById<Button>(R.id.cancel).setOnClickListener {
            gotoMainScreen()
        }
    }

    override fun onAuthenticationSuccess() {
        pref.setBiometricEnabled(true)
        gotoMainScreen()
    }

    override fun onAuthenticationCancelled() {

    }

    override fun onAuthenticationError(message: String) {

    }

    override fun onAuthenticationFailed() {

    }

    private fun gotoMainScreen() {
        val doNotShow = findViewById<CheckBox>(R.id.doNotShow)
        // A checked box stores false, so the prompt is not offered again.
        pref.setShowBiometric(!doNotShow.isChecked)
        startActivity(Intent(this, MainActivity::class.java))
        // finish removes this screen, so Back from MainActivity does not return here.
        finish()
    }
}

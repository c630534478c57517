/*
 * Settings screen that wires up a biometric toggle, the language and server entries, and a version
 * label. A direct tap never flips the biometric switch: taps on switchMask start a prompt through
 * BiometricManager, and only onAuthenticationSuccess toggles the switch and stores its new state.
 * The language and server rows each open their own activity. The server name is read again in
 * onResume, so it shows edits made there, while the language label is set only once when the view
 * is built.
 */
package com.obretro.app.screen.settings.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Group
import com.obretro.app.R
import com.obretro.app.base.BaseFragment
import com.obretro.app.screen.settings.language.AppLanguageActivity
import com.obretro.app.screen.settings.server.ServerEditActivity
import com.obretro.app.util.biometric.BiometricCallback
import com.obretro.app.util.biometric.BiometricManager
import com.obretro.app.util.biometric.BiometricUtil

class SettingsFragment : BaseFragment(), BiometricCallback {
    companion object {
        const val TAG = "settings"
    }

    private var biometricManager: BiometricManager? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The switch is usable only when the device supports biometrics and a user is logged in.
        // Otherwise it is forced off and the whole group is hidden, whatever the stored flag says.
        requireView().findViewById<SwitchCompat>(R.id.fingerprintSwitch).apply {
            isEnabled = BiometricUtil.isBiometricAvailable(requireContext()) && pref.isLoggedIn()
        }
        if (!requireView().findViewById<SwitchCompat>(R.id.fingerprintSwitch).isEnabled) {
            requireView().findViewById<SwitchCompat>(R.id.fingerprintSwitch).isChecked = false
            requireView().findViewById<Group>(R.id.biometricsGroup).visibility = View.GONE
        } else {
            requireView().findViewById<Group>(R.id.biometricsGroup).visibility = View.VISIBLE
            requireView().findViewById<SwitchCompat>(R.id.fingerprintSwitch).isChecked = pref.isBiometricEnabled()
            requireView().findViewById<View>(R.id.switchMask).setOnClickListener {
                showBiometricPrompt()
            }
        }

        requireView().findViewById<TextView>(R.id.appVersion).text = getString(R.string.app_version, "7.4")
        requireView().findViewById<TextView>(R.id.currentLanguage).text = pref.getStringValue("app_language__v1", getString(R.string.lang_english))
        requireView().findViewById<TextView>(R.id.language).setOnClickListener {
            startActivity(Intent(context, AppLanguageActivity::class.java))
        }
        requireView().findViewById<TextView>(R.id.server).setOnClickListener {
            startActivity(Intent(context, ServerEditActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        // Shows "--" until a server name has been saved.
        val serverName = pref.getStringValue("app_server_name_v2", "--")
        requireView().findViewById<TextView>(R.id.currentServer).apply {
            text = serverName
        }
    }

    private fun showBiometricPrompt() {
        // Checks availability again at tap time, and creates a new manager for each prompt,
        // replacing any earlier one.
        if (BiometricUtil.isBiometricAvailable(requireContext())) {
            biometricManager = BiometricManager(requireContext())
            biometricManager?.authenticate(pref.getStringValue("login_email_v1"), this, false)
        }
    }

    override fun onAuthenticationSuccess() {
        // Toggles first and then saves the switch's new state: a checked switch becomes unchecked
        // and false is stored, and the reverse for an unchecked switch.
        requireView().findViewById<SwitchCompat>(R.id.fingerprintSwitch).toggle()
        pref.setBiometricEnabled(requireView().findViewById<SwitchCompat>(R.id.fingerprintSwitch).isChecked)
    }

    /**
     * Cancel, error and failure leave both the switch and the stored flag unchanged.
     */
    override fun onAuthenticationCancelled() {

    }

    override fun onAuthenticationError(message: String) {

    }

    override fun onAuthenticationFailed() {

    }
}

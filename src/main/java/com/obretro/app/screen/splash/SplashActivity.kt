/*
 * Shows the launch screen, decides whether an update prompt must come first, then sends the user
 * onward. onCreate starts a Remote Config fetch. When it completes, it sets fetchDone and calls
 * checkAppState, which compares the remote version code with a fixed current code. checkAppState
 * then either shows the update dialog or calls navigateToApp. inBackground keeps a dialog from
 * appearing while paused, onPause dismisses any open one, and onResume reruns the check so it
 * comes back. navigateToApp tries a Firebase dynamic link first and falls back to navigateNormal,
 * which chooses onboarding, pre-login or main.
 */
package com.obretro.app.screen.splash

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AlertDialog

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.obretro.app.R
import com.obretro.app.base.BaseActivity
import com.obretro.app.data.api.ApiService
import com.obretro.app.screen.login.pre.PreLoginActivity
import com.obretro.app.screen.main.MainActivity
import com.obretro.app.screen.onboarding.OnboardingActivity

import javax.inject.Inject

class SplashActivity : BaseActivity() {

    @Inject lateinit var apiService: ApiService

    lateinit var remoteConfig: FirebaseRemoteConfig
    var updateDialog: AlertDialog? = null
    /**
     * Set once by navigateToApp, so later calls from onResume or the Later button do nothing.
     */
    var navigationDone = false
    var inBackground = false
    var fetchDone = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        remoteConfig = FirebaseRemoteConfig.getInstance()
        val settings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()
        remoteConfig.setConfigSettingsAsync(settings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        // fetch(0) skips the one-hour minimum interval for this call. On failure, the defaults or
        // earlier activated values stay in use and the flow still continues.
        remoteConfig.fetch(0).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                remoteConfig.activate()
            }
            fetchDone = true
            checkAppState()
        }
    }

    override fun onResume() {
        super.onResume()
        inBackground = false
        // This runs only after the fetch has completed. navigationDone keeps navigateToApp from
        // acting twice.
        if (fetchDone) checkAppState()
    }

    override fun onPause() {
        super.onPause()
        updateDialog?.takeIf { it.isShowing }?.dismiss()
        inBackground = true
    }

    private fun checkAppState() {
        val forceUpdate = remoteConfig.getBoolean(FORCE_UPDATE)
        // Expected format: "<versionName>|<versionCode>"
        val latestVersion = remoteConfig.getString(LATEST_VERSION).split("|")
        val versionName = latestVersion[0]
        // A missing second part or a non-number becomes 0, which never exceeds the current code.
        // For example, "x|70500" gives 70500 > 70404 and prompts, while "x" goes straight to
        // navigateToApp.
        val versionCode = try { latestVersion[1].toInt() } catch (e: Exception) { 0 }
        val currentVersionCode = 70404

        when {
            versionCode > currentVersionCode -> {
                // While paused, neither a dialog nor navigation happens; onResume repeats the
                // check.
                if (!inBackground) showUpdatePopUp(versionName, forceUpdate)
            }
            else -> navigateToApp()
        }
    }

    private fun showUpdatePopUp(versionName: String, forceUpdate: Boolean) {
        val builder = AlertDialog.Builder(this).apply {
            setPositiveButton(R.string.label_update) { _, _ ->
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.obretro.app")))
                } catch (e: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.obretro.app")))
                }
                finish()
            }
            // A forced update has no Later button and cannot be cancelled, so the store button is
            // the only way out.
            if (!forceUpdate) {
                setNegativeButton(R.string.label_later) { dialog, _ ->
                    dialog.dismiss()
                    navigateToApp()
                }
            }
        }

        // Dismisses any earlier dialog so that repeated checks never stack two.
        updateDialog?.takeIf { it.isShowing }?.dismiss()
        updateDialog = builder
            .setMessage(getString(R.string.message_new_version_available, versionName))
            .setCancelable(false)
            .create()
        updateDialog?.show()
    }

    private fun navigateToApp() {
        if (navigationDone) return
        navigationDone = true

        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData ->
                if (pendingDynamicLinkData != null) {
                    try {
                        pendingDynamicLinkData.link?.let { link ->
                            val deepLink = getString(R.string.APP_SCHEME) + ":/" + link.path
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)))
                            finish()
                            return@addOnSuccessListener
                        }
                        navigateNormal()
                    } catch (e: ActivityNotFoundException) {
                        navigateNormal()
                    }
                } else {
                    navigateNormal()
                }
            }
            .addOnFailureListener(this) { navigateNormal() }
    }

    private fun navigateNormal() {
        // Waits 500 ms on the main thread. First launch is checked before login state, so
        // onboarding takes priority.
        Handler(Looper.getMainLooper()).postDelayed({
            val intent = when {
                pref.isFirstTime() -> Intent(this, OnboardingActivity::class.java)
                !pref.isLoggedIn() -> Intent(this, PreLoginActivity::class.java)
                else -> Intent(this, MainActivity::class.java)
            }
            startActivity(intent)
            finish()
        }, 500)
    }
}

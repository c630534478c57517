/*
 * The pre-login screen that users see before signing in. On creation it may show a notice about an
 * expired session, or a server-update dialog that cannot be cancelled. It then injects its
 * presenter through Dagger and asks it to fetch the app server list for this device. Its buttons
 * open settings, web pages, session verification and login. Login starts for a result under
 * request code 3290, and a successful result sends the user on to biometric setup or the main
 * screen and closes this one. Injection must run before the presenter is used, because the
 * presenter field is lateinit.
 */
package com.obretro.app.screen.login.pre

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler

import androidx.appcompat.app.AlertDialog

import com.google.android.material.snackbar.Snackbar
import com.obretro.app.KudoApplication
import com.obretro.app.R
import com.obretro.app.base.BaseActivity
import com.obretro.app.data.model.AppServer
import com.obretro.app.data.model.DeviceInfo
import com.obretro.app.screen.biometric.BiometricActivity
import com.obretro.app.screen.login.LoginActivity
import com.obretro.app.screen.main.MainActivity
import com.obretro.app.screen.session.verify.SessionVerificationActivity
import com.obretro.app.screen.settings.main.SettingsActivity
import com.obretro.app.screen.web.view.WebViewActivity
import com.obretro.app.util.biometric.BiometricUtil

import kotlinx.android.synthetic.main.activity_pre_login.*

import javax.inject.Inject

class PreLoginActivity : BaseActivity(), PreLoginContract.View {

    /**
     * Keys for boolean extras read in onCreate; an absent key counts as false.
     */
    companion object {
        const val ARG_SESSION_EXPIRED = "sessionHasExpired"
        const val ARG_MULTIPLE_LOGIN = "isMultipleLogin"
        const val ARG_SERVER_RESET = "serverReset"
    }

    /**
     * Set by initialize() through DaggerPreLoginComponent; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: PreLoginPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pre_login)
        // The expired-session check wins, so a server-reset extra is ignored when both are true;
        // the multiple-login flag only picks which message to show.
        if (intent.getBooleanExtra(ARG_SESSION_EXPIRED, false)) {
            val isMultipleLogin = intent.getBooleanExtra(ARG_MULTIPLE_LOGIN, false)
            Snackbar.make(container, if (isMultipleLogin) R.string.message_multiple_login else R.string.message_token_expired, Snackbar.LENGTH_LONG).show()
        } else if (intent.getBooleanExtra(ARG_SERVER_RESET, false)) {
            // Not cancellable, so back or an outside tap cannot close it; the handler below closes
            // it after 3000 ms.
            val dialog = AlertDialog.Builder(this).setMessage(R.string.message_updating_server).setCancelable(false).create()
            dialog.show()
            (application as KudoApplication).initializeComponent()

            val handler = Handler()
            handler.postDelayed({
                // Dismisses only if the dialog is still on screen when the delay ends.
                if(dialog.isShowing){
                    dialog.dismiss()
                }
            }, 3000)
        }
        // Must come before the presenter call below because it injects the presenter; passing true
        // also reruns initializeComponent on every creation.
        initialize(true)
        // Device id comes from the stored "device_id_v1" preference and the OS version is the
        // release string, for example "10".
        val data = DeviceInfo(pref.getStringValue("device_id_v1"), Build.VERSION.RELEASE)
        presenter.fetchAppServers(data)
        // Cleared here and again on every resume.
        serverLabel.text = ""
        settings.setOnClickListener { startActivity(Intent(this@PreLoginActivity, SettingsActivity::class.java)) }
        requestDemo.setOnClickListener {
            val intent = Intent(this@PreLoginActivity, WebViewActivity::class.java)
            intent.putExtra("url", "http://demo-request.example/")
            startActivity(intent)
        }
        about.setOnClickListener {
            val intent = Intent(this@PreLoginActivity, WebViewActivity::class.java)
            intent.putExtra("url", "http://about.example")
            startActivity(intent)
        }
        joinSession.setOnClickListener { startActivity(Intent(this, SessionVerificationActivity::class.java)) }
        signIn.setOnClickListener {
            val intent = Intent(this@PreLoginActivity, LoginActivity::class.java)
            // The same code 3290 is matched in onActivityResult.
            startActivityForResult(intent, 3290)
        }
    }

    override fun onResume() {
        super.onResume()
        serverLabel.text = ""
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the login request is handled; any other result leaves this
        // screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == 3290) { // success login
            // The biometric screen is offered only when biometrics are available, not yet enabled
            // and the preference still asks for the prompt; otherwise the user goes straight to
            // the main screen.
            if (BiometricUtil.isBiometricAvailable(this) && !pref.isBiometricEnabled() && pref.showBioetricScreen()) {
                startActivity(Intent(this@PreLoginActivity, BiometricActivity::class.java))
            } else {
                startActivity(Intent(this@PreLoginActivity, MainActivity::class.java))
            }
            // Finishing removes this screen, so back from the next screen does not return here.
            finish()
        }
    }

    /**
     * Builds the activity-scoped component with this activity as the view and the inherited
     * repository component as its dependency, then injects the presenter; true first reinitializes
     * the application component.
     */
    private fun initialize(forServerReset: Boolean = false) {
        if(forServerReset){
            (application as KudoApplication).initializeComponent()
        }
        DaggerPreLoginComponent.builder()
                .preLoginPresenterModule(PreLoginPresenterModule(this))
                .repositoryComponent(
                        repositoryComponent)
                .build()
                .inject(this)
    }

    /**
     * The list is not shown here; the presenter stores it in UrlHelper itself.
     */
    override fun onServersFetched(servers: ArrayList<AppServer>) {}
    override fun showSnackbar(message: String) {
        Snackbar.make(container, message, Snackbar.LENGTH_SHORT).show()
    }

    override fun showNetworkConnectionError(error: String) {
        Snackbar.make(container, error, Snackbar.LENGTH_SHORT).show()
    }

    override fun getContext(): Context {
        return this
    }

    /**
     * Always true, so the presenter's success and error callbacks always reach this view.
     */
    override fun isActive(): Boolean {
        return true
    }
}

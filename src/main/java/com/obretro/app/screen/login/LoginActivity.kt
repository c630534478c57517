/*
 * Runs the login screen. It reads the email and password, passes them to the injected
 * LoginPresenter, and reacts to its View callbacks. On success it saves the session and profile to
 * preferences, then finishes with RESULT_OK. A global layout listener, attached in onResume and
 * removed in onPause, works out keyboard visibility from view heights and animates between two
 * constraint layouts. After a login on API 23+, the password is encrypted through KeystoreUtil so
 * a later biometric prompt can decrypt it and log in again. The initialize method rebuilds the
 * Dagger injection whenever the server or session changes.
 */
package com.obretro.app.screen.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.view.autofill.AutofillManager
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.obretro.app.KudoApplication
import com.obretro.app.R
import com.obretro.app.base.BaseActivity
import com.obretro.app.data.model.login.LoginResponse
import com.obretro.app.data.model.user.Profile
import com.obretro.app.screen.login.paas.PaasVerificationActivity
import com.obretro.app.screen.settings.server.ServerEditActivity
import com.obretro.app.screen.web.view.WebViewActivity
import com.obretro.app.util.UrlHelper
import com.obretro.app.util.biometric.BiometricCallback
import com.obretro.app.util.biometric.BiometricManager
import com.obretro.app.util.biometric.BiometricUtil
import com.obretro.app.util.biometric.KeystoreUtil
import com.obretro.app.util.setImage
import com.obretro.app.util.togglePasswordState

import javax.inject.Inject

class LoginActivity : BaseActivity(), LoginContract.View, BiometricCallback {

    /**
     * Set only when a biometric prompt is started, so the manager lives on after
     * showBiometricPrompt returns.
     */
    private var biometricManager: BiometricManager? = null
    /**
     * Last known keyboard state. The listener compares against it so onShowKeyboard and
     * onHideKeyboard fire only on a change, not on every layout pass.
     */
    private var keyboardVisible = false
    /**
     * Filled by initialize and replaced each time it runs again, so the handlers always call the
     * latest presenter.
     */
    @Inject
    lateinit var presenter: LoginPresenter

    private val keyboardLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // heightDiff is the window height the container does not cover. The keyboard counts as
            // shown when heightDiff exceeds the content top plus 300 px. Example: root 2000,
            // container 1200, content top 60 gives 800 > 360, so onShowKeyboard receives 740.
            val heightDiff = findViewById<ConstraintLayout>(R.id.container).rootView.height - findViewById<ConstraintLayout>(R.id.container).height
            val contentViewTop = window.findViewById<View>(android.R.id.content).top
            val broadcastToShowKeyboard = heightDiff > contentViewTop + 300
            if (!broadcastToShowKeyboard) {
                if (keyboardVisible) {
                    keyboardVisible = false
                    onHideKeyboard()
                }
            } else if (!keyboardVisible) {
                keyboardVisible = true
                onShowKeyboard(heightDiff - contentViewTop)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // AutofillManager exists only from API 26.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            getSystemService(AutofillManager::class.java)?.disableAutofillServices()
        }

        // Injection must come before showBiometricPrompt, because a successful prompt calls the
        // presenter.
        initialize(true)
        showBiometricPrompt()

        setUpInputFields()

        findViewById<View>(R.id.close).setOnClickListener {
            finish()
        }

        // If an enterprise server is set, this button only closes the screen. Otherwise it opens
        // server editing under request code 3290, and onActivityResult re-initializes on that
        // code.
        findViewById<View>(R.id.changeServer).setOnClickListener {
            if (UrlHelper.paasServer != null) {
                finish()
            } else {
                startActivityForResult(Intent(this, ServerEditActivity::class.java), 3290)
            }
        }

        findViewById<View>(R.id.forgotPassword).setOnClickListener {
            val intent = Intent(this, WebViewActivity::class.java)
            // Builds the reset URL from the base URL and the stored locale, which falls back to
            // "en".
            intent.putExtra("url", UrlHelper.getForgotPasswordUrl(pref.getBaseUrl(true), pref.getStringValue("app_locale__v1", "en")))
            startActivity(intent)
        }

        findViewById<View>(R.id.enterpriseLogin).setOnClickListener {
            // Request code 2309 is handled in onActivityResult, which re-initializes and, on
            // RESULT_OK, finishes this screen as well.
            startActivityForResult(Intent(this, PaasVerificationActivity::class.java), 2309)
        }

        findViewById<View>(R.id.signIn).setOnClickListener {
            // Hides the keyboard before the presenter runs, so the layout listener switches back
            // to the normal layout.
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(findViewById<TextInputEditText>(R.id.emailInput).windowToken, 0)
            presenter.attemptLogin(findViewById<TextInputEditText>(R.id.emailInput).text.toString(), findViewById<TextInputEditText>(R.id.passwordInput).text.toString())
        }

        // The toggler's activated flag and the input's password state start together. Each click
        // flips both, so they stay in step.
        findViewById<ImageView>(R.id.passwordToggler).isActivated = false
        findViewById<TextInputEditText>(R.id.passwordInput).togglePasswordState()
        findViewById<View>(R.id.passwordToggler).setOnClickListener {
            findViewById<View>(R.id.passwordToggler).isActivated = !findViewById<ImageView>(R.id.passwordToggler).isActivated
            findViewById<TextInputEditText>(R.id.passwordInput).togglePasswordState()
        }
    }

    override fun onResume() {
        super.onResume()
        // Registered only while resumed. The matching removal in onPause prevents a second copy
        // being added on each resume.
        findViewById<View>(R.id.container).viewTreeObserver.addOnGlobalLayoutListener(keyboardLayoutListener)

        // Posted so the visibility change runs after the pending layout pass.
        findViewById<TextView>(R.id.enterpriseLogin).post {
            findViewById<TextView>(R.id.enterpriseLogin).visibility = if (UrlHelper.paasServer != null) View.GONE else View.VISIBLE
        }

        //currentServer
        UrlHelper.paasServer ?.let {
            // With an enterprise server, its domain is shown.
            findViewById<TextView>(R.id.currentServer).text = it.domain
        } ?: run {
            // Otherwise shows the stored server name plus " Server", or "-- Server" when no name
            // is stored.
            findViewById<TextView>(R.id.currentServer).text = pref.getStringValue("app_server_name_v2", "--") + " Server"
        }
        updateEnterpriseUI()
    }

    override fun onPause() {
        super.onPause()
        findViewById<View>(R.id.container).viewTreeObserver.removeOnGlobalLayoutListener(keyboardLayoutListener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both server editing and enterprise verification can change the server, so the component
        // is rebuilt whatever the result code.
        if (requestCode == 3290 || requestCode == 2309) {
            initialize(true)
        }

        if (requestCode == 2309) {
            // Only a successful enterprise verification closes login, and it passes RESULT_OK on
            // to the caller.
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * Each call builds a new LoginComponent from the current repositoryComponent and injects a new
     * presenter bound to this view. force=true first rebuilds the application component.
     */
    private fun initialize(force: Boolean = false) {
        if (force) {
            (application as KudoApplication).initializeComponent()
        }
        DaggerLoginComponent.builder()
            .loginPresenterModule(LoginPresenterModule(this))
            .repositoryComponent(repositoryComponent)
            .build()
            .inject(this)
    }

    override fun onLoginSuccess(response: LoginResponse, password: String) {
        if (findViewById<CheckBox>(R.id.rememberMe).isChecked) {
            pref.setRememberMe(true)
        }

        val email = findViewById<TextInputEditText>(R.id.emailInput).text.toString().trim()
        // When a different email logs in, biometric login is switched off and the stored display
        // name cleared, since both belonged to the previous account.
        if (email != pref.getStringValue("login_email_v1")) {
            pref.setBiometricEnabled(false)
            pref.setStringValue("display_name_v1", null)
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // The value returned by encrypt is split on "::". Part 0 is stored as the IV and part
            // 1 as the ciphertext, and onAuthenticationSuccess reads both back for decryption.
            val encrypted = KeystoreUtil.encrypt(email, password).split("::")
            pref.setStringValue("iv_v1", encrypted[0])
            pref.setStringValue("encrypted_data_v1", encrypted[1])
        }

        // Stored only after the comparison above, so that check still sees the previous account's
        // email.
        pref.setStringValue("login_email_v1", email)
        pref.setAuthToken(response.token)
        pref.setLoggedIn()

        Snackbar.make(findViewById(R.id.container), getString(R.string.message_fetching_user_detail), Snackbar.LENGTH_SHORT).show()
        // Re-initialized after the token is saved, so the presenter that fetches the profile comes
        // from a component built after login.
        initialize(true)
        presenter.fetchProfile(response.userId, response.profileId)
    }

    override fun showLoader(active: Boolean) {
        if (active) findViewById<View>(R.id.loader).visibility = View.VISIBLE
        else findViewById<View>(R.id.loader).visibility = View.GONE
    }

    override fun showSnackbar(message: String) {
        Snackbar.make(findViewById(R.id.container), message, Snackbar.LENGTH_SHORT).show()
    }

    override fun gotoEventScreen(profile: Profile) {
        updatePaasServer(UrlHelper.paasServer, true)
        // The user and image fields are dereferenced with !!, so a profile without either throws
        // here before the result is set.
        pref.setUserInformation(profile.user!!.id, profile.id, profile.user!!.firstName, profile.user!!.lastName, profile.user!!.email, profile.image!!.thumbnailUrl, profile.country)
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showLoggedInAlert() {
        val builder = AlertDialog.Builder(this)
        // "Yes" calls performLogin, not attemptLogin, with whatever the fields hold when tapped.
        builder.setPositiveButton(R.string.label_yes,
            { _, _ ->
                presenter.performLogin(findViewById<TextInputEditText>(R.id.emailInput).text.toString(), findViewById<TextInputEditText>(R.id.passwordInput).text.toString())
            })
        builder.setNegativeButton(R.string.label_no,
            { dialog, _ ->
                dialog.dismiss()
            })
        builder.setMessage(getString(R.string.message_already_logged_in))
        // Not cancelable, so the user must pick yes or no.
        builder.setCancelable(false)

        val alertDialog = builder.create()
        alertDialog.show()
    }

    override fun showNetworkConnectionError(error: String) {
        Snackbar.make(findViewById(R.id.container), error, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Supplies this activity as the Context for the presenter and for BiometricManager.
     */
    override fun getContext(): Context {
        return this
    }

    /// UI ////
    private fun setUpInputFields() {
        findViewById<TextInputEditText>(R.id.emailInput).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // An unfocused field that is empty or whitespace-only shows the hint string. Focus
                // or any text shows the label string instead.
                if (!hasFocus && findViewById<TextInputEditText>(R.id.emailInput).text.toString().trim().isEmpty()) {
                    findViewById<TextInputLayout>(R.id.emailLayout).hint = getString(R.string.hint_email)
                } else {
                    findViewById<TextInputLayout>(R.id.emailLayout).hint = getString(R.string.label_email)
                }
            }
        }

        findViewById<TextInputEditText>(R.id.passwordInput).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (!hasFocus && findViewById<TextInputEditText>(R.id.passwordInput).text.toString().trim().isEmpty()) {
                    findViewById<TextInputLayout>(R.id.passwordLayout).hint = getString(R.string.hint_password)
                } else {
                    findViewById<TextInputLayout>(R.id.passwordLayout).hint = getString(R.string.label_password)
                }
            }
        }

        // A remembered login pre-checks the box and fills in the last stored email.
        if (pref.hasRemembered()) {
            findViewById<CheckBox>(R.id.rememberMe).isChecked = true
            findViewById<TextInputEditText>(R.id.emailInput).setText(pref.getStringValue("login_email_v1"))
        }
    }

    private fun onHideKeyboard() {
        performTransition(R.layout.activity_login)
    }

    private fun onShowKeyboard(keyboardHeight: Int) {
        performTransition(R.layout.activity_login_keyboard)
    }

    /**
     * beginDelayedTransition must run before applyTo so that the constraint change animates over
     * 200 ms. Only the target layout's constraints are applied.
     */
    private fun performTransition(layout: Int) {
        val constraint = ConstraintSet()
        constraint.clone(findViewById<ConstraintLayout>(R.id.container))
        val constraint2 = ConstraintSet()
        constraint2.clone(this, layout)
        val transition = AutoTransition()
        transition.duration = 200
        transition.interpolator = DecelerateInterpolator()
        TransitionManager.beginDelayedTransition(findViewById(R.id.container), transition)
        constraint2.applyTo(findViewById(R.id.container))

        // Applying layout constraints can reset visibilities, so the enterprise state is reapplied
        // afterwards.
        updateEnterpriseUI()
    }

    /**
     * Without an enterprise server, the enterprise button and default image show and the header is
     * hidden. With one but no logo, the header shows and the image is invisible. With a logo, the
     * header hides and the image loads the logo.
     */
    private fun updateEnterpriseUI() {
        findViewById<TextView>(R.id.enterpriseLogin).post {
            findViewById<TextView>(R.id.enterpriseLogin).visibility = if (UrlHelper.paasServer != null) View.GONE else View.VISIBLE
        }
        findViewById<TextView>(R.id.enterpriseHeader).visibility = if (UrlHelper.paasServer != null) View.VISIBLE else View.GONE
        findViewById<SimpleDraweeView>(R.id.imageView).visibility = if (UrlHelper.paasServer == null) View.VISIBLE else View.INVISIBLE

        UrlHelper.paasServer?.let {
            val logoUrl = it.logoUrl
            if (logoUrl != null) {
                findViewById<TextView>(R.id.enterpriseHeader).visibility = View.GONE
                findViewById<SimpleDraweeView>(R.id.imageView).visibility = View.VISIBLE
                findViewById<SimpleDraweeView>(R.id.imageView).setImage(logoUrl)
            }
        }
    }

    private fun showBiometricPrompt() {
        // Needs both biometric support and the user's opt-in. If the keystore has no entry for the
        // stored email, biometrics are turned off so the prompt is not tried again.
        if (BiometricUtil.isBiometricAvailable(this) && pref.isBiometricEnabled()) {
            val email = pref.getStringValue("login_email_v1")
            val hasEntry = KeystoreUtil.hasEntry(email)
            if (hasEntry) {
                biometricManager = BiometricManager(getContext())
                biometricManager?.authenticate(email, this)
            } else {
                pref.setBiometricEnabled(false)
            }
        }
    }

    override fun onAuthenticationSuccess() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            val email = pref.getStringValue("login_email_v1")
            val iv = pref.getStringValue("iv_v1")
            val encryptedData = pref.getStringValue("encrypted_data_v1")
            // Decrypts with the IV and ciphertext saved by onLoginSuccess. The fields are then
            // filled and login goes through the same attemptLogin path as the sign-in button.
            val password = KeystoreUtil.decrypt(email, iv, encryptedData)

            findViewById<TextInputEditText>(R.id.emailInput).setText(email)
            findViewById<TextInputEditText>(R.id.passwordInput).setText(password)

            presenter.attemptLogin(email, password)
        }
    }

    /**
     * Always reports the view as active.
     */
    override fun isActive(): Boolean {
        return true
    }

    override fun onAuthenticationCancelled() {

    }

    override fun onAuthenticationError(message: String) {

    }

    override fun onAuthenticationFailed() {

    }
}

/*
 * Tests the sign-in screen end to end under Robolectric. signIn() launches LoginActivity, types
 * the credentials, sets remember-me and clicks sign in. The tests then wait on the backend for the
 * screen to finish, show a snackbar or open a dialog. Other tests check what sign-in stores
 * (token, profile fields and the password encrypted through KeystoreUtil), where expired tokens
 * lead, and the screen's toggles, layout and links. The PaaS server, the backend and
 * FakeAndroidKeyStore are reset before each test.
 */
package com.obretro.app.login

import android.app.Activity
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.obretro.app.R
import com.obretro.app.TestBackend
import com.obretro.app.data.model.AppServer
import com.obretro.app.data.model.ServerInfo
import com.obretro.app.screen.login.LoginActivity
import com.obretro.app.screen.login.PerformLoginObserver
import com.obretro.app.screen.login.paas.PaasVerificationActivity
import com.obretro.app.screen.login.pre.PreLoginActivity
import com.obretro.app.screen.settings.server.ServerEditActivity
import com.obretro.app.screen.web.view.WebViewActivity
import com.obretro.app.util.UrlHelper
import com.obretro.app.util.biometric.KeystoreUtil
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    private val email = "ana.lopez@example.com"
    private val password = "Passw0rd!"

    @Before
    fun setUp() {
        // paasServer is static and forgotPasswordAndChangeServer sets it, so it is cleared before
        // every test.
        UrlHelper.paasServer = null
        TestBackend.start()
        // KeystoreUtil needs the AndroidKeyStore provider, which this installs fresh with no keys.
        FakeAndroidKeyStore.install()
    }

    private fun launch() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    /**
     * Returns the activity after the click, so callers can wait on its result, snackbar or dialog.
     */
    private fun signIn(email: String, password: String, remember: Boolean = false) = launch().apply {
        type(R.id.emailInput, email)
        type(R.id.passwordInput, password)
        findViewById<CheckBox>(R.id.rememberMe).isChecked = remember
        click(R.id.signIn)
    }

    /**
     * Refusals arrive after a backend round trip, so this waits for a snackbar before reading it.
     */
    private fun LoginActivity.waitForSnackbar(): String? {
        TestBackend.waitFor { snackbar() != null }
        return snackbar()
    }

    @Test
    fun emptyFieldsAreRefused() {
        // A whitespace-only email counts as empty and is refused on the screen without finishing.
        val activity = signIn("  ", password)
        assertEquals(app.getString(R.string.error_message_email_password_required), activity.snackbar())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun signInStoresTheSessionAndProfile() {
        // The padding on both fields shows the input is trimmed: the stored email and the
        // decrypted password both match the unpadded values.
        val activity = signIn(" $email ", "$password ", remember = true)
        TestBackend.waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val pref = pref()
        assertTrue(pref.isLoggedIn() && pref.hasRemembered())
        assertTrue(pref.getAuthToken()!!.isNotEmpty())
        assertEquals(email, pref.getStringValue("login_email_v1"))
        assertEquals("501", pref.getStringValue("profile_id_v1"))
        assertEquals("Spain", pref.getStringValue("user_country_v1"))
        // The password is stored encrypted under the email's key, with the IV and the ciphertext
        // kept in separate preferences.
        assertEquals(password, KeystoreUtil.decrypt(email, pref.getStringValue("iv_v1"), pref.getStringValue("encrypted_data_v1")))
    }

    @Test
    fun signedInElsewhereAsksBeforeSigningIn() {
        val first = signIn(email, password)
        TestBackend.waitFor { first.isFinishing }
        // Clearing only the local sign-in data leaves the first sign-in counted by the backend, so
        // the second sign-in is asked to confirm.
        pref().clearLoginInformation()
        val activity = signIn(email, password)
        TestBackend.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertFalse(activity.isFinishing)
        // Confirming the dialog completes sign-in with RESULT_OK.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestBackend.waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    /** 412 has its own message; other refusals show the server's message. */
    @Test
    fun refusedSignInShowsWhy() {
        assertEquals(app.getString(R.string.error_message_login_not_participant),
            signIn("chloe.martin@example.com", "Interp#33").waitForSnackbar())
        assertEquals("Invalid email or password.", signIn(email, "wrong").waitForSnackbar())
        // Neither refusal stores an auth token.
        assertNull(pref().getAuthToken())
    }

    /** 401 and 420 sign the user out to PreLogin; only 420 tells of another device. */
    @Test
    fun expiredTokenSignsOut() {
        for ((code, multiple) in listOf(401 to false, 420 to true)) {
            val activity = launch()
            // onError is called directly with a Retrofit HttpException that carries only the
            // status code and a "{}" body, so no request is made.
            PerformLoginObserver(activity.presenter, password, activity)
                .onError(HttpException(Response.error<Any>(code, ResponseBody.create(null, "{}"))))
            // A fresh activity on each pass keeps each code's started intent separate.
            val next = activity.next()
            assertEquals(PreLoginActivity::class.java.name, next.component!!.className)
            assertTrue(next.getBooleanExtra(PreLoginActivity.ARG_SESSION_EXPIRED, false))
            assertEquals(multiple, next.getBooleanExtra(PreLoginActivity.ARG_MULTIPLE_LOGIN, false))
        }
    }

    @Test
    fun rememberMeFillsInTheEmail() {
        pref().setRememberMe(true)
        pref().setStringValue("login_email_v1", email)
        val activity = launch()
        // With remember-me stored, both the email field and the checkbox are restored on launch.
        assertEquals(email, activity.findViewById<EditText>(R.id.emailInput).text.toString())
        assertTrue(activity.findViewById<CheckBox>(R.id.rememberMe).isChecked)
    }

    @Test
    fun passwordToggleShowsAndHides() {
        val activity = launch()
        val input = activity.findViewById<EditText>(R.id.passwordInput)
        assertTrue(input.transformationMethod is PasswordTransformationMethod)
        // Showing the password marks the toggle activated and removes the masking; a second click
        // restores it.
        activity.click(R.id.passwordToggler)
        assertTrue(activity.findViewById<View>(R.id.passwordToggler).isActivated)
        assertNull(input.transformationMethod)
        activity.click(R.id.passwordToggler)
        assertTrue(input.transformationMethod is PasswordTransformationMethod)
    }

    @Test
    fun keyboardSwitchesToTheCompactLayout() {
        val activity = launch()
        val root = activity.window.decorView
        val container = activity.findViewById<View>(R.id.container)
        val image = activity.findViewById<View>(R.id.imageView)
        // The root is measured and laid out at 1080x1920 so the image gets its full height.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val full = image.layoutParams.height
        // Shrinking the container to 800 px and dispatching a global layout acts like an open soft
        // keyboard, and the image shrinks. Returning to 1920 restores the recorded height.
        container.layout(0, 0, 1080, 800)
        container.viewTreeObserver.dispatchOnGlobalLayout()
        assertTrue(image.layoutParams.height < full)
        container.layout(0, 0, 1080, 1920)
        container.viewTreeObserver.dispatchOnGlobalLayout()
        assertEquals(full, image.layoutParams.height)
    }

    @Test
    fun forgotPasswordAndChangeServer() {
        val activity = launch()
        activity.click(R.id.forgotPassword)
        val forgot = activity.next()
        assertEquals(WebViewActivity::class.java.name, forgot.component!!.className)
        // The forgot-password page opens in the in-app web view.
        assertTrue(forgot.getStringExtra("url")!!.endsWith("/en/password/forgot"))
        activity.click(R.id.changeServer)
        // Change server starts ServerEditActivity for a result.
        val change = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ServerEditActivity::class.java.name, change.intent.component!!.className)
        activity.click(R.id.enterpriseLogin)
        assertEquals(PaasVerificationActivity::class.java.name, activity.next().component!!.className)
        // Once a PaaS server is set, change server finishes the login screen instead of opening
        // the editor.
        UrlHelper.paasServer = AppServer("p1", "acme", "Acme", "acme.example", null, null, ServerInfo.live)
        activity.click(R.id.changeServer)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun biometricPromptSignsInWithTheStoredPassword() {
        // encrypt returns the IV and the ciphertext joined by "::". They are stored as a sign-in
        // with remember-me would store them.
        val (iv, data) = KeystoreUtil.encrypt(email, password).split("::")
        pref().apply {
            setStringValue("login_email_v1", email)
            setStringValue("iv_v1", iv)
            setStringValue("encrypted_data_v1", data)
            setBiometricEnabled(true)
        }
        setBiometricsAvailable()
        val activity = launch()
        // idle() lets the launch show the biometric prompt before success is simulated. The
        // decrypted password then fills the field and sign-in completes.
        idle()
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        TestBackend.waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(password, activity.findViewById<EditText>(R.id.passwordInput).text.toString())
    }
}

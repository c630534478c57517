/*
 * Checks the code verification screen against a backend started by verify. verify types a code and
 * taps the verify button. The tests then read either the snackbar text or the server that
 * UrlHelper records. UrlHelper.paasServer is static, so clearServer resets it after each test to
 * keep one test's server out of the next.
 */
package com.obretro.app.login

import android.app.Activity
import com.obretro.app.R
import com.obretro.app.TestBackend
import com.obretro.app.screen.login.LoginActivity
import com.obretro.app.screen.login.paas.PaasVerificationActivity
import com.obretro.app.util.UrlHelper
import com.obretro.stub.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.widget.TextView

@RunWith(RobolectricTestRunner::class)
class PaasVerificationTest {

    /**
     * Set only inside verify, so a test that compares against the backend URL must call verify
     * first.
     */
    private lateinit var backend: BackendServer

    @After
    fun clearServer() {
        UrlHelper.paasServer = null
    }

    private fun verify(code: String) = run {
        backend = TestBackend.start()
        Robolectric.buildActivity(PaasVerificationActivity::class.java).setup().get().apply {
            type(R.id.paasCodeInput, code)
            click(R.id.verify)
        }
    }

    @Test
    fun emptyCodeIsRefused() {
        // Three spaces count as an empty field, so the required-fields message is already shown
        // when verify returns, with no wait.
        assertEquals(app.getString(R.string.error_message_all_fields_required), verify("   ").snackbar())
    }

    @Test
    fun knownCodeOpensLoginOnTheEnterpriseServer() {
        // Spaces around the code are accepted. The lookup completes asynchronously, so the test
        // waits until paasServer is set before comparing its base URL with the backend's.
        val activity = verify(" ACME ")
        TestBackend.waitFor { UrlHelper.paasServer != null }
        assertEquals(backend.baseUrl(), UrlHelper.paasServer!!.meta.baseUrl)
        val login = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, login.intent.component!!.className)
        val screen = Robolectric.buildActivity(LoginActivity::class.java, login.intent).setup().get()
        idle()
        // The login screen opened for the found server shows its host and hides its own
        // enterprise-login entry.
        assertEquals("acme.example", screen.findViewById<TextView>(R.id.currentServer).text.toString())
        assertEquals(android.view.View.GONE, screen.findViewById<TextView>(R.id.enterpriseLogin).visibility)
        // Cancelling the login screen clears the chosen server again.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null)
        assertNull(UrlHelper.paasServer)
    }

    @Test
    fun unknownCodeIsNotFound() {
        val activity = verify("nowhere")
        TestBackend.waitFor { activity.snackbar() != null }
        assertEquals("We could not find your meeting space. Check if you mistyped something", activity.snackbar())
    }
}

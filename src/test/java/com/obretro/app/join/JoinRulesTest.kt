/*
 * Checks the rules the join flow depends on: how the code field normalises input, and which detail
 * screen and role each seeded code routes to. It also covers what an unknown code or another
 * server's code does, what the detail forms require, and the PIN lockout on the broadcast code.
 * Each test drives real activities with the backend started beforehand, using the join package's
 * launch, type, click, snack and verified helpers. The form and PIN tests launch the detail
 * intents that verified() returns.
 */
package com.obretro.app.join

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import com.obretro.app.R
import com.obretro.app.TestBackend
import com.obretro.app.data.model.OTData
import com.obretro.app.screen.session.adhoc.join.AdhocDetailActivity
import com.obretro.app.screen.session.large.detail.LargeSessionDetailActivity
import com.obretro.app.screen.session.lobby.LobbyActivity
import com.obretro.app.screen.session.verify.SessionVerificationActivity
import com.obretro.app.util.KudoRole
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The code and form rules the join jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class JoinRulesTest {

    @Before
    fun setUp() {
        TestBackend.start()
    }

    @Test
    fun codeIsTrimmedAndALongCodeLosesItsLeading8() {
        val screen = launch(SessionVerificationActivity::class.java)
        val input = screen.findViewById<EditText>(R.id.sessionIdInput)
        // Input is rewritten as it is set. The 13-character code loses its leading 8, while the
        // 8-character code that also starts with 8 is kept whole.
        input.setText("8221234567890")
        assertEquals("221234567890", input.text.toString())
        input.setText("82214839")
        assertEquals("82214839", input.text.toString())

        // Whitespace alone counts as empty: the required-fields snack shows and no screen starts.
        input.setText("   ")
        screen.click(R.id.verify)
        assertEquals(screen.getString(R.string.error_message_all_fields_required), screen.snack())
        assertNull(shadowOf(screen).nextStartedActivity)

        // Surrounding spaces are trimmed before the code is passed on as session_hash.
        input.setText("  $ADHOC ")
        screen.click(R.id.verify)
        assertEquals(ADHOC, screen.nextStarted().getStringExtra("session_hash"))
    }

    @Test
    fun codeIsRoutedByItsFirstDigits() {
        val routes = listOf(
            Triple(ADHOC, AdhocDetailActivity::class.java, KudoRole.Participant),
            Triple(BROADCAST, AdhocDetailActivity::class.java, KudoRole.Viewer),
            Triple(LARGE_PARTICIPANT, LargeSessionDetailActivity::class.java, KudoRole.Participant),
            Triple(LARGE_VIEWER, LargeSessionDetailActivity::class.java, KudoRole.Viewer))
        // Each code is the assertion message, so a failure names the code that routed wrongly.
        // Only BROADCAST comes out with is_protected set.
        for ((code, screen, role) in routes) {
            val intent = verified(code)
            assertEquals(code, screen.name, intent.component?.className)
            assertEquals(code, role, intent.getSerializableExtra("user_role"))
            assertEquals(code, code == BROADCAST, intent.getBooleanExtra("is_protected", false))
        }
    }

    @Test
    fun unknownCodeIsNotVerified() {
        val screen = launch(SessionVerificationActivity::class.java)
        // A well-formed code that the backend does not know. The test waits for the failure snack
        // and checks that nothing starts.
        screen.type(R.id.sessionIdInput, "2299999999")
        screen.click(R.id.verify)
        val failed = screen.getString(R.string.message_adhoc_verification_fail, "")
        TestBackend.waitFor { screen.snack()?.startsWith(failed) == true }
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun codeOfAnotherServerSignsTheUserOut() {
        // With server id "01" the sign-in survives verifying ADHOC; with "02" verifying signs the
        // user out. Each pass sets the sign-in flag again first.
        for ((serverId, stays) in listOf("01" to true, "02" to false)) {
            pref().setLoggedIn(true)
            pref().setServerId(serverId)
            verified(ADHOC)
            assertEquals(serverId, stays, pref().isLoggedIn())
        }
    }

    @Test
    fun linkedLanguageIsJoinedByALargeSessionViewer() {
        // An https link with a lang query parameter. Its value reaches the detail intent unchanged
        // as the "language" extra.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://join.example/j/$LARGE_VIEWER?lang=brazilian-portuguese"))
        val intent = launch(SessionVerificationActivity::class.java, link).nextStarted()
        assertEquals("brazilian-portuguese", intent.getStringExtra("language"))
        val detail = launch(LargeSessionDetailActivity::class.java, intent)
        detail.type(R.id.emailInput, "vera@example.com")
        detail.type(R.id.nameInput, "Vera Viewer")
        detail.click(R.id.join)
        // a viewer listens to the language's audio; the session holds viewers in the lobby
        val credentials = detail.nextStarted().getParcelableExtra<OTData>("credentials")!!
        assertEquals("ot-s7-pt-br-lobby", credentials.otSessionId)
    }

    @Test
    fun detailScreensRequireNameAndAValidEmail() {
        for (intent in listOf(verified(ADHOC), verified(LARGE_PARTICIPANT))) {
            // Each detail screen is launched from the class named in its intent, so the same form
            // checks run on both the adhoc and the large screen.
            val screen = launch(Class.forName(intent.component!!.className) as Class<android.app.Activity>, intent)
            screen.type(R.id.emailInput, "gina@example.com")
            // With an email but no name, the screen shows the required-fields message.
            screen.click(R.id.join)
            assertEquals(screen.getString(R.string.error_message_all_fields_required), screen.snack())
            // Once a name is present, a malformed email gives the invalid-email message instead.
            screen.type(R.id.emailInput, "gina.example.com")
            screen.type(R.id.nameInput, "Gina")
            screen.click(R.id.join)
            assertEquals(screen.getString(R.string.error_message_invalid_email), screen.snack())
            // Neither refusal starts another screen.
            assertNull(shadowOf(screen).nextStartedActivity)
        }
    }

    @Test
    fun signedInUserHasTheEmailPrefilledAndLocked() {
        // Verification runs before the sign-in is stored, so the sign-in set afterwards is not
        // exposed to a verification step that can sign the user out.
        val intent = verified(ADHOC)
        pref().setLoggedIn(true)
        pref().setStringValue("login_email_v1", "sam@example.com")
        pref().setStringValue("display_name_v1", "Sam")
        val screen = launch(AdhocDetailActivity::class.java, intent)
        val email = screen.findViewById<EditText>(R.id.emailInput)
        assertEquals("sam@example.com", email.text.toString())
        // The signed-in email is filled in and its field disabled. The name comes from
        // display_name_v1.
        assertFalse(email.isEnabled)
        assertEquals("Sam", screen.findViewById<EditText>(R.id.nameInput).text.toString())
    }

    /**
     * Clicking join on a protected session shows the PIN dialog. idle() lets it appear before the
     * latest dialog is fetched.
     */
    private fun pinDialog(screen: android.app.Activity): AlertDialog {
        screen.click(R.id.join)
        idle()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun pinIsLockedAfterFiveTriesWithinElevenMinutes() {
        val screen = launch(AdhocDetailActivity::class.java, verified(BROADCAST))
        screen.type(R.id.emailInput, "vic@example.com")
        screen.type(R.id.nameInput, "Vic Viewer")

        var dialog = pinDialog(screen)
        // A wrong PIN ("0000") counts as the first attempt.
        dialog.findViewById<EditText>(R.id.pinCodeField).setText("0000")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestBackend.waitFor { screen.snack() != null }
        assertEquals(1, pref().pref.getInt("pin_attempts_count_v1", 0))

        // the app's clock (Robolectric's), as the app stored it
        val lastTry = pref().pref.getLong("last_pin_attempt_v1", 0)
        // Forcing the count to 5 makes the next join show the lockout message instead of a PIN
        // field.
        pref().pref.edit().putInt("pin_attempts_count_v1", 5).commit()
        dialog = pinDialog(screen)
        assertEquals(screen.getString(R.string.error_message_max_pin_attempts, 10), shadowOf(dialog).message)
        assertNull(dialog.findViewById(R.id.pinCodeField))
        dialog.dismiss()

        // Moving the last attempt back 11 minutes (660,000 ms) ends the lockout, so the dialog has
        // a PIN field again.
        pref().pref.edit().putLong("last_pin_attempt_v1", lastTry - 11 * 60_000).commit()
        dialog = pinDialog(screen)
        dialog.findViewById<EditText>(R.id.pinCodeField).setText("1234")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // a new run of tries starts at 1
        assertEquals(1, pref().pref.getInt("pin_attempts_count_v1", 0))

        dialog = pinDialog(screen)
        dialog.findViewById<EditText>(R.id.pinCodeField).setText("4321")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The correct PIN opens the lobby, resets the attempt count to 0 and stores a user id.
        assertEquals(LobbyActivity::class.java.name, screen.nextStarted().component?.className)
        assertEquals(0, pref().pref.getInt("pin_attempts_count_v1", -1))
        assertTrue(pref().getStringValue("user_id_v1").isNotEmpty())
    }
}

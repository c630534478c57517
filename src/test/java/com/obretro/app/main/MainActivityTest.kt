/*
 * Tests the main screen's navigation drawer with the backend started and a user signed in by setUp
 * before each test. startMain goes through the splash screen into MainActivity. The tests then
 * pick drawer items with select, read the header views and follow the intents each pick starts.
 * They cover the web menus, the header refresh after a profile edit, sign-out that ends the token
 * on the server, and a failed sign-out that keeps the user signed in.
 */
package com.obretro.app.main

import android.app.Activity
import android.view.View
import android.webkit.WebView
import com.obretro.app.R
import com.obretro.app.TestBackend
import com.obretro.app.screen.event.masterlist.EventScreenFragment
import com.obretro.app.screen.login.pre.PreLoginActivity
import com.obretro.app.screen.main.MainActivity
import com.obretro.app.screen.profile.main.ProfileActivity
import com.obretro.app.screen.session.verify.SessionVerificationActivity
import com.obretro.app.screen.settings.main.SettingsFragment
import com.obretro.app.screen.web.menu.WebMenuFragment
import com.obretro.app.screen.web.view.WebViewActivity
import com.obretro.stub.backend.BackendServer
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The main screen's drawer, from the app's start, signed in to the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun setUp() {
        TestBackend.start()
        signIn()
    }

    /**
     * Finds the WebMenuFragment by its tag and returns its row titles. The help menu has two rows
     * and the others have four, and rows waits for that count before laying the list out.
     */
    private fun MainActivity.menu(tag: String): List<String> {
        val fragment = supportFragmentManager.findFragmentByTag(tag) as WebMenuFragment
        return rows(fragment.requireView().findViewById(R.id.recyclerView), if (tag == "helpFragment") 2 else 4).map(::title)
    }

    @Test
    fun drawerShowsTheProfileAndOpensEachScreen() {
        val main = startMain()
        assertTrue(main.supportFragmentManager.findFragmentByTag("EventScreen") is EventScreenFragment)
        // The header shows the signed-in user's name, country and the first letter of the name.
        assertEquals(listOf("Ana Lopez", "Spain", "A"), listOf(R.id.name, R.id.country, R.id.alphabet).map { main.header(it).text.toString() })

        main.select(R.id.nav_help)
        assertEquals(listOf("FAQ", "Send feedback"), main.menu("helpFragment"))
        val help = main.supportFragmentManager.findFragmentByTag("helpFragment")!!.requireView()
        assertEquals(app.getString(R.string.title_help), title(help))
        // Row 1 of the help menu is Send feedback. Tapping it starts a web view titled with that
        // row, which loads the feedback page.
        rows(help.findViewById(R.id.recyclerView), 2)[1].performClick()
        val page = shadowOf(main).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        val web = start(WebViewActivity::class.java, page)
        assertEquals("Send feedback", web.supportActionBar!!.title)
        assertEquals("http://mobile-feedback.vendor.example", shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)

        main.select(R.id.nav_about)
        assertEquals(listOf("About us", "Privacy policy", "Terms of service", "Contact us"), main.menu("aboutFragment"))
        main.select(R.id.nav_settings)
        assertTrue(main.supportFragmentManager.findFragmentByTag("settings") is SettingsFragment)
        main.select(R.id.nav_adhoc)
        // This drawer item starts the session-verification activity instead of showing a fragment.
        assertEquals(SessionVerificationActivity::class.java.name, main.next())
    }

    @Test
    fun editedProfileRefreshesTheHeader() {
        // With a photo URL stored, the header hides the initial letter.
        pref().setStringValue("user_image_v1", "https://media.example/ana.jpg")
        val main = startMain()
        assertEquals(View.GONE, main.header(R.id.alphabet).visibility)
        main.header(R.id.edit).performClick()
        val edit = shadowOf(main).nextStartedActivityForResult
        assertEquals(ProfileActivity::class.java.name, edit.intent.component?.className)
        // The preferences are changed here as the profile screen would change them, before its
        // result arrives.
        pref().setStringValue("user_name_v1", "Zoe Lopez")
        pref().setStringValue("user_image_v1", "") // the photo removed in the edit
        // A cancelled result leaves the header alone, so the old name stays even though the
        // preferences already hold the new one.
        shadowOf(main).receiveResult(edit.intent, Activity.RESULT_CANCELED, null)
        assertEquals("Ana Lopez", main.header(R.id.name).text.toString())
        // Only RESULT_OK reloads the header: the new name and initial appear, and the empty photo
        // URL shows the initial again.
        shadowOf(main).receiveResult(edit.intent, Activity.RESULT_OK, null)
        wait { main.snackbar() == app.getString(R.string.message_profile_updated) }
        assertEquals(listOf("Zoe Lopez", "Z"), listOf(R.id.name, R.id.alphabet).map { main.header(it).text.toString() })
        assertEquals(View.VISIBLE, main.header(R.id.alphabet).visibility)
    }

    @Test
    fun signOutEndsTheSessionAndReturnsToPreLogin() {
        val main = startMain()
        val token = pref().getAuthToken()
        // The same token answers 200 before sign-out and 401 after it, so sign-out has ended the
        // session on the server and not only on the device.
        assertEquals(200, get("api/v2/users/101/profile/501", token).first)
        main.select(R.id.nav_sign_out)
        wait { main.isFinishing }
        assertEquals(PreLoginActivity::class.java.name, main.next())
        assertTrue(!pref().isLoggedIn() && pref().getAuthToken() == null)
        assertEquals(401, get("api/v2/users/101/profile/501", token).first)
    }

    @Test
    fun failedSignOutShowsWhyAndStays() {
        val main = startMain()
        // the events screen has loaded both of its lists, so only the sign-out can meet the stopped server
        wait { lists(main.findViewById(R.id.mainContainer)).let { l -> l.size == 2 && l.all { it.adapter!!.itemCount > 0 } } }
        // With the server stopped, the sign-out request fails, so the activity must stay open and
        // the user must stay signed in.
        BackendServer.current().stop()
        main.select(R.id.nav_sign_out)
        wait { main.snackbar() != null }
        assertFalse(main.isFinishing)
        assertTrue(pref().isLoggedIn())
    }
}

/*
 * Tests the profile and password screens opened from the drawer header, with the backend started
 * and a user signed in before each test. openProfile opens the profile and waits for its fields to
 * load. result runs a screen started for a result and hands its result back, and answerPermissions
 * answers the system permission request. The tests check that edited names, country, colour and
 * photo are saved to the preferences and, for names and country, on the server too. Other tests
 * check that bad passwords are refused locally, a wrong current password is refused by the server,
 * and a successful change signs the user out.
 */
package com.obretro.app.main

import android.Manifest
import android.app.Activity
import android.content.*
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import com.obretro.app.R
import com.obretro.app.TestBackend
import com.obretro.app.data.model.login.LoginData
import com.obretro.app.data.model.login.LoginRequest
import com.obretro.app.screen.login.pre.PreLoginActivity
import com.obretro.app.screen.profile.color.ColorChooserActivity
import com.obretro.app.screen.profile.country.CountryListActivity
import com.obretro.app.screen.profile.main.ProfileActivity
import com.obretro.app.screen.profile.password.PasswordActivity
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Profile and password, opened from the drawer header, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    /**
     * The permissions expected, in this order, in the profile's request before the camera is used.
     */
    private val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)

    @Before
    fun setUp() {
        TestBackend.start()
        signIn()
    }

    private fun openProfile(): ProfileActivity {
        val main = startMain()
        main.header(R.id.edit).performClick()
        // The fields are filled asynchronously, so the test waits for the first name before
        // reading or typing into any field.
        return open(main, ProfileActivity::class.java).also { p -> wait { p.text(R.id.fNameField) == "Ana" } }
    }

    /** Starts what [from] started for a result, and hands that result back to it. */
    private fun <T : Activity> result(from: Activity, type: Class<T>, use: (T) -> Unit) {
        val started = shadowOf(from).nextStartedActivityForResult
        val activity = start(type, started.intent)
        use(activity)
        // Hands back the result code and intent the child set when it finished, so the parent
        // reacts as it would to a real return.
        shadowOf(from).receiveResult(started.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        idle()
    }

    /** Answers the system's permission screen that the profile opened: all of [permissions], or none. */
    private fun ProfileActivity.answerPermissions(granted: Boolean) {
        val request = shadowOf(this).nextStartedActivityForResult.intent
        // Prefix of the extras that carry the permission request's names and results. The
        // requested names must equal the permissions array.
        val extra = "android.content.pm.extra.REQUEST_PERMISSIONS_"
        assertEquals(permissions.toList(), request.getStringArrayExtra(extra + "NAMES")!!.toList())
        // Granting on the application shadow makes later permission checks pass. The result then
        // reports a grant, or a denial, for each of the three permissions.
        if (granted) shadowOf(app).grantPermissions(*permissions)
        shadowOf(this).receiveResult(request, Activity.RESULT_OK, Intent().putExtra(extra + "NAMES", permissions)
            .putExtra(extra + "RESULTS", IntArray(3) { if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }))
        idle()
    }

    private fun ProfileActivity.save() {
        click(R.id.save)
        // The screen finishes only after the save completes, so the wait comes before the result
        // code is checked.
        wait { isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(this).resultCode)
    }

    @Test
    fun editedNamesCountryAndColourAreSaved() {
        val profile = openProfile()
        assertEquals(listOf("Lopez", "Delegate", "Spain", EMAIL, "A"),
            listOf(R.id.lNameField, R.id.titleField, R.id.currentCountry, R.id.emailField, R.id.initial).map { profile.text(it) })
        profile.type(R.id.fNameField, "Zoe")
        // The initial follows the first name as it is typed: Zoe gives Z.
        assertEquals("Z", profile.text(R.id.initial))
        profile.type(R.id.titleField, "Chair")

        profile.click(R.id.countryField)
        result(profile, CountryListActivity::class.java) { countries ->
            val list = rows(countries.findViewById(R.id.recyclerView), 6)
            assertEquals(listOf("Brazil", "France", "Japan", "Nigeria", "Spain", "United States"), list.map(::title))
            // Spain, the current country, is row 4 and is marked. Row 1, France, is then picked,
            // and its name appears on the profile after the result is handed back.
            assertTrue(list[4].findViewById<android.view.View>(R.id.selected).isShown)
            list[1].performClick()
        }
        assertEquals("France", profile.text(R.id.currentCountry))

        profile.click(R.id.chooseColor)
        result(profile, ColorChooserActivity::class.java) { colors ->
            assertEquals("A", colors.text(R.id.label9))
            colors.click(R.id.item3)
            // The tapped colour is marked as active before select confirms it.
            assertTrue(colors.findViewById<android.view.View>(R.id.item3).isActivated)
            colors.click(R.id.select)
        }
        profile.save()
        // Saving stores the joined full name, the new country and the hex code of the picked
        // colour. The profile fetched again from the server holds the new first name, title and
        // country.
        assertEquals(listOf("Zoe Lopez", "France", "#27AE60"), listOf("user_name_v1", "user_country_v1", "profile_color_v1").map { pref().getStringValue(it) })
        val user = app.repositoryComponent.getUserRepository().fetchUserProfile("101", "501").blockingGet()
        assertEquals(listOf("Zoe", "Chair", "France"), listOf(user.user!!.firstName, user.title, user.country))
    }

    @Test
    fun cameraPhotoNeedsThePermissionsAndIsUploaded() {
        val profile = openProfile()
        profile.click(R.id.editAvatar)
        assertTrue(profile.shown(R.id.avatarOptions))
        profile.click(R.id.takePhoto)
        // The first answer denies. The dialog's positive button then asks again, and the second
        // answer grants, so the avatar options are still shown and the camera can open.
        profile.answerPermissions(false)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        profile.answerPermissions(true)
        assertTrue(profile.shown(R.id.avatarOptions))
        profile.click(R.id.takePhoto)
        val camera = shadowOf(profile).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val photo = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)
        // The camera result carries a small bitmap under the data extra.
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("data", photo))
        assertTrue(profile.shown(R.id.deleteImage))
        // With a photo set, the colour choice and initial are hidden and the delete button is
        // offered.
        assertFalse(profile.shown(R.id.chooseColor) || profile.shown(R.id.initial))

        profile.save()
        val image = pref().getStringValue("user_image_v1")
        // The saved URL must lie under the user's upload folder, end in .jpg and serve a non-empty
        // body without any token.
        assertTrue(image, image.contains("uploads/101/") && image.endsWith(".jpg") && get(image, null).second.isNotEmpty())
    }

    @Test
    fun galleryPhotoCanBeRemovedBeforeSaving() {
        // The provider returns this path for any query, so the picked URI resolves to an existing
        // one-byte file.
        Gallery.path = File(app.filesDir, "picked.jpg").apply { writeBytes(byteArrayOf(1)) }.absolutePath
        Robolectric.setupContentProvider(Gallery::class.java, "test.gallery")
        // The permissions are granted before opening, so the gallery picker starts without a
        // permission request.
        shadowOf(app).grantPermissions(*permissions)
        val profile = openProfile()
        profile.click(R.id.photoLibrary)
        val pick = shadowOf(profile).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.action)
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://test.gallery/1")))
        assertTrue(profile.shown(R.id.deleteImage))

        // Deleting the picked photo before saving brings back the colour choice and initial, and
        // the save then stores an empty image URL.
        profile.click(R.id.deleteImage)
        assertFalse(profile.shown(R.id.deleteImage))
        assertTrue(profile.shown(R.id.chooseColor) && profile.shown(R.id.initial))
        profile.save()
        assertEquals("", pref().getStringValue("user_image_v1"))
    }

    /** A gallery that holds one picture, at [path]. */
    class Gallery : ContentProvider() {
        /**
         * Kept in the companion so the test can set it before Robolectric creates the provider.
         */
        companion object { var path = "" }
        override fun onCreate() = true
        /**
         * Ignores the URI, projection, selection and sort order, and always answers with one row
         * whose DATA column is path.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(path)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, v: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    private fun openPassword(): PasswordActivity {
        val profile = openProfile()
        profile.click(R.id.changePassword)
        return open(profile, PasswordActivity::class.java)
    }

    private fun PasswordActivity.change(old: String, new: String, again: String = new) {
        type(R.id.oldPasswordInput, old)
        type(R.id.passwordInput, new)
        type(R.id.passwordConfirmationInput, again)
        click(R.id.save)
    }

    @Test
    fun passwordIsCheckedBeforeItIsSent() {
        val password = openPassword()
        // Each triple breaks one local rule: a blank current password, a padded short new one, and
        // a confirmation that does not match. Each must bring up the validation message.
        for ((old, new, again) in listOf(Triple(" ", "N3wPassw0rd", "N3wPassw0rd"), Triple(PASSWORD, " short1 ", " short1 "),
                Triple(PASSWORD, "N3wPassw0rd", "N3wPassw0rd!"))) {
            password.change(old, new, again)
            wait { password.snackbar() == app.getString(R.string.message_password_validation) }
        }
        Thread.sleep(300) // a request sent anyway would have been refused with another message
        idle()
        assertEquals(app.getString(R.string.message_password_validation), password.snackbar())
        // A well-formed change with a wrong current password reaches the server. Its message is
        // shown, and the user stays signed in.
        password.change("wrong-one", "N3wPassw0rd")
        wait { password.snackbar() == "Current password is incorrect." }
        assertTrue(pref().isLoggedIn())
    }

    @Test
    fun changedPasswordSignsOut() {
        val password = openPassword()
        // After a successful change the screen finishes and starts pre-login, the user is signed
        // out, and the new password works for a fresh login.
        password.change(PASSWORD, "N3wPassw0rd")
        wait { password.isFinishing }
        assertEquals(PreLoginActivity::class.java.name, password.next())
        assertFalse(pref().isLoggedIn())
        val login = app.repositoryComponent.getUserRepository().login(LoginRequest(LoginData(EMAIL, "N3wPassw0rd"))).blockingGet()
        assertTrue(login.token!!.isNotEmpty())
    }
}

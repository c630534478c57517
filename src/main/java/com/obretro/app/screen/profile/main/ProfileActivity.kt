package com.obretro.app.screen.profile.main

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.obretro.app.R
import com.obretro.app.base.BaseActivity
import com.obretro.app.data.model.user.ImageData
import com.obretro.app.data.model.user.Profile
import com.obretro.app.data.model.user.User
import com.obretro.app.data.model.user.UserInfo
import com.obretro.app.databinding.ProfileBinding
import com.obretro.app.screen.profile.color.ColorChooserActivity
import com.obretro.app.screen.profile.country.CountryListActivity
import com.obretro.app.screen.profile.password.PasswordActivity
import com.obretro.app.util.setImage

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import javax.inject.Inject

/**
 * Request codes must differ from each other so that onActivityResult and
 * onRequestPermissionsResult can tell which screen or permission request answered.
 */
private const val REQ_CODE_CAMERA = 3290

private const val REQ_CODE_COLOR = 293

private const val REQ_CODE_COUNTRY = 392

private const val REQ_CODE_LIBRARY = 2309

private const val REQ_CODE_PASSWORD = 329

/**
 * Used when storage and camera permissions are requested together, for a camera capture.
 */
private const val REQ_CODE_PERMISSIONS = 932

/**
 * Used when only the two storage permissions are requested, for a gallery pick.
 */
private const val REQ_CODE_STORAGE_PERMISSIONS = 239

class ProfileActivity : BaseActivity(), ProfileContract.View {
    companion object {
        const val USER_ID = "user_id"
        const val PROFILE_ID = "profile_id"
    }

    @Inject
    lateinit var presenter: ProfilePresenter

    lateinit var binding: ProfileBinding

    /**
     * Order matters: checkForPermission and onRequestPermissionsResult address these by position,
     * with 0 and 1 as storage and 2 as camera.
     */
    private val permissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
    )

    /**
     * Hex colour string shown behind the initial; it reaches prefs only after a successful save.
     */
    private var selectedColor: String? = null
    private var selectedImagePath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_profile)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Injection must finish before the presenter call below; the presenter is built with the
        // user and profile ids held in prefs.
        DaggerProfileComponent.builder()
            .profilePresenterModule(ProfilePresenterModule(
                this,
                pref.getStringValue("user_id_v1"),
                pref.getStringValue("profile_id_v1")))
            .repositoryComponent(repositoryComponent)
            .build().inject(this)

        presenter.fetchUserProfile()

        // Falls back to the default hex colour when none was saved; Color.parseColor needs a
        // "#RRGGBB"-style value here and in the colour result.
        selectedColor = pref.getStringValue("profile_color_v1", "#32547D")
        var avatar = findViewById<SimpleDraweeView>(R.id.avatar)
        avatar.hierarchy.setPlaceholderImage(ColorDrawable(Color.parseColor(selectedColor)))

        // The pencil button opens the avatar options panel; tapping the panel's own background
        // closes it again.
        findViewById<ImageButton>(R.id.editAvatar).setOnClickListener {
            val avatarOptions = findViewById<LinearLayout>(R.id.avatarOptions)
            avatarOptions.visibility = View.VISIBLE
        }

        findViewById<LinearLayout>(R.id.avatarOptions).setOnClickListener {
            val avatarOptions = findViewById<LinearLayout>(R.id.avatarOptions)
            avatarOptions.visibility = View.GONE
        }

        // If a permission is missing, this tap only starts the request; the camera opens on a
        // later tap after the panel reappears.
        findViewById<ConstraintLayout>(R.id.takePhoto).setOnClickListener {
            if(checkForPermission(true)) {
                val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                startActivityForResult(takePictureIntent, REQ_CODE_CAMERA)
            }
        }

        findViewById<ConstraintLayout>(R.id.photoLibrary).setOnClickListener {
            if(checkForPermission()) {
                val avatarOptions = findViewById<LinearLayout>(R.id.avatarOptions)
                avatarOptions.visibility = View.GONE
                val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                intent.type = "image/*"
                startActivityForResult(Intent.createChooser(intent, ""), REQ_CODE_LIBRARY)
            }
        }

        findViewById<ConstraintLayout>(R.id.chooseColor).setOnClickListener {
            val avatarOptions = findViewById<LinearLayout>(R.id.avatarOptions)
            avatarOptions.visibility = View.GONE
            startActivityForResult(
                Intent(this, ColorChooserActivity::class.java),
                REQ_CODE_COLOR
            )
        }

        // Drops the pending local image and shows the server image again; with no server image,
        // the colour chooser and the initial letter come back.
        findViewById<ConstraintLayout>(R.id.deleteImage).setOnClickListener {
            selectedImagePath = null
            findViewById<SimpleDraweeView>(R.id.avatar).setImage(binding.info?.imageUrl)
            val deleteImage = findViewById<ConstraintLayout>(R.id.deleteImage)
            deleteImage.visibility = View.GONE
            if (binding.info?.imageUrl == null) {
                val chooseColor = findViewById<ConstraintLayout>(R.id.chooseColor)
                chooseColor.visibility = View.VISIBLE
                val initialView = findViewById<TextView>(R.id.initial)
                initialView.visibility = View.VISIBLE
            }
        }

        // Builds the whole UserInfo from prefs ids and current field values; the email comes from
        // prefs, not from a field, and the country is the label's current text.
        findViewById<Button>(R.id.save).setOnClickListener {
            val info = UserInfo()
            val userId = pref.getStringValue("user_id_v1")
            val profileId = pref.getStringValue("profile_id_v1")
            info.userId = userId
            info.profileId = profileId
            val firstName =  findViewById<EditText>(R.id.fNameField).text.toString().trim()
            val lastName = findViewById<EditText>(R.id.lNameField).text.toString().trim()
            val email = pref.getStringValue("login_email_v1")
            info.user = User(userId, firstName, lastName, email)
            info.profile = Profile(profileId)
            info.profile!!.title = findViewById<EditText>(R.id.titleField).text.toString().trim()
            info.profile!!.country = findViewById<TextView>(R.id.currentCountry).text.toString()
            if (selectedImagePath != null) {
                try {
                    // Strips the prefix added when the path was stored, so File gets a plain
                    // filesystem path.
                    val file = File(selectedImagePath!!.replace("file://", ""))
                    val bitmap = FileInputStream(file).use { BitmapFactory.decodeStream(it) }
                    val encodedImg = encodeImage(bitmap)
                    info.imageData = ImageData()
                    info.imageData!!.file = encodedImg
                    info.imageData!!.filename = file.name
                } catch (e: IOException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            presenter.updateProfile(info)
        }

        findViewById<TextView>(R.id.changePassword).setOnClickListener {
            startActivityForResult(
                Intent(this, PasswordActivity::class.java),
                REQ_CODE_PASSWORD
            )
        }

        // Sends the shown country under the "country" extra; the chosen one comes back under the
        // same key.
        findViewById<TextView>(R.id.countryField).setOnClickListener {
            val chooseCountry = Intent(this, CountryListActivity::class.java)
            chooseCountry.putExtra("country", findViewById<TextView>(R.id.currentCountry).text.toString())
            startActivityForResult(
                chooseCountry,
                REQ_CODE_COUNTRY
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without an Intent are ignored for every request code.
        if (resultCode != RESULT_OK || data == null) {
            return
        }
        when (requestCode) {
            // camera capture
            REQ_CODE_CAMERA -> {
                // With no output URI given, the camera app returns only a small thumbnail Bitmap
                // in the "data" extra.
                val bitmap = data.extras?.get("data") as? Bitmap
                if (bitmap != null) {
                    val bytes = ByteArrayOutputStream()
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes)
                    // Saved under a millisecond-timestamp name in the app's own pictures folder,
                    // so each capture gets a new file.
                    var dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    val file = File(dir, "${System.currentTimeMillis()}.jpg")
                    try {
                        file.createNewFile()
                        FileOutputStream(file).use { fos ->
                            fos.write(bytes.toByteArray())
                        }
                        selectedImagePath = "file://" + file.absolutePath
                    } catch (e: FileNotFoundException) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    } catch (e: IOException) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            }

            // image picked from the library
            REQ_CODE_LIBRARY -> {
                data.data?.let { picturePath ->
                    val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
                    val cursor: Cursor? = contentResolver
                        .query(picturePath, filePathColumn, null, null, null)
                    cursor?.use {
                        if (it.moveToFirst()) {
                            val columnIndex = it.getColumnIndex(filePathColumn[0])
                            if (columnIndex >= 0) {
                                selectedImagePath = "file://" + it.getString(columnIndex)
                            }
                        }
                    }
                }
            }

            // color chosen
            REQ_CODE_COLOR -> {
                selectedColor = data.getStringExtra("color")
                val avatar = findViewById<SimpleDraweeView>(R.id.avatar)
                avatar.hierarchy.setPlaceholderImage(ColorDrawable(Color.parseColor(selectedColor)))
                return
            }
            // password changed
            REQ_CODE_PASSWORD -> return
            // country chosen
            REQ_CODE_COUNTRY -> {
                findViewById<TextView>(R.id.currentCountry).text = data.getStringExtra("country")
                return
            }
        }

        // Reached after camera and gallery results (and any unmatched code); it previews the
        // stored path, shows the delete option and hides the colour chooser and initial.
        selectedImagePath?.let {
            binding.avatar.setImageURI(it)

            val deleteImage = findViewById<ConstraintLayout>(R.id.deleteImage)
            deleteImage.visibility = View.VISIBLE
            val chooseColor = findViewById<ConstraintLayout>(R.id.chooseColor)
            chooseColor.visibility = View.GONE
            val initialView = findViewById<TextView>(R.id.initial)
            initialView.visibility = View.GONE
            if (binding.info?.imageUrl != null) {
                val chooseColor = findViewById<ConstraintLayout>(R.id.chooseColor)
                chooseColor.visibility = View.GONE
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array means the request was interrupted, so nothing is shown.
        if (grantResults.isEmpty()) {
            return
        }
        // 932: storage and camera, 239: storage only
        if (requestCode == REQ_CODE_PERMISSIONS
            && (grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED || grantResults[2] != PackageManager.PERMISSION_GRANTED)
            || requestCode != REQ_CODE_PERMISSIONS && (requestCode != REQ_CODE_STORAGE_PERMISSIONS || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED)) {
            AlertDialog.Builder(this)
                .setTitle(R.string.label_permission_denied)
                .setMessage(R.string.message_storage_permission_denied)
                .setPositiveButton(R.string.label_retry) { di: DialogInterface, i: Int ->
                    di.dismiss()
                    // Retry repeats the same request: all three permissions for 932, storage only
                    // otherwise.
                    checkForPermission(requestCode == REQ_CODE_PERMISSIONS)
                }
                .setNegativeButton(R.string.label_cancel) { di: DialogInterface, i: Int ->
                    di.dismiss()
                }
                .show()
        } else {
            // Reopens the options panel so the user can tap camera or gallery again now that
            // access is granted.
            val avatarOptions = findViewById<LinearLayout>(R.id.avatarOptions)
            avatarOptions.visibility = View.VISIBLE
        }
    }

    /**
     * The toolbar up arrow closes the screen; every item is still passed to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showLoader(show: Boolean) {
        // INVISIBLE rather than GONE keeps the bar's space in the layout.
        findViewById<ProgressBar>(R.id.progressBar).visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Called by the presenter with the loaded profile; the initial is taken from the first-name
     * field after binding.info is assigned.
     */
    override fun showProfile(data: UserInfo) {
        binding.info = data
        showInitial(findViewById<EditText>(R.id.fNameField).text.toString())
        // With no server image the colour avatar is in use, so the colour chooser is shown and the
        // initial follows every edit of the first name.
        if (data.imageUrl == null) {
            findViewById<ConstraintLayout>(R.id.chooseColor).visibility = View.VISIBLE
            findViewById<EditText>(R.id.fNameField).addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    showInitial(findViewById<EditText>(R.id.fNameField).text.toString())
                }

                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            })
        }

    }

    /**
     * Called after a successful save: stores the chosen colour and the returned names, image URL
     * and country in prefs, then ends with RESULT_OK for the caller.
     */
    override fun onProfileSaved(data: UserInfo) {
        pref.setStringValue("profile_color_v1", selectedColor)
        binding.info = data
        pref.setStringValue("first_name_v1", data.user?.firstName)
        pref.setStringValue("last_name_v1", data.user?.lastName)
        pref.setStringValue("user_name_v1", "${data.user?.firstName} ${data.user?.lastName}")
        pref.setStringValue("user_image_v1", data.imageUrl)
        pref.setStringValue("user_country_v1", data.profile?.country)
        setResult(RESULT_OK)
        finish()
    }

    override fun showSnackbar(message: String) {
        Snackbar.make(findViewById<SimpleDraweeView>(R.id.avatar), message, Snackbar.LENGTH_SHORT).show()
    }

    override fun showNetworkConnectionError(error: String) {
        Snackbar
            .make(findViewById<RelativeLayout>(R.id.container), error, Snackbar.LENGTH_LONG)
            .show()
    }

    /**
     * Gives the presenter this activity as its Context.
     */
    override fun getContext(): Context = this@ProfileActivity

    override fun isActive() = true

    /**
     * Returns true only when the needed permissions are already held; otherwise it requests them
     * and returns false, and the answer arrives in onRequestPermissionsResult. The camera
     * permission is checked only when withCamera is true.
     */
    private fun checkForPermission(withCamera: Boolean = false): Boolean {
        var requestPermission = ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, permissions[1]) != PackageManager.PERMISSION_GRANTED
        if (withCamera) {
            requestPermission = requestPermission || ContextCompat.checkSelfPermission(this, permissions[2]) != PackageManager.PERMISSION_GRANTED
        }
        return if (requestPermission) {
            // Below API 23 no request is made here and the method still returns false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(if (withCamera) permissions else arrayOf(permissions[0], permissions[1]),
                    if (withCamera) REQ_CODE_PERMISSIONS else REQ_CODE_STORAGE_PERMISSIONS)
            }
            false
        } else true
    }

    /**
     * Re-encodes the bitmap as JPEG at quality 100, whatever the source format, and returns it as
     * Base64 text with the DEFAULT flags, which insert line breaks.
     */
    private fun encodeImage(bitmap: Bitmap): String {
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
    }

    /**
     * Shows the first character of the text, e.g. "Anna" gives "A", and clears the initial when
     * the text is empty.
     */
    private fun showInitial(text: String) {
        val chars = text.toCharArray()
        if (chars.isNotEmpty()) {
            findViewById<TextView>(R.id.initial).text = chars[0].toString()
        } else {
            findViewById<TextView>(R.id.initial).text = ""
        }
    }
}

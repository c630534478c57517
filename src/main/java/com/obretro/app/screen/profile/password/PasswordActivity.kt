/*
 * Screen for changing the signed-in user's password. onCreate inflates the layout and wires hint
 * behaviour, then builds the Dagger component from stored ids and injects the presenter. The save
 * click checks the three fields locally and hands a User to the presenter. When the presenter
 * reports success, the activity asks the server to log out and signs the user out locally. Loader
 * and snackbar calls are the presenter's way back into the screen.
 */
package com.obretro.app.screen.profile.password

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import com.google.android.material.snackbar.Snackbar
import com.obretro.app.R
import com.obretro.app.base.BaseActivity
import com.obretro.app.data.model.user.User

import kotlinx.android.synthetic.main.activity_password.*

import javax.inject.Inject

class PasswordActivity : BaseActivity(), PasswordContract.View {

    @Inject
    lateinit var presenter: PasswordPresenter

    /**
     * Always true, so the presenter's isActive() guards never suppress a callback to this screen.
     */
    override fun isActive(): Boolean {
        return true
    }

    override fun getContext(): Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_password)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""

        setUpInputFields()

        // The ids come from stored preferences; presenter is a lateinit set only by inject, so
        // injection must run before any click can reach it.
        DaggerPasswordComponent.builder()
                .repositoryComponent(repositoryComponent)
                .passwordPresenterModule(PasswordPresenterModule(this,
                        pref.getStringValue("user_id_v1"),
                        pref.getStringValue("profile_id_v1")))
                .build().inject(this)

        save.setOnClickListener {
            val oldPassword = oldPasswordInput.text.toString().trim()
            val password = passwordInput.text.toString().trim()
            val passwordConfirmation = passwordConfirmationInput.text.toString().trim()
            // Inputs are trimmed first, so "  abcdefg  " counts as 7 characters and fails the
            // 8-character minimum; the confirmation must match the trimmed new password exactly.
            if (oldPassword.isNotEmpty() && password.length >= 8 && password == passwordConfirmation) {
                val userId = pref.getStringValue("user_id_v1")
                // The User is rebuilt from the stored name and email, with only the password
                // fields taken from the form.
                val user = User(userId,
                        pref.getStringValue("first_name_v1"),
                        pref.getStringValue("last_name_v1"),
                        pref.getStringValue("login_email_v1"))
                user.currentPassword = oldPassword
                user.password = password
                user.passwordConfirmation = passwordConfirmation
                presenter.updatePassword(user)
            } else {
                Snackbar.make(container, R.string.message_password_validation, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // finish() runs for the Up button, and the item is still passed on to the superclass.
        if (item?.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPasswordChanged() {
        // The server logout is asynchronous and not awaited; the local sign-out below runs at
        // once.
        presenter.logout(pref.getStringValue("login_email_v1"), pref.getAuthToken())
        logOutCurrentUser(false, false)
    }

    override fun showLoader(active: Boolean) {
        if (active) {
            loader.visibility = View.VISIBLE
        } else {
            loader.visibility = View.GONE
        }
    }

    override fun showSnackbar(message: String) {
        Snackbar.make(container, message, Snackbar.LENGTH_SHORT).show()
    }

    override fun showNetworkConnectionError(error: String) {
        Snackbar.make(container, error, Snackbar.LENGTH_LONG).show()
    }

    private fun setUpInputFields() {
        // Each field shows its hint text while it is blurred and empty, and its label text once it
        // is focused or filled.
        oldPasswordInput.setOnFocusChangeListener { _, b ->
            if (!b && oldPasswordInput.text.toString().trim().isEmpty())
                oldPasswordLayout.hint = getString(R.string.hint_old_password)
            else
                oldPasswordLayout.hint = getString(R.string.label_old_password)
        }
        passwordInput.setOnFocusChangeListener { _, b ->
            if (!b && passwordInput.text.toString().trim().isEmpty())
                passwordLayout.hint = getString(R.string.hint_new_password)
            else
                passwordLayout.hint = getString(R.string.label_new_password)
        }
        passwordConfirmationInput.setOnFocusChangeListener { _, b ->
            if (!b && passwordConfirmationInput.text.toString().trim().isEmpty())
                passwordConfirmationLayout.hint = getString(R.string.hint_retype_password)
            else
                passwordConfirmationLayout.hint = getString(R.string.label_retype_password)
        }
    }
}

/*
 * Shows a form where the user enters an enterprise code and asks the presenter to verify it along
 * with this device's info. On success the returned server is stored and LoginActivity starts for a
 * result. The stored server is cleared again unless login reports RESULT_OK, in which case this
 * screen also finishes with RESULT_OK. onCreate must inject the presenter before the verify button
 * can be tapped. The presenter reports back through the contract's View methods: loader, snackbar
 * and verification result.
 */
package com.obretro.app.screen.login.paas

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.obretro.app.KudoApplication
import com.obretro.app.R
import com.obretro.app.base.BaseActivity
import com.obretro.app.data.model.AppServer
import com.obretro.app.data.model.DeviceInfo
import com.obretro.app.data.model.Session
import com.obretro.app.screen.login.LoginActivity
import com.obretro.app.util.setColor
import javax.inject.Inject

class PaasVerificationActivity : BaseActivity(), PaasVerificationContract.View {

    /**
     * Filled by initialize(), which onCreate calls before the verify click listener is set, so the
     * presenter exists on any click.
     */
    @Inject
    lateinit var presenter: PaasVerificationPresenter

    /**
     * Holds the trimmed input read at the moment verify is tapped.
     */
    private var paasCode = ""
    /**
     * Built in onCreate from the stored "device_id_v1" preference and the OS release string, then
     * sent with every verify request.
     */
    lateinit var deviceInfo: DeviceInfo

    var session: Session? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paas_verification)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // When the field loses focus while empty or whitespace-only, the longer prompt is shown as
        // the hint; any other focus change shows the short label.
        findViewById<TextInputEditText>(R.id.paasCodeInput).onFocusChangeListener =
                View.OnFocusChangeListener { v, hasFocus ->
                    if (!hasFocus && findViewById<TextInputEditText>(R.id.paasCodeInput).text.toString().trim().isEmpty()) {
                        findViewById<TextInputLayout>(R.id.paasCodeLayout).hint = "Enter you enterprise code"
                    } else {
                        findViewById<TextInputLayout>(R.id.paasCodeLayout).hint = "Enterprise code"
                    }
                }

        // Stale login data is cleared when no user is logged in, before this screen sets anything
        // up.
        if (!pref.isLoggedIn())
            pref.clearLoginInformation()

        // Passing true also rebuilds the application component before this screen's component is
        // built and injected.
        initialize(true)

        deviceInfo = DeviceInfo(pref.getStringValue("device_id_v1"), Build.VERSION.RELEASE);

        findViewById<Button>(R.id.verify).setOnClickListener({
            // Trimming makes input such as "   " become "", which takes the empty branch and shows
            // the required-fields snackbar instead of calling the presenter.
            paasCode = findViewById<TextInputEditText>(R.id.paasCodeInput).text.toString().trim()
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(findViewById<TextInputEditText>(R.id.paasCodeInput).windowToken, 0)
            if (paasCode.length > 0) {
                presenter.verifyPaas(paasCode, deviceInfo);
            } else
                showSnackbar(getString(R.string.error_message_all_fields_required))
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 3290 is the request code used when LoginActivity is started in onPaasVerification.
        if (requestCode == 3290) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                //clear paas information
                updatePaasServer(null)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // item can be null, which matches no branch and falls through to the superclass.
        when (item?.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPaasVerification(server: AppServer) {
        // The server is stored before login starts; onActivityResult clears it again if login does
        // not return RESULT_OK.
        updatePaasServer(server)

        var context: Context = this
        var intent = Intent(context, LoginActivity::class.java)
        startActivityForResult(intent, 3290)
    }

    override fun showLoader(show: Boolean) {
        // The verify button is disabled while loading, so it cannot be tapped again until the
        // loader hides.
        findViewById<Button>(R.id.verify).isEnabled = !show
        findViewById<ProgressBar>(R.id.progressBar).visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showSnackbar(message: String, color: Int) {
        // The duration of 3000 is in milliseconds. The container view is cast to RelativeLayout,
        // so the layout's container must be that type or the cast throws.
        val snackbar: Snackbar = Snackbar.make(findViewById<View>(R.id.container) as RelativeLayout, message, 3000);
        snackbar.setColor(color).show()
    }

    override fun showNetworkConnectionError(error: String) {
        Snackbar.make(findViewById<View>(R.id.container), error, 3000).show()
    }

    /**
     * This returns true unconditionally, so the presenter's isActive checks never hold back a
     * callback.
     */
    override fun isActive(): Boolean {
        return true
    }

    override fun getContext(): Context {
        return this
    }

    /**
     * inject defaults to false; only true initializes the application component before this
     * screen's component is built from the shared repositoryComponent.
     */
    private fun initialize(inject: Boolean = false) {
        if (inject)
            (application as KudoApplication).initializeComponent()
        DaggerPaasVerificationComponent.builder()
                .paasVerificationPresenterModule(PaasVerificationPresenterModule(this))
                .repositoryComponent(repositoryComponent)
                .build()
                .inject(this)
    }
}

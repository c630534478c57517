/*
 * Lets a user enter a session hash, or receive one through an app link or a Firebase dynamic link,
 * and then opens the matching session detail screen once the hash is verified. The hash prefix
 * decides the session type and the role, and the results are kept in fields that the presenter
 * callbacks read later, so the fields are set before any presenter call. A logged-in user goes
 * through verifyToken and then onAuthTokenStatus; a user who is not logged in goes through
 * getServerInfo and then onServerInfoReceived. Both routes end in verifyHash and then
 * onSessionVerification. initialize rebuilds the Dagger graph and swaps in a fresh presenter
 * whenever the base URL or the login state changes.
 */
package com.obretro.app.screen.session.verify

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.obretro.app.KudoApplication
import com.obretro.app.R
import com.obretro.app.base.BaseActivity
import com.obretro.app.data.model.DeviceInfo
import com.obretro.app.data.model.ServerInfo
import com.obretro.app.data.model.Session
import com.obretro.app.screen.session.adhoc.join.AdhocDetailActivity
import com.obretro.app.screen.session.console.SessionConsoleActivity
import com.obretro.app.screen.session.large.detail.LargeSessionDetailActivity
import com.obretro.app.util.KudoRole
import com.obretro.app.util.SessionType
import com.obretro.app.util.UrlHelper
import com.obretro.app.util.setColor
import kotlinx.android.synthetic.main.activity_adhoc.*

import javax.inject.Inject

class SessionVerificationActivity : BaseActivity(), SessionVerificationContract.View {

    /**
     * Assigned by initialize; each call to initialize replaces it with a new instance, so the
     * first call must come before any presenter use.
     */
    @Inject
    lateinit var presenter: SessionVerificationPresenter

    var session: Session? = null
    private var sessionHash: String = ""
    /**
     * Set only from a link's "lang" query parameter, and passed on only to the large session
     * detail screen.
     */
    private var languageParam: String? = null
    private var isVerified = false
    private var sessionType: SessionType = SessionType.Adhoc
    private var userRole: KudoRole = KudoRole.Participant
    /**
     * Built in onCreate before any link handling or click, because getServerInfo needs it.
     */
    lateinit var deviceInfo: DeviceInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_adhoc)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The short hint shows only while the field is unfocused and blank; otherwise the floating
        // label text is used.
        sessionIdInput.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (!hasFocus && sessionIdInput.text.toString().trim().isEmpty()) {
                sessionIdLayout.hint = getString(R.string.hint_session_id)
            } else
                sessionIdLayout.hint = getString(R.string.label_session_id)
        }

        sessionIdInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Drops a leading '8' from input longer than 12 characters, e.g. "8241234567890"
                // (13 chars) becomes "241234567890". setText calls this listener again, so a run
                // of several leading 8s keeps being stripped until the text is 12 chars or
                // shorter, or no longer starts with '8'.
                if (s != null && s.length > 12 && s[0] == '8') {
                    val searchedKeyword = s.subSequence(1, s.length)
                    sessionIdInput.setText(searchedKeyword)
                }
            }

        })

        // Clears any leftover login data when the user is not marked as logged in.
        if (!pref.isLoggedIn())
            pref.clearLoginInformation()

        // Creates the presenter before the link check below, which may call it at once.
        initialize(true)

        val deviceId = pref.getStringValue("device_id_v1")
        val platformVersion = Build.VERSION.RELEASE  //returns the OS version. ex- 4.3
        deviceInfo = DeviceInfo(deviceId, platformVersion)

        // With OTService already running, this screen hands over to the console instead. CLEAR_TOP
        // with SINGLE_TOP reuses an existing console instance, and this activity finishes.
        if (isServiceRunning()) {
            verify.isEnabled = false
            Toast.makeText(this, getString(R.string.error_message_already_in_session), Toast.LENGTH_SHORT).show()
            val intent = Intent(this, SessionConsoleActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            finish()
        } else {
            checkForDynamicLinks(intent)
        }

        verify.setOnClickListener {
            // Manual entry always goes through getServerInfo, even when logged in; the type and
            // role are worked out from the trimmed text before the empty check.
            sessionHash = sessionIdInput.text.toString().trim()
            val pair = getSessionTypeAndRole(sessionHash)
            sessionType = pair.first
            userRole = pair.second
            //hide keyboard
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(sessionIdInput.windowToken, 0)
            if (sessionHash.isNotEmpty())
                presenter.getServerInfo(sessionHash, deviceInfo)
            else
                showSnackbar(getString(R.string.error_message_all_fields_required))
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Unlike onCreate, a running service here only disables the button and shows a toast, with
        // no move to the console.
        if (isServiceRunning()) {
            verify.isEnabled = false
            Toast.makeText(this, getString(R.string.error_message_already_in_session), Toast.LENGTH_SHORT).show()
        } else {
            checkForDynamicLinks(intent)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // These request codes are the ones passed to startActivityForResult in
        // onSessionVerification. 3290 (large session) clears the stored hash, language and input
        // only on RESULT_OK; 2309 (adhoc) drops the temporary base URL and rebuilds the graph on
        // any result.
        if (requestCode == 3290 && resultCode == Activity.RESULT_OK) {
            sessionHash = ""
            languageParam = null
            sessionIdInput.setText("")
        } else if (requestCode == 2309) {
            UrlHelper.tempBaseUrl = null
            initialize(true)
        }
    }

    /* Get details of Adhoc_p, Adhoc_v, Large_p and Large_v*/
    private fun getSessionTypeAndRole(value: String): Pair<SessionType, KudoRole> {
        // For example, "241234" gives Large/Participant and "111234" gives Adhoc/Viewer. Any other
        // prefix, including an empty string, falls to Large/Viewer.
        return when {
            value.startsWith("22") -> Pair(SessionType.Adhoc, KudoRole.Participant)
            value.startsWith("11") -> Pair(SessionType.Adhoc, KudoRole.Viewer)
            value.startsWith("24") -> Pair(SessionType.Large, KudoRole.Participant)
            else -> Pair(SessionType.Large, KudoRole.Viewer)
        }
    }

    private fun checkForDynamicLinks(intent: Intent?) {
        // Re-enabled here because onNewIntent may have disabled it earlier.
        verify.isEnabled = true
        if (intent != null) {
            // Get pair data from the app link, whereas, use the FirebaseDynamicLinks API to retrieve the dynamic link from the intent.
            val data = intent.data
            if (data != null) {
                // A link with no host is ignored completely.
                if (data.host == null)
                    return
                // The app scheme carries the hash as the first path segment. Other schemes need at
                // least two segments and take the second, e.g. ["join", "241234"] gives "241234".
                // If neither case matches, sessionHash keeps its previous value, and the steps
                // below still run with it.
                if (data.scheme == getString(R.string.APP_SCHEME) && data.pathSegments.isNotEmpty()) {
                    sessionHash = data.pathSegments[0]
                    val pair = getSessionTypeAndRole(sessionHash)
                    sessionType = pair.first
                    userRole = pair.second
                }
                else if (data.pathSegments.size > 1) {
                    sessionHash = data.pathSegments[1]
                    val pair = getSessionTypeAndRole(sessionHash)
                    sessionType = pair.first
                    userRole = pair.second
                    languageParam = data.getQueryParameter("lang")
                }
                sessionIdInput.setText(sessionHash)
                // A logged-in user's token is checked first; onAuthTokenStatus then moves on to
                // verifyHash.
                if (pref.isLoggedIn()) {
                    presenter.verifyToken(
                        pref.getStringValue("user_id_v1"),
                        pref.getStringValue("profile_id_v1")
                    )
                } else {
                    presenter.getServerInfo(sessionHash, deviceInfo)
                }
            } else {
                // Without intent data, the link is looked up through Firebase Dynamic Links.
                // Listeners registered with an Activity are removed when that activity stops.
                FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(intent)
                    .addOnSuccessListener(this) { pendingDynamicLinkData: PendingDynamicLinkData? ->
                        //if appLinkData is coming through this, it means the link is not app link.

                        // Get deep link from result (may be null if no link is found)
                        var deepLink: Uri? = null
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.link
                            // Same two-segment rule as the non-app-scheme branch; a missing or
                            // shorter link does nothing.
                            if (deepLink != null && deepLink.pathSegments.size > 1) {
                                sessionHash = deepLink.pathSegments[1]
                                val pair = getSessionTypeAndRole(sessionHash)
                                sessionType = pair.first
                                userRole = pair.second
                                languageParam = deepLink.getQueryParameter("lang")
                                sessionIdInput.setText(sessionHash)
                                if (pref.isLoggedIn()) {
                                    presenter.verifyToken(
                                        pref.getStringValue("user_id_v1"),
                                        pref.getStringValue("profile_id_v1")
                                    )
                                } else {
                                    presenter.getServerInfo(sessionHash, deviceInfo)
                                }
                            }
                        }
                    }
                    .addOnFailureListener(this) { e ->
                        Log.w("myLog_DynamicLinkError", e.localizedMessage)
                    }
            }
        }
    }

    override fun onServerInfoReceived(info: ServerInfo?, success: Boolean) {
        // Ignores the reply when no hash is stored.
        if (sessionHash.trim().isNotEmpty()) {
            if (success) {
                if (info != null && info.baseUrl != null) {
                    UrlHelper.tempBaseUrl = info.baseUrl
                    // Compares the stored server id with characters 3–4 of the hash, e.g.
                    // "241234…" gives "12". A mismatch, or a set paasServer, logs the current user
                    // out so the new server's base URL takes effect.
                    if (pref.getServerId() != sessionHash.take(4).drop(2) || UrlHelper.paasServer != null) {
                        logOutCurrentUser(false, false, false, false)
                    }
                }
                // Rebuilt after any successful reply so the presenter picks up the new base URL.
                initialize(true)
            }
            // Reached on failure too, so verification still runs against the current base URL.
            presenter.verifyHash(sessionType, userRole, sessionHash)
        }
    }

    override fun showLoader(show: Boolean) {
        // Keeps the button disabled while a request is in flight, so repeat taps cannot start
        // parallel verifications.
        verify.isEnabled = !show
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onAuthTokenStatus(isValid: Boolean) {
        // An invalid token drops the login, re-enables email input and rebuilds the graph.
        // Verification then continues in both cases.
        if (!isValid) {
            pref.clearLoginInformation()
            emailInput.isEnabled = true
            initialize(true)
        }
        presenter.verifyHash(sessionType, userRole, sessionHash)
    }

    override fun onSessionVerification(
        verified: Boolean,
        session: Session?,
        message: String,
        isProtected: Boolean
    ) {
        this.isVerified = verified
        // On failure, returns to the default base URL and a rebuilt presenter before showing the
        // server's message in red.
        if (!verified) {
            UrlHelper.tempBaseUrl = null
            initialize(true)
            showSnackbar(getString(R.string.message_adhoc_verification_fail, message), Color.RED)
        } else {
            // Adhoc sessions open without the language extra and use request code 2309; all other
            // types open the large session screen with code 3290, which onActivityResult handles.
            if (sessionType == SessionType.Adhoc) {
                val intent = Intent(this, AdhocDetailActivity::class.java)
                intent.putExtra("session", session)
                intent.putExtra("session_hash", sessionHash)
                intent.putExtra("user_role", userRole)
                intent.putExtra("is_protected", isProtected)
                startActivityForResult(intent, 2309)
            } else {
                val intent = Intent(this, LargeSessionDetailActivity::class.java)
                intent.putExtra("session", session)
                intent.putExtra("session_hash", sessionHash)
                intent.putExtra("language", languageParam)
                intent.putExtra("user_role", userRole)
                intent.putExtra("is_protected", isProtected)
                startActivityForResult(intent, 3290)
            }
        }
    }


    override fun showSnackbar(message: String, color: Int) {
        // The duration is given in milliseconds. The color comes from the contract, where it
        // defaults to -1.
        val snackbar = Snackbar.make(container, message, 3000)
        snackbar.setColor(color).show()
    }

    override fun showNetworkConnectionError(error: String) {
        Snackbar.make(container, error, 3000).show()
    }

    override fun getContext(): Context = this

    private fun isServiceRunning(): Boolean {
        val manager: ActivityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Asks for every running service and matches on the fully qualified class name.
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("com.obretro.app.service.OTService" == service.service.className) {
                return true
            }
        }
        return false
    }

    /**
     * Always reports the view as active, whatever its lifecycle state.
     */
    override fun isActive(): Boolean = true

    /**
     * With create set, first re-runs the application's initializeComponent, then builds a new
     * component from the current repositoryComponent and injects a new presenter bound to this
     * view.
     */
    private fun initialize(create: Boolean = false) {
        if (create) (application as KudoApplication).initializeComponent()
        val presenterModule = SessionVerificationPresenterModule(this)
        DaggerSessionVerificationComponent
            .builder()
            .sessionVerificationPresenterModule(presenterModule)
            .repositoryComponent(repositoryComponent)
            .build()
            .inject(this)
    }

}

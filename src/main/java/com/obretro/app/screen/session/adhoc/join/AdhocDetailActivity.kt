/*
 * A screen where a user enters a display name and email to join an ad-hoc session, optionally
 * behind a PIN, and is then sent to a lobby or straight to the session console. The join button
 * goes to onJoinAction, which validates the input and calls presenter.joinSession. The presenter
 * answers through onJoinSuccess, which stores user data and calls fetchOpenTokData. Its result
 * arrives in onOTDataRecieved, which starts LobbyActivity (request 9876) or SessionConsoleActivity
 * (request 1234), and onActivityResult handles both returns. The shared fields skipLobby, otData,
 * session and pin carry state across these callbacks, and initialize re-injects the presenter
 * whenever the login state is reset.
 */
package com.obretro.app.screen.session.adhoc.join

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Patterns
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.obretro.app.KudoApplication
import com.obretro.app.R
import com.obretro.app.base.BaseActivity
import com.obretro.app.data.model.AdhocResponse
import com.obretro.app.data.model.OTData
import com.obretro.app.data.model.Session
import com.obretro.app.databinding.AdhocDetailBinding
import com.obretro.app.screen.session.console.SessionConsoleActivity
import com.obretro.app.screen.session.lobby.LobbyActivity
import com.obretro.app.util.DateTimeUtil
import com.obretro.app.util.KudoRole
import com.obretro.app.util.SessionType
import com.obretro.app.util.scrollToBottom
import com.obretro.app.util.setColor
import kotlinx.android.synthetic.main.activity_adhoc_detail.*
import java.util.Date
import javax.inject.Inject

/**
 * Implements the contract's View, so the presenter reports progress, results and errors through
 * showLoader, onJoinSuccess, onOTDataRecieved, showSnackbar and showNetworkConnectionError.
 */
class AdhocDetailActivity : BaseActivity(), AdhocDetailContract.View {

    /**
     * When true, onOTDataRecieved opens the console directly instead of the lobby, and
     * onJoinSuccess requests non-lobby credentials; it is cleared after every onOTDataRecieved and
     * on non sign-in activity results.
     */
    var skipLobby: Boolean = false

    lateinit var binding: AdhocDetailBinding

    @Inject
    lateinit var presenter: AdhocDetailPresenter

    /**
     * Starts as the intent's session and is replaced by response.session after a successful join;
     * later code dereferences it with !!.
     */
    private var session: Session? = null
    private var sessionHash = ""
    private var userRole: KudoRole = KudoRole.Participant
    private var isPinProtected = false
    /**
     * Cached credentials, so a plain return from the lobby can open the console without fetching
     * again.
     */
    private var otData: OTData? = null
    /**
     * Keeps the last PIN entered so a rejoin after sign-in reuses it.
     */
    private var pin: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_adhoc_detail)

        // On API 21 and above, finishAfterTransition lets any activity transition run in reverse
        // before the screen closes.
        binding.home.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAfterTransition()
            } else {
                finish()
            }
        }

        // These keys match the companion constants; the non-null cast of user_role means the
        // caller must always supply that extra.
        session = intent.getParcelableExtra("session")
        sessionHash = intent.getStringExtra("session_hash")
        userRole = intent.getSerializableExtra("user_role") as KudoRole
        isPinProtected = intent.getBooleanExtra("is_protected", false)

        binding.session = session
        binding.hash = sessionHash

        container.viewTreeObserver.addOnGlobalLayoutListener(keyboardLayoutListener)

        // Rebuilds the application component and injects the presenter, which must happen before
        // any presenter call.
        initialize(true)

        // When the field loses focus while empty, the placeholder hint is shown; when it gains
        // focus or still holds text, the label is shown instead.
        emailInput.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                if (emailInput.text.toString().trim().isEmpty()) {
                    emailLayout.hint = getString(R.string.hint_email)
                    return@setOnFocusChangeListener
                }
            }
            emailLayout.hint = getString(R.string.label_email)
        }
        nameInput.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                if (nameInput.text.toString().trim().isEmpty()) {
                    nameLayout.hint = getString(R.string.hint_display_name)
                    return@setOnFocusChangeListener
                }
            }
            nameLayout.hint = getString(R.string.label_display_name)
        }

        // The swipe gesture triggers no reload; the spinner is turned off on the next UI pass, and
        // only showLoader drives it.
        swipeContainer.setOnRefreshListener {
            swipeContainer.post {
                swipeContainer.isRefreshing = false
            }
        }

        // Toggles the details panel, and isActivated mirrors whether it is expanded.
        binding.showDetails.setOnClickListener { _ ->

            if (binding.details.visibility == (View.VISIBLE)) {
                binding.showDetails.isActivated = false
                binding.details.visibility = View.GONE
            } else {
                binding.showDetails.isActivated = true
                binding.details.visibility = View.VISIBLE
            }
        }

        binding.join.setOnClickListener {
            onJoinAction()
        }

        // Signed-in users get their stored email pre-filled and locked, and their saved display
        // name pre-filled.
        if (pref.isLoggedIn()) {
            emailInput.setText(pref.getStringValue("login_email_v1"))
            nameInput.setText(pref.getStringValue("display_name_v1", ""))
            emailInput.isEnabled = false
        }
    }

    /**
     * Checks run in a fixed order: both fields must be non-empty, then the email must match the
     * platform email pattern, and only then is a join attempted.
     */
    private fun onJoinAction() {
        val name = nameInput.text.toString().trim()
        val email = emailInput.text.toString().trim()

        if (name.isEmpty() || email.isEmpty()) {
            showSnackbar(getString(R.string.error_message_all_fields_required))
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            showSnackbar(getString(R.string.error_message_invalid_email))
        } else {
            // The name is saved before the request, so it is kept even if the join fails.
            pref.setStringValue("display_name_v1", name)
            if (isPinProtected) {
                val pinAttempts = pref.pref.getInt("pin_attempts_count_v1", 0)
                val lastPinAttempt = pref.pref.getLong("last_pin_attempt_v1", 0L)
                val dif = DateTimeUtil.getMinutesBetween(lastPinAttempt, (Date()).time)
                // PIN lockout: with 5 or more recorded attempts and a last attempt under 11
                // minutes ago, only a message is shown; e.g. 5 attempts with the last 4 minutes
                // ago is blocked, but 12 minutes ago opens the PIN dialog.
                if (pinAttempts >= Companion.maxPinAttempt && dif < 11) {
                    val alert = AlertDialog.Builder(this)
                        .setMessage(
                            this.getString(
                                R.string.error_message_max_pin_attempts,
                                10
                            )
                        )
                        .setNeutralButton(getString(R.string.label_ok)) { dialogue, _ ->
                            dialogue.dismiss()
                        }
                        .create()

                    alert.show()
                } else {
                    val alert = AlertDialog.Builder(this)
                            .setView(layoutInflater.inflate(R.layout.view_pin_dialog, null))
                            .setPositiveButton(R.string.label_join) { dialogue, _ ->
                                (dialogue as? AlertDialog)?.let {
                                    val pins = pref.pref.getInt("pin_attempts_count_v1", 0)
                                    // Every submit counts as an attempt; once the count is at or
                                    // above the maximum it restarts at 1, e.g. 3 becomes 4 and 5
                                    // becomes 1. The time is stored for the lockout check, and
                                    // commit writes synchronously before the request.
                                    pref.pref.edit().putInt("pin_attempts_count_v1", if (pins >= Companion.maxPinAttempt) 1 else (pins + 1))
                                            .putLong("last_pin_attempt_v1", (Date()).time)
                                            .commit()
                                    pin = (it.findViewById<TextInputEditText>(R.id.pinCodeField)).text?.toString()?.trim()
                                    presenter.joinSession(userRole == KudoRole.Viewer, sessionHash, email, name, pin)
                                }
                                dialogue.dismiss()
                            }
                            .setNegativeButton(R.string.label_cancel) { dialogue, _ ->
                                dialogue.cancel()
                            }.create()
                    alert.show()
                }
            } else {
                // Sessions without a PIN join directly with a null pin.
                presenter.joinSession(userRole == KudoRole.Viewer, sessionHash, email, name, null)
            }

        }
    }

    /**
     * Request 1234 is the console; result 4321 makes this screen re-join with the returned name,
     * the current email and the stored pin, with skipLobby set so the user goes back to the
     * console.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1234 && resultCode == 4321) {
            //signed in;
            if (!pref.isLoggedIn()) {
                pref.clearLoginInformation()
            }
            initialize(true)
            val name = data?.getStringExtra("name") ?: ""
            nameInput.setText(name)
            val email = emailInput.text.toString().trim()
            pref.setStringValue("display_name_v1", name)
            skipLobby = true
            presenter.joinSession(userRole == KudoRole.Viewer, sessionHash, email, name, pin)
        } else {
            skipLobby = false
            if (requestCode == 9876 && resultCode == Activity.RESULT_OK) {
                //returned from lobby
                resetTokenOnResume = false
                // Returning from the lobby, sessions that need permission fetch fresh credentials
                // (forLobby false, user id defaulting to "-1"); other sessions reuse the cached
                // otData.
                if (session!!.requiresPermissionToJoin(userRole)) {
                    skipLobby = true
                    presenter.fetchOpenTokData(
                        session!!.id,
                        pref.getStringValue("user_id_v1", "-1"),
                        if (userRole == KudoRole.Viewer) "viewer" else "participant",
                        false
                    )
                } else {
                    otData?.let { gotoSessionConsole(it) }
                }
            }
        }
    }

    /**
     * One-shot flag: onResume clears stored login data for signed-out users unless a lobby return
     * has just cleared this flag.
     */
    private var resetTokenOnResume = true

    /**
     * Uses the same extras and request code as the console branch of onOTDataRecieved, so the
     * result is handled the same way.
     */
    private fun gotoSessionConsole(credentials: OTData) {
        val myIntent = Intent(this, SessionConsoleActivity::class.java)
        myIntent.putExtra("OT_data", credentials)
        myIntent.putExtra("session", session)
        myIntent.putExtra("sessionType", SessionType.Adhoc)
        myIntent.putExtra("user_role", userRole)
        startActivityForResult(myIntent, 1234)
    }

    override fun onResume() {
        super.onResume()
        // Guests have their stale login data wiped and the presenter rebuilt each time the screen
        // resumes.
        if (resetTokenOnResume && !pref.isLoggedIn()) {
            pref.clearLoginInformation()
            initialize(true)
        }
        resetTokenOnResume = true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null && item.itemId == android.R.id.home) {
            finish()
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    override fun showLoader(show: Boolean) {
        swipeContainer.post {
            swipeContainer.isRefreshing = show
        }
    }

    override fun onJoinSuccess(response: AdhocResponse) {
        // A successful join resets the PIN attempt counter to 0.
        pref.pref.edit().putInt("pin_attempts_count_v1", 0).commit()
        var userId = ""
        var displayName = ""
        var showLogin = false
        // A response carrying user data signs the user in by storing the token and profile fields;
        // without it, a signed-out user cannot go further.
        if (response.userData != null) {
            pref.setAuthToken(response.userData?.token)
            displayName = "" + response.userData?.firstName + " " + response.userData?.lastName
            userId = response.userData?.userId ?: ""
            pref.setStringValue("user_id_v1", response.userData?.userId ?: "")
            pref.setStringValue("profile_id_v1", response.userData?.profileId ?: "")
            pref.setStringValue("first_name_v1", response.userData?.firstName ?: "")
            pref.setStringValue("last_name_v1", response.userData?.lastName ?: "")
            pref.setStringValue("user_name_v1", displayName ?: "")
        } else {
            showLogin = !pref.isLoggedIn()
            userId = pref.getStringValue("user_id_v1")
        }
        if (showLogin) {
            // Signed-out and no user data: login data is cleared, the presenter rebuilt and a
            // retry message shown.
            pref.clearLoginInformation()
            initialize(true)
            showSnackbar(getString(R.string.error_message_general_try_again))
        } else {
            initialize(true)
            session = response.session
            // forLobby is true only when the session requires permission for this role and
            // skipLobby is false; e.g. permission required with skipLobby false gives true.
            presenter.fetchOpenTokData(
                session!!.id,
                userId,
                if (userRole == KudoRole.Viewer) "viewer" else "participant",
                response.session.requiresPermissionToJoin(userRole) && !skipLobby
            )
        }
    }

    override fun onOTDataRecieved(data: OTData, forLobby: Boolean) {
        otData = data

        // skipLobby decides the route: the lobby gets the session and credentials, while the
        // console also gets the session type and role.
        if (!skipLobby) {
            val myIntent = Intent(this, LobbyActivity::class.java)
            myIntent.putExtra("session", session)
            myIntent.putExtra("credentials", otData)
            startActivityForResult(myIntent, 9876)
        } else if (data != null) {
            val myIntent = Intent(this, SessionConsoleActivity::class.java)
            myIntent.putExtra("OT_data", data)
            myIntent.putExtra("session", session)
            myIntent.putExtra("sessionType", SessionType.Adhoc)
            myIntent.putExtra("user_role", userRole)
            startActivityForResult(myIntent, 1234)
        }
        // Cleared here so the next join goes through the lobby again unless a caller sets it
        // first.
        skipLobby = false

        // Hides the soft keyboard that may still be open from the form.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(emailInput.windowToken, 0)

    }

    /**
     * Errors show in red for 3000 ms, anchored to the swipe container.
     */
    override fun showSnackbar(message: String) {
        swipeContainer.let {
            val snackbar =
                Snackbar.make(swipeContainer, message, 3000)
            snackbar.setColor(Color.RED).show()
        }
    }

    override fun showNetworkConnectionError(error: String) {
        val snackbar = Snackbar.make(swipeContainer, error, 3000)
        snackbar.setColor(Color.RED).show()
    }

    /**
     * Always reports active, so the presenter never skips a callback based on this check.
     */
    override fun isActive(): Boolean {
        return true
    }

    override fun getContext(): Context {
        return this
    }

    /**
     * Passing true rebuilds the application component first, so the newly built screen component
     * and presenter see the current login state.
     */
    private fun initialize(modifyAppInstance: Boolean = false) {
        if (modifyAppInstance) {
            val app = (application as KudoApplication)
            app.initializeComponent()
        }

        DaggerAdhocDetailComponent.builder()
            .adhocDetailPresenterModule(AdhocDetailPresenterModule(this))
            .repositoryComponent(repositoryComponent)
            .build()
            .inject(this)
    }

    // A height difference above 300px (beyond the content top) is taken as the soft keyboard being shown
    private val keyboardLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // Example: root 1920 px and container 1100 px give 820; with the content top at 75 px,
        // diff is 745, which is above 300, so the keyboard counts as shown.
        val rect = container.rootView.height - container.height
        val diff = rect - window.findViewById<View>(Window.ID_ANDROID_CONTENT).top
        if (diff <= 300) {
            onHideKeyboard()
        } else {
            onShowKeyboard(diff)
        }
    }

    private fun onShowKeyboard(keyboardHeight: Int) {
        // Scrolls to the bottom so the lower fields and the join button stay above the keyboard.
        scrollView.scrollToBottom()
    }

    private fun onHideKeyboard() {
    }

    /**
     * The ARG_ keys match the intent extras read in onCreate; maxPinAttempt is the attempt count
     * that triggers the PIN lockout.
     */
    companion object {
        const val ARG_SESSION = "session"
        const val ARG_USER_ROLE = "user_role"
        const val ARG_SESSION_HASH = "session_hash"
        const val ARG_IS_PROTECTED = "is_protected"
        const val maxPinAttempt = 5
    }
}

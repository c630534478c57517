/*
 * Shows one large session's details and takes a viewer's name, email and, when the session is
 * protected, a PIN before sending them on to a lobby or console screen. A join press validates the
 * inputs and asks the presenter for the session config, and the result comes back in
 * onConfigFetched. That method opens the lobby first, and a successful lobby result sets skipLobby
 * and fetches the config again so the second callback goes straight to the console. While the
 * session is neither live nor finished, a timer polls the presenter for fresh details. PIN
 * attempts and login data are kept in shared preferences.
 */
package com.obretro.app.screen.session.large.detail

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.obretro.app.KudoApplication
import com.obretro.app.R
import com.obretro.app.base.BaseActivity
import com.obretro.app.data.model.ChildSessionInfo
import com.obretro.app.data.model.Language
import com.obretro.app.data.model.OTData
import com.obretro.app.data.model.Session
import com.obretro.app.databinding.LargeSessionDetailBinding
import com.obretro.app.screen.session.console.SessionConsoleActivity
import com.obretro.app.screen.session.lobby.LobbyActivity
import com.obretro.app.util.DateTimeUtil
import com.obretro.app.util.KudoRole
import com.obretro.app.util.SessionType
import com.obretro.app.util.setColor
import kotlinx.android.synthetic.main.activity_large_session_detail.*
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

class LargeSessionDetailActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener,
  LargeSessionDetailContract.View {

  /**
   * Set from the launching intent, then replaced by each onSessionDetail result and by
   * gotoSessionConsole.
   */
  private var session: Session? = null
  private var languageParam: String? = null
  private var sessionHash = ""

  /**
   * Chooses which credentials go to the lobby and whether joining needs permission; it falls back
   * to Viewer when the extra is missing or of another type.
   */
  private var userRole = KudoRole.Viewer
  private var isPinProtected = false

  /**
   * Captured from the inputs on each join press and forwarded to the console screen.
   */
  var email = ""
  var name = ""

  @Inject
  lateinit var presenter: LargeSessionDetailPresenter

  /**
   * Stays non-null once created, so onSessionDetail never schedules a second polling task while
   * this one exists.
   */
  var timer: Timer? = null

  var pin: String? = null

  var sessionInfo: ChildSessionInfo? = null

  /**
   * When true, the next config result goes straight to the console instead of the lobby, and
   * onResume leaves login data alone. It is set just before a re-fetch and cleared again at the
   * end of onConfigFetched.
   */
  var skipLobby = false

  lateinit var binding: LargeSessionDetailBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding =
        DataBindingUtil.setContentView(this, R.layout.activity_large_session_detail)
    binding.home.setOnClickListener {
      if (Build.VERSION.SDK_INT >= 21) {
        finishAfterTransition()
      } else {
        finish()
      }
    }
    session = intent.getParcelableExtra("session")
    sessionHash = intent.getStringExtra("session_hash")
    userRole = intent.getSerializableExtra("user_role") as? KudoRole ?: KudoRole.Viewer
    languageParam = intent.getStringExtra("language")
    isPinProtected = intent.getBooleanExtra("is_protected", false)
    binding.session = session
    initialize(true)
    fetchSessionDetail()
    swipeContainer.setOnRefreshListener(this)
    binding.showDetails.setOnClickListener { toggleDetails() }

    // Shows the label while the field has focus or holds text, and the placeholder hint only when
    // it is unfocused and blank; the name field below follows the same rule.
    emailInput.setOnFocusChangeListener { v, hasFocus ->
      if (!hasFocus) {
        if (emailInput.text.toString().trim().isEmpty()) {
          emailLayout.hint = getString(R.string.hint_email)
        } else {
          emailLayout.hint = getString(R.string.label_email)
        }
      } else {
        emailLayout.hint = getString(R.string.label_email)
      }
    }
    nameInput.setOnFocusChangeListener { v, hasFocus ->
      if (!hasFocus) {
        if (nameInput.text.toString().trim().isEmpty()) {
          nameLayout.hint = getString(R.string.hint_display_name)
        } else {
          nameLayout.hint = getString(R.string.label_display_name)
        }
      } else {
        nameLayout.hint = getString(R.string.label_display_name)
      }
    }

    binding.join.setOnClickListener { onJoinAction() }
    // A logged-in user's email comes from preferences and cannot be edited; only the name stays
    // editable.
    if (pref.isLoggedIn()) {
      emailInput.setText(pref.getStringValue("login_email_v1"))
      nameInput.setText(pref.getStringValue("display_name_v1", ""))
      emailInput.isEnabled = false
    }
  }

  override fun onResume() {
    super.onResume()
    // onActivityResult runs before onResume, so a lobby or console result that sets skipLobby
    // keeps this reset from wiping login data mid-join.
    if (!skipLobby && !pref.isLoggedIn()) {
      pref.clearLoginInformation()
      initialize(true)
    }
  }

  override fun onDestroy() {
    timer?.cancel()
    timer = null
    super.onDestroy()
  }

  private fun onJoinAction() {
    name = nameInput.text.toString().trim()
    email = emailInput.text.toString().trim()
    // Trimmed values are checked, so whitespace-only input counts as empty.
    if (name.isNotEmpty() && email.isNotEmpty()) {
      if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
        pref.setStringValue("display_name_v1", name)
        if (isPinProtected) {
          val attemptsCount = pref.getPref().getInt("pin_attempts_count_v1", 0)
          val previousTime = pref.getPref().getLong("last_pin_attempt_v1", 0L)
          val currentTime = Date().time
          // Lockout holds only while the last attempt is under 11 minutes old; with 5 recorded
          // attempts and a last try 12 minutes ago, the dialog is shown again.
          val dif = DateTimeUtil.getMinutesBetween(previousTime, currentTime)
          // Too many PIN attempts recently: block further tries for a while
          if (attemptsCount >= maxPinAttempt && dif < 11) {
            AlertDialog.Builder(this)
              .setMessage(getString(R.string.error_message_max_pin_attempts, 10))
              .setNeutralButton(getString(R.string.label_ok)) { d, _ -> d.dismiss() }
              .create().show()
          } else {
            val dialog = AlertDialog.Builder(this)
              .setView(layoutInflater.inflate(R.layout.view_pin_dialog, null))
              .setPositiveButton(R.string.label_join) { d, which ->
                (d as? AlertDialog)?.let {
                  // The count is re-read here because it may have changed since the check above.
                  // It climbs 0 to 5 and then restarts at 1, so after a lockout expires the next
                  // attempt counts as the first.
                  val count = pref.getPref().getInt("pin_attempts_count_v1", 0)
                  pref.getPref().edit()
                    .putInt("pin_attempts_count_v1", if (count < maxPinAttempt) count + 1 else 1)
                    .putLong("last_pin_attempt_v1", Date().time)
                    .commit()
                  val pinField: TextInputEditText? = it.findViewById(R.id.pinCodeField)
                  pin = pinField?.text?.toString()?.trim()
                  // Disabled until a presenter callback: showSnackbar or onConfigFetched enables
                  // it again.
                  binding.join.isEnabled = false
                  presenter.fetchSessionConfig(
                    sessionHash = sessionHash,
                    language = languageParam ?: "floor",
                    name = name,
                    email = email,
                    pin = pin,
                    forLobby = session!!.requiresPermissionToJoin(userRole)
                  )
                }
                d.dismiss()
              }
              .setNegativeButton(R.string.label_cancel) { d, which -> d.cancel() }
              .create()
            dialog.show()
          }

        } else {
          binding.join.isEnabled = false
          presenter.fetchSessionConfig(
            sessionHash = sessionHash,
            language = languageParam ?: "floor",
            name = name,
            email = email,
            pin = null,
            forLobby = session!!.requiresPermissionToJoin(userRole)
          )
        }
      } else {
        showSnackbar(getString(R.string.error_message_invalid_email))
      }
    } else {
      showSnackbar(getString(R.string.error_message_all_fields_required))
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // 3290 is the console request. A RESULT_OK from the console closes this screen with the same
    // result.
    if (requestCode == 3290 && resultCode == Activity.RESULT_OK) {
      skipLobby = false
      setResult(Activity.RESULT_OK)
      finish()
    } else if (requestCode == 3290 && resultCode == 4321) {
      if (!pref.isLoggedIn()) {
        pref.clearLoginInformation()
        initialize(true)
      }
      skipLobby = true
      val displayName = data?.getStringExtra("name") ?: ""
      nameInput.setText(displayName)
      val displayEmail = emailInput.text.toString().trim()
      pref.setStringValue("display_name_v1", displayName)
      presenter.fetchSessionConfig(
        sessionHash = sessionHash,
        language = languageParam ?: "floor",
        name = displayName,
        email = displayEmail,
        pin = pin,
        forLobby = false
      )
    } else if (requestCode == 9876 && resultCode == Activity.RESULT_OK) {
      if (!pref.isLoggedIn()) {
        pref.clearLoginInformation()
        initialize(true)
      }
      skipLobby = true
      val displayName = nameInput.text.toString().trim()
      nameInput.setText(displayName)
      val displayEmail = emailInput.text.toString().trim()
      pref.setStringValue("display_name_v1", displayName)
      presenter.fetchSessionConfig(
        sessionHash = sessionHash,
        language = "floor",
        name = displayName,
        email = displayEmail,
        pin = pin,
        forLobby = false
      )
    } else {
      // Any other result, including a cancelled lobby, lets the next config result go through the
      // lobby again.
      skipLobby = false
    }
  }

  private fun toggleDetails() {
    if (binding.details.visibility == View.VISIBLE) {
      binding.showDetails.isActivated = false
      binding.details.visibility = View.GONE
      binding.thumbnail.visibility = View.GONE
      binding.speakerList.visibility = View.GONE
      binding.speakerLabel.visibility = View.GONE
    } else {
      binding.showDetails.isActivated = true
      binding.details.visibility = View.VISIBLE
      // Speakers are read from the bound session, which follows the latest detail result.
      val hasSpeakers = binding.session?.speakers?.isNotEmpty() == true
      Log.d("myLog_test", "hasSpeakers: $hasSpeakers")
      binding.speakerList.visibility = if (hasSpeakers) View.VISIBLE else View.GONE
      binding.speakerLabel.visibility = if (hasSpeakers) View.VISIBLE else View.GONE
      // The thumbnail shows only when a URL exists and isn't the default image; a null URL makes
      // the comparison false, so the view stays gone.
      binding.thumbnail.visibility = if (session?.image?.thumbnailUrl?.contains("thumb_default_image") == false) View.VISIBLE else View.GONE
    }
  }

  override fun onOptionsItemSelected(item: MenuItem?): Boolean {
    if (item?.itemId == android.R.id.home) {
      finish()
      return true
    } else
      return super.onOptionsItemSelected(item)
  }

  override fun onRefresh() {
    fetchSessionDetail()
  }

  override fun onSessionDetail(session: Session) {
    this.session = session
    binding.session = session
    // Polling is wanted only before a session starts; a live or finished result cancels the
    // running timer.
    if (this.session?.isLive() == true || this.session?.isFinished() == true) {
      timer?.cancel()
    } else {
      if (timer == null) {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // The remote value is treated as seconds. For example 30 gives 30000 ms, while 0 or any
        // negative value falls below 1000 and becomes 60000 ms; the same value is both the first
        // delay and the period.
        var interval = remoteConfig.getLong("auto_reload_interval") * 1000
        if (interval < 1000) {
          interval = 60 * 1000
        }
        timer = Timer()
        timer?.scheduleAtFixedRate(object : TimerTask() {
          override fun run() {
            // Runs on the timer thread and polls by sessionHash, as pull-to-refresh does.
            presenter.fetchSessionDetail(sessionHash)
          }
        }, interval, interval)
      }

    }
  }

  override fun onConfigFetched(sessionInfo: ChildSessionInfo, language: String, pin: String?) {
    // A successful config fetch clears the PIN attempt count, so the lockout only counts
    // consecutive failures.
    pref.getPref().edit().putInt("pin_attempts_count_v1", 0).commit()
    this.sessionInfo = sessionInfo
    this.pin = pin
    var isGuestUser = false

    // With user data present, the token and profile fields are stored; without it, a logged-in
    // user goes on as before and anyone else is treated as a guest.
    sessionInfo.userData?.let {
      pref.setAuthToken(it.token)
      val displayName = "${it.firstName} ${it.lastName}"
      pref.setStringValue("user_id_v1", it.userId)
      pref.setStringValue("profile_id_v1", it.profileId)
      pref.setStringValue("first_name_v1", it.firstName)
      pref.setStringValue("last_name_v1", it.lastName)
      pref.setStringValue("user_name_v1", displayName)
    } ?: if (pref.isLoggedIn()) {
      pref.getStringValue("user_id_v1")
    } else {
      isGuestUser = true
    }

    binding.join.isEnabled = true
    // Participants get the publishing credentials and everyone else gets the audio subscription
    // credentials; either can be null if the settings lack them.
    val credentials: OTData? = if (userRole == KudoRole.Participant) {
      sessionInfo.settings?.publishMeta?.data
    } else {
      sessionInfo.settings?.subscribeMeta?.audioMeta?.data
    }

    // A guest result is rejected: login data is cleared, the presenter is rebuilt and the chosen
    // language is dropped.
    if (isGuestUser) {
      pref.clearLoginInformation()
      initialize(true)
      showSnackbar(getString(R.string.error_message_general_try_again))
      languageParam = null
    } else {
      // The component is rebuilt so the presenter and repositories pick up the login data just
      // stored.
      initialize(true)
      if (!skipLobby) {
        val intent = Intent(this, LobbyActivity::class.java)
        intent.putExtra("session", session)
        intent.putExtra("credentials", credentials)
        startActivityForResult(intent, 9876)
      } else {
        gotoSessionConsole(sessionInfo, pin)
      }
    }
    // Reset here so that only one config result after a lobby or console return skips the lobby.
    skipLobby = false
  }

  private fun gotoSessionConsole(sessionInfo: ChildSessionInfo, pin: String?) {
    val intent = Intent(this, SessionConsoleActivity::class.java)
      .apply {
        // Intent has no session property, so this assignment sets the activity's field to the
        // session from the config.
        session = sessionInfo.session
        putExtra(ARG_SESSION, sessionInfo.session)
        putExtra("sessionInfo", sessionInfo)
        putExtra("sessionHash", sessionHash)
        putExtra("sessionType", SessionType.Large)
        putExtra("user_role", userRole)
        putExtra(ARG_LANGUAGE, Language(getString(R.string.label_floor), "floor"))
        putExtra("email", email)
        putExtra("name", name)
        putExtra("pin", pin)
      }
    startActivityForResult(intent, 3290)
  }

  override fun showLoader(show: Boolean) {
    // Posted to the view so that calls made from the timer thread still change the refresh state
    // on the main thread.
    swipeContainer.post { swipeContainer.isRefreshing = show }
  }

  override fun showSnackbar(message: String) {
    // Re-enables join because the presenter reports failed join attempts through this method.
    binding.join.isEnabled = true
    val snack = Snackbar.make(swipeContainer, message, 3000)
    snack.setColor(Color.RED).show()
  }

  override fun showNetworkConnectionError(error: String) {
    val snack = Snackbar.make(swipeContainer, error, 3000)
    snack.setColor(Color.RED).show()
  }

  override fun isActive(): Boolean {
    return true
  }

  override fun getContext(): Context {
    return this
  }

  private fun fetchSessionDetail() {
    // Only runs when the stored session has a non-blank id, although the request itself is keyed
    // by sessionHash.
    session?.id?.let {
      if (it.trim().isNotEmpty()) {
        presenter.fetchSessionDetail(sessionHash)
      }
    }
  }

  /**
   * Each call injects a new presenter; passing true first rebuilds the application component so
   * changed login state reaches the repositories.
   */
  private fun initialize(memberConfigChanged: Boolean = false) {
    if (memberConfigChanged)
      (application as KudoApplication).initializeComponent()
    DaggerLargeSessionDetailComponent.builder()
      .largeSessionDetailPresenterModule(LargeSessionDetailPresenterModule(this))
      .repositoryComponent(repositoryComponent)
      .build().inject(this)
  }

  companion object {
    const val ARG_SESSION = "session"
    const val ARG_SESSION_HASH = "session_hash"
    const val ARG_USER_ROLE = "user_role"
    const val ARG_IS_PROTECTED = "is_protected"
    const val ARG_LANGUAGE = "language"
    /**
     * Used both as the lockout threshold and as the point where the attempt counter restarts.
     */
    const val maxPinAttempt = 5
  }

}

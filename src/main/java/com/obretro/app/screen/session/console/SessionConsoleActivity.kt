/*
 * Hosts a live session screen: it reads the session and the user's details from its launch intent,
 * builds its presenter through Dagger, and swaps the live, chat, poll and document fragments in
 * one container. Once the service connects, onServiceConnected hands the session to otService,
 * registers this activity as its notification delegate and opens the live section. Local
 * broadcasts for ejection, the end of the session, operator name changes and network state are
 * registered in onCreate and unregistered in onDestroy. Each exit path goes through leaveSession,
 * which stops the service and finishes the activity. A repeating timer checks the battery and
 * shows a warning once.
 */
package com.obretro.app.screen.session.console

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.os.BatteryManager
import android.os.Bundle
import android.os.CountDownTimer
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentTransaction
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.obretro.app.R
import com.obretro.app.base.OTActivity
import com.obretro.app.data.model.ChildSessionInfo
import com.obretro.app.data.model.Document
import com.obretro.app.data.model.Language
import com.obretro.app.data.model.Poll
import com.obretro.app.data.model.Session
import com.obretro.app.databinding.NotificationBinding
import com.obretro.app.screen.document.list.DocumentListFragment
import com.obretro.app.screen.message.chat.ChatFragment
import com.obretro.app.screen.message.user.ChatUserFragment
import com.obretro.app.screen.poll.masterlist.PollScreenFragment
import com.obretro.app.screen.session.console.delegate.LeaveDelegate
import com.obretro.app.screen.session.console.delegate.NotificationDelegate
import com.obretro.app.screen.session.participate.large.LargeSessionParticipateFragment
import com.obretro.app.screen.session.participate.regular.SessionParticipateFragment
import com.obretro.app.service.OTService
import com.obretro.app.util.KudoRole
import com.obretro.app.util.SessionSection
import com.obretro.app.util.SessionType
import com.obretro.app.util.setNameInitial

import org.json.JSONObject

import javax.inject.Inject

class SessionConsoleActivity : OTActivity(), NotificationDelegate, SessionConsoleContract.View {

    /**
     * Intent extra keys read in onCreate; callers must put the session, role, type and user
     * details under these names.
     */
    companion object {
        const val ARG_SESSION = "session"
        const val ARG_TYPE = "sessionType"
        const val ARG_USER_ROLE = "user_role"
        const val ARG_SESSION_HASH = "sessionHash"
        const val ARG_EMAIL = "email"
        const val ARG_NAME = "name"
        const val ARG_PIN = "pin"
        const val ARG_LANGUAGE = "language"
        const val ARG_SESSION_INFO = "sessionInfo"
    }

    /**
     * Shows a dialog that cannot be cancelled when an ACTION_EJECTED broadcast arrives, so the
     * user's only choice is OK, which leaves the session.
     */
    private val ejectListener: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            AlertDialog.Builder(this@SessionConsoleActivity)
                .setTitle(R.string.label_leave_meeting)
                .setCancelable(false)
                .setMessage(R.string.message_removed_by_operator)
                .setPositiveButton(R.string.label_ok) { dialog: DialogInterface, which: Int ->
                    leaveSession()
                    dialog.dismiss()
                }
                .create()
                .show()
        }
    }

    /**
     * A SESSION_FINISHED broadcast leaves at once with hasFinished set, so the user sees the
     * "session finished" toast before the activity closes.
     */
    private val sessionFinishedListener: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) = leaveSession(true)
    }

    private val nameChangeListener: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The extra is a JSON string that must hold displayName, from and to; a broadcast
            // without it is ignored, but a JSON string missing any of those keys makes getString
            // throw.
            val data = intent?.getStringExtra("data") ?: return
            val json = JSONObject(data)
            val newName = json.getString("displayName")
            // A custom title view is used so the proposed name can be shown in bold, on up to four
            // lines, together with the label.
            val textView = TextView(this@SessionConsoleActivity).apply {
                maxLines = 4
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.text_16)
                )
                setPadding(
                    resources.getDimensionPixelOffset(R.dimen.spacing_default),
                    resources.getDimensionPixelOffset(R.dimen.spacing_default),
                    resources.getDimensionPixelOffset(R.dimen.spacing_default),
                    0
                )
                setTextColor(Color.BLACK)
                text = "${getString(R.string.title_operator_name_change)} $newName"
                setTypeface(null, Typeface.BOLD)
            }
            val dialog = AlertDialog.Builder(this@SessionConsoleActivity)
                .setCancelable(false)
                .setCustomTitle(textView)
                .setMessage(R.string.message_operator_name_change)
                .setNegativeButton(R.string.label_reject) { dialog, _ ->
                    val signalMap = HashMap<String, String>()
                    // The reply reverses the request's direction: the old "to" becomes "from" and
                    // the old "from" becomes "to". With from=operator and to=me, the reply is
                    // from=me, to=operator.
                    signalMap["from"] = json.getString("to")
                    signalMap["to"] = json.getString("from")
                    val objectMapper = Gson()
                    otService.sendSignal(
                        OTService.Companion.Signal.REJECT_DISPLAY_NAME_CHANGE,
                        objectMapper.toJson(signalMap)
                    )
                    dialog.dismiss()
                }
                .setPositiveButton(R.string.label_confirm) { dialog, _ ->
                    val signalMap = HashMap<String, String>()
                    signalMap["from"] = json.getString("to")
                    signalMap["to"] = json.getString("from")
                    val objectMapper = Gson()
                    val signalJson = objectMapper.toJson(signalMap)
                    // The rejoin runs only in the presenter's callback, so the new name is saved
                    // before the session is left and the name is handed back to the caller.
                    presenter.changeDisplayName(newName) {
                        rejoinWithDisplayName(newName)
                    }
                    dialog.dismiss()
                }
                .create()
            dialog.show()
        }
    }

    /**
     * It is registered for both the stable and the unstable action, but only
     * ACTION_NETWORK_UNSTABLE triggers the popup; the stable action is received and ignored.
     */
    private val networkStatusListener = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            var type: String? = null
            if (intent != null) {
                type = intent.action
            }
            if (type != null && type.equals("ACTION_NETWORK_UNSTABLE")) {
                showUnstableNetworkNotification()
            }
        }
    }

    /**
     * Filled from ARG_SESSION in onCreate; if it is null, showSection and showChatScreen do
     * nothing.
     */
    var session: Session? = null

    var userName: String? = null

    var userEmail: String? = null

    var pin: String? = null

    var selectedLanguage: Language? = null

    /**
     * Set by attachLeaveDelegate and called before leaving when the user confirms the back-press
     * dialog.
     */
    var leaveDelegate: LeaveDelegate? = null

    /**
     * Defaults to Viewer when the extra is missing; viewers receive no popups for messages, polls
     * or documents.
     */
    lateinit var userRole: KudoRole

    @Inject
    lateinit var presenter: SessionConsolePresenter

    /**
     * Large sessions use LargeSessionParticipateFragment and tell otService to run in
     * large-session mode; every other type uses SessionParticipateFragment.
     */
    lateinit var sessionType: SessionType

    var sessionHash: String? = null

    var childSessionInfo: ChildSessionInfo? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the screen on for as long as the console is in the foreground.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_session_console)
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(ejectListener, IntentFilter("ACTION_EJECTED"))
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(nameChangeListener, IntentFilter("ACTION_DISPLAY_NAME_CHANGE"))
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(sessionFinishedListener, IntentFilter("SESSION_FINISHED"))
        val intentFilter = IntentFilter().apply {
            addAction("ACTION_NETWORK_STABLE")
            addAction("ACTION_NETWORK_UNSTABLE")
        }
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(networkStatusListener, intentFilter)
        session = intent.getParcelableExtra(ARG_SESSION)
        // finish() does not end onCreate, so the code below still runs; that is why the Dagger
        // step below is guarded by session?.id.
        if (session == null) {
            Toast.makeText(
                this,
                getString(R.string.error_message_general_try_again),
                Toast.LENGTH_LONG
            ).show()
            finish()
        }
        // The presenter is injected only when the session has an id; the module gets the session
        // id and the stored user id, with "-1" when none is saved.
        session?.id?.let {
            DaggerSessionConsoleComponent.builder()
                .sessionConsolePresenterModule(
                    SessionConsolePresenterModule(
                        this@SessionConsoleActivity,
                        it,
                        pref.getStringValue("user_id_v1", "-1")
                    )
                )
                .repositoryComponent(repositoryComponent)
                .build()
                .inject(this@SessionConsoleActivity)
        } ?: run {
            finish()
        }
        // The casts fall back to Normal and Viewer when an extra is missing or of another type.
        sessionType =
            intent.getSerializableExtra(ARG_TYPE) as? SessionType ?: SessionType.Normal
        userRole = intent.getSerializableExtra(ARG_USER_ROLE) as? KudoRole ?: KudoRole.Viewer
        sessionHash = intent.getStringExtra(ARG_SESSION_HASH)
        userEmail = intent.getStringExtra(ARG_EMAIL)
        userName = intent.getStringExtra(ARG_NAME)
        pin = intent.getStringExtra(ARG_PIN)
        selectedLanguage = intent.getParcelableExtra(ARG_LANGUAGE)
        childSessionInfo = intent.getParcelableExtra(ARG_SESSION_INFO)

        // The battery warning banner stays visible until the user dismisses it; warningShown keeps
        // it from coming back.
        findViewById<TextView>(R.id.dismissWarning).setOnClickListener {
            findViewById<View>(R.id.warning).visibility = View.GONE
        }
        readBatteryLevel()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer stops battery ticks from reaching views of a destroyed activity.
        // Each receiver registered in onCreate is unregistered here.
        batteryTimer?.cancel()

        LocalBroadcastManager.getInstance(this).unregisterReceiver(ejectListener)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(nameChangeListener)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(sessionFinishedListener)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkStatusListener)
    }

    override fun getContext() = this

    override fun isActive() = true

    /**
     * If the service is neither connected nor reconnected when the delegate is attached, the user
     * is told the session was lost and the activity leaves.
     */
    override fun attachDelegateToOTService() {
        otService.handleLargeSession = sessionType == SessionType.Large
        otService.addNotificationDelegate(this)
        if (!otService.isConnected && !otService.hasReconnected) {
            Toast.makeText(
                this@SessionConsoleActivity,
                R.string.message_session_disconnected,
                Toast.LENGTH_LONG
            ).show()
            leaveSession()
        }
    }

    override fun detachDelegateToOTService() {
        otService.removeNotificationDelegate(this@SessionConsoleActivity)
    }

    fun attachLeaveDelegate(delegate: LeaveDelegate) {
        leaveDelegate = delegate
    }

    override fun onBackPressed() {
        // Back first pops fragments opened with addToStack; only at the root, where the live
        // section was added without stacking, does it ask to leave.
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
        } else {
            AlertDialog.Builder(this)
                .setPositiveButton(R.string.label_leave) { _, _ ->
                    leaveDelegate?.onLeaveApproved()
                    leaveSession()
                }
                .setNegativeButton(R.string.label_cancel) { dialog, _ ->
                    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        hideSystemUI()
                    }
                    dialog.dismiss()
                }
                .setMessage(R.string.message_leave_confirmation)
                .setCancelable(false)
                .create()
                .show()
        }
    }

    override fun onServiceConnected() {
        findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
        // Hands the session and its flags to the service before the live fragment is shown. The
        // video setting defaults to true when the session settings do not define it.
        otService.kudoSession = session
        otService.handleLargeSession = sessionType == SessionType.Large
        otService.addNotificationDelegate(this)
        otService.videoStreamEnabled =
            session?.settings?.data?.videoStreamToSmartDevices
                ?: true
        // The connection can complete after the activity starts finishing; committing a fragment
        // then is skipped. The live section is not added to the back stack, so it stays the root.
        if (!isFinishing && !isDestroyed) {
            showSection(SessionSection.LIVE, false)
        }
    }

    override fun onMessageUpdate(hasNotification: Boolean) {
    }

    override fun onNewMessage(senderId: String, from: String, message: String) {
        if (userRole == KudoRole.Viewer) {
            return
        }
        val title = getString(R.string.label_new_message)
        val body = "$from: $message"
        val notificationPopUp = showNotificationPopUp(
            R.drawable.ic_notification_chat,
            title,
            body
        )
        val textView = notificationPopUp.findViewById<TextView>(R.id.nameInitial)
        textView.setNameInitial(from)
        notificationPopUp.setOnClickListener {
            notificationPopUp.visibility = View.GONE
            otService.setMessageAsRead(senderId)
            // Group ids map to tabs: "participants-group" → tab 0 titled All Participants,
            // "support-group" → tab 1 titled Technical Support, and any other id → tab 2 titled
            // with the sender's name.
            val tabPosition = when (senderId) {
                "participants-group" -> 0
                "support-group" -> 1
                else -> 2
            }
            val chatId = when (senderId) {
                "participants-group" -> "All Participants"
                "support-group" -> "Technical Support"
                else -> from
            }
            // Chat, poll and document screens are opened in portrait; showSection only unlocks
            // orientation again for the live section.
            requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
            showChatScreen(
                tabPosition,
                senderId,
                chatId
            )
        }
    }

    override fun onNewPoll(poll: Poll, isResult: Boolean) {
        if (userRole == KudoRole.Viewer) {
            return
        }
        val title = getString(
            if (isResult) R.string.label_new_poll_published
            else R.string.label_new_poll_started
        )
        val body = poll.topic.orEmpty()
        val notificationPopUp = showNotificationPopUp(
            R.drawable.ic_notification_poll,
            title,
            body
        )
        notificationPopUp.setOnClickListener {
            notificationPopUp.visibility = View.GONE
            requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
            // flag selects the poll tab: 1 for a published result and 0 for a newly started poll.
            showSection(
                SessionSection.POLLS,
                true,
                if (isResult) 1 else 0
            )
        }
    }

    override fun onNewDocument(document: Document) {
        if (userRole == KudoRole.Viewer) {
            return
        }
        val title = getString(R.string.label_new_doc_added)
        val body = document.title
        val notificationPopUp = showNotificationPopUp(
            R.drawable.ic_notification_doc,
            title,
            body
        )
        notificationPopUp.setOnClickListener {
            notificationPopUp.visibility = View.GONE
            requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
            showSection(SessionSection.DOCUMENTS, true)
        }
    }

    override fun showNetworkConnectionError(error: String) {
    }

    fun rejoinWithDisplayName(displayName: String) {
        (if (sessionType == SessionType.Large) "large_session_participate" else "session_participate").let {
            supportFragmentManager.findFragmentByTag(it)?.let { fragment ->
                supportFragmentManager.beginTransaction().remove(fragment).commit()
            }
        }
        // Result code 4321 carries the new name back to the caller, which can rejoin with it after
        // this activity finishes.
        Intent().apply {
            putExtra(ARG_NAME, displayName)
            setResult(4321, this)
        }
        leaveSession()
    }

    fun leaveSession(hasFinished: Boolean = false) {
        // Users who are not logged in have their saved display name and auth token cleared on
        // leaving, so a later guest join starts fresh.
        if (!pref.isLoggedIn()) {
            pref.setStringValue("display_name_v1", "")
            pref.setAuthToken(null)
        }
        if (hasFinished) {
            Toast.makeText(
                this,
                R.string.message_session_finished,
                Toast.LENGTH_LONG
            ).show()
        }
        // The service is stopped before finish(), so no call state outlives the console.
        killOTService()
        finish()
    }

    fun showUnstableNetworkNotification() {
        val title = getString(R.string.title_unstable_network)
        // Unlike the other popups, this one has no message and stays for 5000 ms instead of the
        // default 3000 ms; its title is red and bold, and the chevron becomes a close icon.
        val notificationPopUp = showNotificationPopUp(
            R.drawable.ic_network,
            title,
            null,
            5000
        )
        // The title is looked up with an id from the androidx.media resources, not the app's own
        // R; the safe calls mean a missing view leaves the popup unstyled.
        val titleView = notificationPopUp.findViewById<TextView>(androidx.media.R.id.title)
        titleView?.setTextColor(Color.parseColor("#FB3A5E"))
        titleView?.setTypeface(null, Typeface.BOLD)
        notificationPopUp.findViewById<ImageView>(R.id.chevron)?.apply {
            setImageDrawable(getDrawable(R.drawable.ic_close))
        }
        notificationPopUp.setOnClickListener {
            notificationPopUp.visibility = View.GONE
        }
    }

    /**
     * Only one popup is shown at a time: the container is cleared before the new view is added.
     * The delayed removal targets this exact view, so a popup that has already been replaced is
     * not affected.
     */
    private fun showNotificationPopUp(
        @DrawableRes iconResId: Int,
        title: String,
        message: String?,
        displayTime: Long = 3000
    ): View {
        val notificationBinding = DataBindingUtil.inflate<NotificationBinding>(
            layoutInflater,
            R.layout.view_popup_notifiaction,
            null,
            false
        )
        notificationBinding.icon.setImageResource(iconResId)
        notificationBinding.title.text = title
        notificationBinding.message.text = message.orEmpty()
        // A null message hides the message line completely, whereas an empty string would keep an
        // empty line.
        notificationBinding.message.isVisible = message != null
        notificationBinding.root.postDelayed({
            findViewById<LinearLayout>(R.id.notificationContainer)
                .removeView(notificationBinding.root)
        }, displayTime)
        findViewById<LinearLayout>(R.id.notificationContainer).apply {
            removeAllViews()
            addView(notificationBinding.root)
        }

        return notificationBinding.root
    }

    fun popFragmentStack() {
        supportFragmentManager.popBackStackImmediate()
    }

    /**
     * Reuses a fragment already registered under the section's tag instead of creating a new one.
     * The tag is also the back-stack name, so the same tag drives lookup, replacement and popping.
     */
    fun showSection(
        section: SessionSection,
        addToStack: Boolean = true,
        flag: Int = 0
    ) {
        session?.let {
            val tag: String
            val fragment = when (section) {
                // Any section not handled by a named branch falls to the else branch and opens the
                // live participation screen.
                SessionSection.MESSAGES -> {
                    tag = "ChatUserFragment"
                    supportFragmentManager.findFragmentByTag(tag)
                        ?: ChatUserFragment()
                }
                SessionSection.DOCUMENTS -> {
                    tag = "document_list"
                    supportFragmentManager.findFragmentByTag(tag)
                        ?: DocumentListFragment.newInstance(it.id)
                }
                SessionSection.POLLS -> {
                    tag = "poll_screen"
                    supportFragmentManager.findFragmentByTag(tag)
                        ?: PollScreenFragment.newInstance(it.id, flag)
                }
                else -> {
                    // Only the live screen unlocks orientation; the other sections keep whatever
                    // orientation the caller set, usually portrait from a notification.
                    requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED
                    if (sessionType == SessionType.Large) {
                        tag = "large_session_participate"
                        // The large-session fragment needs the hash, child session info, language,
                        // name and email from the intent; the pin may be null.
                        supportFragmentManager.findFragmentByTag(tag)
                            ?: LargeSessionParticipateFragment.getInstance(
                                it,
                                sessionHash!!, userRole,
                                childSessionInfo!!,
                                selectedLanguage!!,
                                userName!!,
                                userEmail!!,
                                pin,
                            )
                    } else {
                        tag = "session_participate"
                        supportFragmentManager.findFragmentByTag(tag)
                            ?: SessionParticipateFragment.getInstance(
                                it,
                                sessionType,
                                userRole
                            )
                    }
                }
            }
            // commitAllowingStateLoss lets the switch happen even if state was already saved, for
            // example when the service connects late.
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, fragment, tag)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .apply {
                    if (addToStack) {
                        addToBackStack(tag)
                    }
                }
                .commitAllowingStateLoss()
        }
    }

    fun showChatScreen(type: Int, friendId: String, friendName: String, friendConnectionId: String? = null) {
        session?.let {
            // A visible chat list or open chat is popped first, so opening a chat from a
            // notification replaces it instead of stacking one chat on another.
            supportFragmentManager.findFragmentByTag("ChatUserFragment")?.let {
                if (it.isVisible) supportFragmentManager.popBackStackImmediate()
            }
            supportFragmentManager.findFragmentByTag("ChatFragment")?.let {
                if (it.isVisible) supportFragmentManager.popBackStackImmediate()
            }
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.container,
                    ChatFragment.newInstance(
                        it.id,
                        type,
                        friendId,
                        friendName,
                        friendConnectionId
                    ),
                    "ChatFragment"
                )
                .addToBackStack("ChatFragment")
                .commit()
        }
    }

    internal fun hideSystemUI() {
        // Sticky immersive mode hides both the status and navigation bars, and laying out behind
        // them keeps the content from jumping when the bars reappear.
        findViewById<FrameLayout>(R.id.container)?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    internal fun showSystemUI() {
        findViewById<FrameLayout>(R.id.container)?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }


    /**
     * Set on the first low-battery warning and never cleared here, so the banner appears at most
     * once per activity instance.
     */
    var warningShown = false

    private var batteryTimer: CountDownTimer? = null

    private fun readBatteryLevel() {
        // Runs for one hour with a tick every 20 seconds, which is 180 checks; onFinish starts a
        // new timer, so checking repeats for as long as the activity lives.
        batteryTimer = object: CountDownTimer(1000 * 60 * 60, 1000 * 20) {
            override fun onTick(p0: Long) {
                val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
                // Registering a null receiver for the sticky battery action simply returns the
                // last battery intent without listening for updates.
                val batteryStatus: Intent? = registerReceiver(null, intentFilter)
                val status = batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
                val isCharging: Boolean = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                        status == BatteryManager.BATTERY_STATUS_FULL

                // The raw level is compared directly with the threshold, and a missing intent
                // counts as 100, so it never triggers the warning.
                val batteryPct: Int = batteryStatus?.let { intent ->
                    val level: Int = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 100)
                    level
                } ?: 100
                // The threshold is read from remote config on every tick, so a changed value takes
                // effect at the next check. For example, with a threshold of 15 and a level of 12
                // while discharging, the banner is shown.
                val warningBatteryLevel = FirebaseRemoteConfig.getInstance().getLong("warning_battery_level").toInt()
                if (!warningShown && !isCharging && batteryPct <= warningBatteryLevel) {
                    warningShown = true
                    findViewById<View>(R.id.warning).visibility = View.VISIBLE
                }
            }

            // Restarting here replaces batteryTimer with a new timer, so onDestroy cancels
            // whichever timer is currently running.
            override fun onFinish() {
                readBatteryLevel()
            }
        }.start()
    }
}

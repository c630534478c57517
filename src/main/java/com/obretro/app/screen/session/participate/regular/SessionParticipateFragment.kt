/*
 * Runs the participant screen of a live session inside SessionConsoleActivity. It reads the
 * session, session type and role from its arguments, builds a Dagger component that injects
 * SessionParticipatePresenter, and then serves as that presenter's view. Callers of the
 * SessionParticipateContract.View and VideoViewDelegate methods push in video views, button
 * states, counts, alerts and timer ticks, and the fragment places the views into the main
 * container and picture-in-picture slots, switching between live video and presentation. User
 * input goes back out as presenter or SessionConsoleActivity calls, while device orientation
 * switches between the fullscreen and normal constraint layouts. The fragment registers as
 * otService.videoViewDelegate in onResume and clears it in onPause.
 */
package com.obretro.app.screen.session.participate.regular

import android.Manifest
import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.opengl.GLSurfaceView
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.google.android.material.snackbar.Snackbar
import com.obretro.app.R
import com.obretro.app.base.OTFragment
import com.obretro.app.data.model.Document
import com.obretro.app.data.model.Language
import com.obretro.app.data.model.Poll
import com.obretro.app.data.model.Roster
import com.obretro.app.data.model.Session
import com.obretro.app.data.model.timer.MyTimer
import com.obretro.app.databinding.SessionLanguageBinding
import com.obretro.app.databinding.SessionParticipateBinding
import com.obretro.app.screen.session.console.SessionConsoleActivity
import com.obretro.app.screen.session.console.delegate.VideoViewDelegate
import com.obretro.app.screen.session.participate.DaggerSessionParticipateComponent
import com.obretro.app.screen.session.participate.LanguageAdapter
import com.obretro.app.screen.session.participate.SessionParticipateComponent
import com.obretro.app.screen.session.participate.SessionParticipatePresenterModule
import com.obretro.app.service.evaluateAvatarView
import com.obretro.app.util.DateTimeUtil
import com.obretro.app.util.KudoRole
import com.obretro.app.util.RequestStatus
import com.obretro.app.util.SessionSection
import com.obretro.app.util.SessionType
import com.obretro.app.util.decoration.DefaultItemDecoration
import com.obretro.app.util.view.ThreeStateButton
import kotlinx.android.synthetic.main.content_session_participate.*
import kotlinx.android.synthetic.main.fragment_session_participate.*
import java.util.Date
import javax.inject.Inject

/**
 * Package-level argument keys that hold the same strings as the private keys in the companion
 * object, so a bundle built with either set is read the same way by onCreate.
 */
const val ARG_SESSION = "session"
const val ARG_TYPE = "sessionType"
const val ARG_USER_ROLE = "user_role"

open class SessionParticipateFragment : OTFragment(), SessionParticipateContract.View, VideoViewDelegate {
    /**
     * Set in onCreate from the arguments and falls back to KudoRole.Viewer, so it is initialized
     * before any view or presenter code reads it.
     */
    lateinit var userRole: KudoRole
    /**
     * Built by createDaggerComponent on the first onActivityCreated only; subclasses may override
     * that method to supply a different component.
     */
    lateinit var daggerComponent: SessionParticipateComponent
    lateinit var session: Session
    lateinit var binding: SessionParticipateBinding
    private lateinit var sessionType: SessionType

    /**
     * Injected once in onActivityCreated; onDestroy and toggleFullScreen check isInitialized
     * because they can run when injection has not happened.
     */
    @Inject
    lateinit var presenter: SessionParticipatePresenter
    /**
     * Created on the first onActivityCreated and kept across view recreation, so the language list
     * and its selection survive a new layout being inflated.
     */
    protected var languageAdapter: LanguageAdapter? = null

    /**
     * Guards the one-time setup in onActivityCreated and is never reset, so a recreated view
     * reuses the presenter and adapter.
     */
    private var alreadyLoaded: Boolean = false
    /**
     * True from onActivityCreated or onResume until onPause; combined with isAdded in isActive().
     */
    private var isActive: Boolean = false

    /**
     * The five video views below are the last ones handed to updateView; showLiveVideo and
     * showPresentation re-parent them and reset a pair to null when adding fails.
     */
    private var activeView: View? = null
    private var publisherView: View? = null

    private var presentationView: View? = null
    private var presenterView: View? = null

    private var signInterpreterView: View? = null
    /**
     * Language code last written into the sign interpreter view's tag, compared with that tag on
     * each updateView.
     */
    private var lastSignLanguageCode: String? = null

    /**
     * Set by switchToPresentation so the next updateView rebuilds the containers for the
     * presentation even though one is already selected; cleared once that rebuild happens.
     */
    private var showPresentationTriggered = false

    private val languageSelectListener = object : LanguageAdapter.LanguageSelectListener {
        override fun onListItemSelected(binding: SessionLanguageBinding?, model: Language, position: Int) {
            // Closes the drawer before switching, so the drawer does not stay open over the new
            // language label.
            requireView().findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(Gravity.START, true)
            switchLanguage(model)
        }
    }

    /**
     * Updates the label immediately from the model's name and then hands the change to the
     * presenter.
     */
    override fun switchLanguage(model: Language) {
        currentLanguage.text = model.name
        presenter.switchLanguageTo(model)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The session must already be set here; onCreate runs before onCreateView and fills it
        // from the arguments.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_session_participate, container, false)
        binding.session = session

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are required in practice: without them session stays uninitialized and
        // onCreateView fails when it binds it. A missing or wrongly typed role becomes Viewer,
        // while a missing session throws from the !! check.
        arguments?.let {
            session = it.getParcelable(ARG_SESSION)!!
            sessionType = it.getSerializable(ARG_SESSION_TYPE) as SessionType
            userRole = (it.getSerializable(ARG_USER_ROLE) as? KudoRole) ?: KudoRole.Viewer
        }
    }

    /**
     * Open so a subclass can build a different component; this version wires in this view,
     * otService, the session, the stored user id and the raw role value.
     */
    open fun createDaggerComponent() {
        daggerComponent = DaggerSessionParticipateComponent
            .builder()
            .repositoryComponent(getRepositoryComponent())
            .sessionParticipatePresenterModule(
                SessionParticipatePresenterModule(
                    this,
                    null,
                    otService,
                    session,
                    pref.getStringValue("user_id_v1"),
                    userRole.raw,
                    null
                )
            )
            .build()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        isActive = true

        // Injection, presenter wiring and the language list run once. They are skipped when the
        // view is recreated, while the listeners below are attached on every call.
        if (!alreadyLoaded) {
            alreadyLoaded = true

            this.createDaggerComponent()
            this.daggerComponent.inject(this)

            // The host activity must be SessionConsoleActivity, otherwise this cast throws; the
            // presenter is attached to it as the leave delegate.
            val activity = activity as SessionConsoleActivity
            activity.attachLeaveDelegate(presenter)
            presenter.isViewer = this.isViewer()

            // Only non-viewers trigger the presenter's VIP status check.
            if (!isViewer()) presenter.checkVipStatus()
            languageAdapter = LanguageAdapter(requireContext(), languageSelectListener)

            // session.languages must be non-null. Both lists are sorted by name; when sign
            // languages exist they go to setLanguages together with the spoken ones, otherwise
            // only the spoken list goes to setCollection.
            session.languages!!.sortedWith(compareBy { it.name }).also { list ->
                session.signLanguages?.let {
                    val sortedSignLanguages = it.sortedWith(compareBy { language -> language.name })
                    languageAdapter?.setLanguages(list, sortedSignLanguages)
                } ?: languageAdapter?.setCollection(list)
            }
        }

        // The layout manager, decoration, adapter and click listeners are set on every call
        // because each recreated view hierarchy has new widgets.
        languageList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        languageList.addItemDecoration(DefaultItemDecoration(resources.getDimensionPixelOffset(R.dimen.spacing_default)))
        languageList.adapter = languageAdapter

        close.setOnClickListener { cancelAlertPopup() }
        leave.setOnClickListener { activity?.onBackPressed() }

        // Order matters: the drawer label reads the adapter built above, and hideViewsForViewer
        // runs last so it overrides any visibility set by the earlier setup calls.
        setUpDrawer()

        setUpPublisherButtons()
        setUpLivePresentationButtons()
        setUpFullScreenToggle()

        setUpBottomNav()
        hideViewsForViewer()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only landscape and portrait are handled; any other orientation value leaves the layout
        // and system UI unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            (context as? SessionConsoleActivity)?.hideSystemUI()
            toggleFullScreen(true)

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            (context as? SessionConsoleActivity)?.showSystemUI()
            toggleFullScreen(false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-registers this fragment as the video view delegate each time it resumes, matching the
        // clear in onPause.
        isActive = true
        otService.videoViewDelegate = this
        // The nav dots are restored from the presenter's flags, because notifications that arrive
        // while paused are held there.
        updateNavIndicators()
        presenter.requestStateUpdate()

        // When the configuration is unavailable the orientation is -1, which matches neither case,
        // so nothing is hidden.
        val orientation = context?.resources?.configuration?.orientation ?: -1
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Hide status bar and navbar when resuming in landscape
            (context as? SessionConsoleActivity)?.hideSystemUI()
        }
        // A session that finished while the fragment was paused is left as soon as it resumes.
        if (presenter.sessionHasFinished) {
            leaveSession(true)
        }


        // Vote-only sessions hide the whole voteOnlyGroup; other sessions make textView2 visible.
        if (session.isVoteOnlySession()) {
            view!!.findViewById<Group>(R.id.voteOnlyGroup).visibility = View.GONE
        } else {
            textView2.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        // Detaches the shared video views from the old layout's containers so they can be added to
        // the next layout without a parent conflict.
        videoContainer.removeAllViews()
        pip.removeAllViews()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Sends a roster entry marked disconnected with the current time, but only if the
        // presenter was injected; a fragment destroyed before onActivityCreated skips the update.
        val roster = Roster(session.id)
        roster.isConnected(false)
        roster.disconnectedAt = DateTimeUtil.getDateString(Date())
        if (this::presenter.isInitialized) presenter.updateRoster(roster)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // While paused the fragment stops receiving video view callbacks, and isActive() reports
        // false.
        isActive = false
        otService.videoViewDelegate = null
    }

    override fun updateView(
        publisherView: View?,
        activeView: View?,
        presentationView: View?,
        presenterView: View?,
        signInterpreterView: View?
    ) {
        // Stores the new views first; showLiveVideo and showPresentation read these fields, not
        // the parameters.
        this.activeView = activeView
        this.publisherView = publisherView
        this.presentationView = presentationView
        this.presenterView = presenterView
        this.signInterpreterView = signInterpreterView

        // The live button is usable whenever a local or remote camera view exists.
        live.isActivated = publisherView != null || activeView != null
        live.isEnabled = publisherView != null || activeView != null

        // The earlier activation is read before it is overwritten, so the presentation becoming
        // available can be detected.
        val previousState = presentation.isActivated

        presentation.isActivated = presentationView != null

        // When a presentation first becomes available the screen switches to it and the rest of
        // this call is skipped, so enabled states, controls and containers keep their previous
        // values until updateView runs again.
        if (!previousState && presentation.isActivated) {
            switchToPresentation()
            return
        }

        presentation.isEnabled = presentationView != null

        // Example: only a presentation view present gives noVideo false, so videoControls stay
        // visible while the fullscreen toggle is hidden, because the toggle needs a live view.
        val noVideo = activeView == null && publisherView == null && presentationView == null

        videoControls.visibility = if (noVideo) View.GONE else View.VISIBLE

        fullscreenToggle.visibility = if (activeView == null && publisherView == null) View.GONE else View.VISIBLE

        // With no live video, portrait orientation is forced, which in turn leaves fullscreen
        // through onConfigurationChanged.
        if (!live.isActivated)
            (context as SessionConsoleActivity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Live mode rebuilds the containers on every update. Presentation mode rebuilds only when
        // switchToPresentation set the trigger or the presentation went away; in the latter case
        // showPresentation falls back to live video.
        if (!presentation.isSelected) {
            videoContainer.removeAllViews()
            pip.removeAllViews()
            showLiveVideo()
        }
        else if (presentation.isSelected && (showPresentationTriggered || presentationView == null)) {
            videoContainer.removeAllViews()
            pip.removeAllViews()
            showPresentation()

            showPresentationTriggered = false
        }

        // With no interpreter view the interpreter slot is emptied and hidden.
        if (signInterpreterView == null) {
            interpreterPip.removeAllViews()
            interpreterPip.visibility = View.GONE
        } else {
            // When no code has been recorded yet or the view's tag differs from it, the currently
            // selected language from otService is recorded and written into the tag; the view is
            // added to a slot either way.
            if (lastSignLanguageCode == null || lastSignLanguageCode != signInterpreterView.tag) {
                lastSignLanguageCode = otService.userSelectedLanguage
                signInterpreterView.tag = lastSignLanguageCode
            }

            interpreterPip.removeAllViews()
            // From API 26 the interpreter view goes into its own interpreterPip slot; on older
            // versions it is added to pip instead, and the order of the z-order calls differs.
            if (SDK_INT >= Build.VERSION_CODES.O) {
                if (activeView != null) setZOrderTop(activeView)
                setZOrderTop(signInterpreterView)
                interpreterPip.addView(signInterpreterView)
            } else {
                setZOrderTop(signInterpreterView)
                pip.addView(signInterpreterView)
                if (activeView != null) setZOrderTop(activeView)
            }

            signInterpreterView.evaluateAvatarView(false)
            interpreterPip.visibility = View.VISIBLE
        }
    }

    override fun updateActiveCount(count: Int) {
        // Non-viewers get one added to the reported count; for example, a count of 4 shows as 5
        // for a speaker and 4 for a viewer.
        activeCount.text = getString(R.string.label_joined_count, if (isViewer()) count else (count + 1))
    }

    override fun showSnackbar(message: String) {
        // Any exception from creating or showing the snackbar is swallowed, so a missing anchor
        // view does not crash the caller.
        try {
            Snackbar
                .make(binding.content.title, message, Snackbar.LENGTH_SHORT)
                .show()
        }
        catch (e: Exception) {}
    }

    /**
     * Unlike showSnackbar, this call has no exception guard and uses the long duration.
     */
    override fun showNetworkConnectionError(error: String) {
        Snackbar
            .make(binding.content.title, error, Snackbar.LENGTH_LONG)
            .show()
    }

    override fun isActive(): Boolean {
        // True only while the fragment is attached and between onActivityCreated or onResume and
        // onPause.
        return isAdded && isActive
    }

    override fun setRequestButtonState(state: RequestStatus, isPointOfOrder: Boolean, enabled: Boolean) {
        // A disabled call turns both buttons off and leaves their states unchanged.
        if (!enabled) {
            request.isEnabled = false
            point_of_order.isEnabled = false
            return
        }

        // Only the button matching the request type gets the new state.
        if (!isPointOfOrder) request.setState(state.rawValue)
        else point_of_order.setState(state.rawValue)

        // In the INITIAL state both buttons are open. Otherwise only the button that owns the
        // request stays enabled; for example, a pending point of order leaves point_of_order
        // enabled and request disabled.
        if (state == RequestStatus.INITIAL) {
            point_of_order.isEnabled = true
            request.isEnabled = true
        }
        else {
            point_of_order.isEnabled = isPointOfOrder
            request.isEnabled = !isPointOfOrder
        }
    }

    override fun updateButtonStates(
        isRequest: Boolean,
        isConnected: Boolean,
        isVideoControlEnabled: Boolean,
        isAudioControlEnabled: Boolean,
        isVideoMuted: Boolean,
        isAudioMuted: Boolean,
        liveVideoAvailable: Boolean,
        presentationAvailable: Boolean
    ) {
        // Vote-only sessions hide the request and media controls group; the remaining flags are
        // ignored for them.
        if (session.isVoteOnlySession()) {
            view!!.findViewById<Group>(R.id.voteOnlyGroup).visibility = View.GONE

        } else {
            // The request button becomes INVISIBLE, keeping its layout space, while the
            // point-of-order group becomes GONE.
            request.visibility = if (isRequest && !isViewer()) View.VISIBLE else View.INVISIBLE
            poo_group.visibility = if (isRequest && session.hasPointOfOrder() && !isViewer()) View.VISIBLE else View.GONE

            // Each button is enabled only if the other kind of request is not in use: request
            // needs point_of_order at state 0 or no point of order in hand, and the reverse holds
            // for point_of_order.
            request.isEnabled = if (isRequest) {
                !presenter.handlingPointOfOrder || point_of_order.stateIndex == 0
            } else false

            point_of_order.isEnabled = if (isRequest) {
                presenter.handlingPointOfOrder || request.stateIndex == 0
            } else false

            mic.visibility = View.VISIBLE
            cam.visibility = View.VISIBLE
            mic.isEnabled = isAudioControlEnabled
            cam.isEnabled = isVideoControlEnabled
            // The checked state mirrors the muted flags; the click handlers in
            // setUpPublisherButtons send its negation to the presenter.
            mic.isChecked = isAudioMuted
            cam.isChecked = isVideoMuted
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Coming back from the app settings screen opened with this request code, permissions are
        // requested again.
        if (requestCode == REQUEST_PERMISSION_CHANGE) {
            requestPermissions()
        }
    }

    override fun onPermissionsGranted(audio: Boolean, video: Boolean) {
        // The roster update reports both access flags, but only audio decides what happens next.
        val roster = Roster(session.id)
        roster.hasMicrophoneAccess = audio
        roster.hasCameraAccess = video
        presenter.updateRoster(roster)

        // With audio granted, the user either publishes directly or, in request mode, resubmits
        // the request button's current state index.
        if (audio) {
            if (!presenter.isRequest) presenter.publish()
            else presenter.changeRequestState(request.stateIndex)
        } else {
            // When the platform will not show a rationale, the dialog offers the app's settings
            // page, and its result returns through onActivityResult with
            // REQUEST_PERMISSION_CHANGE.
            if (!shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                context?.let {
                    AlertDialog.Builder(it)
                        .setTitle(getString(R.string.label_permission_denied_always))
                        .setMessage(getString(R.string.message_permission_denied_always))
                        .setPositiveButton(getString(R.string.label_retry_settings)) { dialog, _ ->
                            dialog.dismiss()
                            (context as? Activity)?.let { activity ->
                                val intent = Intent().apply {
                                    action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                                    data = Uri.fromParts("package", activity.packageName, null)
                                }
                                startActivityForResult(intent, REQUEST_PERMISSION_CHANGE)
                            }
                        }
                        .setNegativeButton(getString(R.string.label_cancel)) { dialog, _ -> dialog.dismiss() }
                        .show()
                }
            } else {
                // When a rationale may be shown, the retry button simply requests the permissions
                // again.
                context?.let {
                    AlertDialog.Builder(it)
                        .setTitle(getString(R.string.label_permission_denied))
                        .setMessage(getString(R.string.message_permission_denied))
                        .setPositiveButton(getString(R.string.label_retry)) { dialog, _ ->
                            dialog.dismiss()
                            requestPermissions()
                        }
                        .setNegativeButton(getString(R.string.label_cancel)) { dialog, _ -> dialog.dismiss() }
                        .show()
                }
            }
        }
    }

    /**
     * Hides the action popup outright, whatever its current alpha or transition.
     */
    override fun cancelAlertPopup() {
        actionPopup.visibility = View.GONE
    }

    /**
     * Does nothing if the host is not a SessionConsoleActivity.
     */
    override fun leaveSession(hasFinished: Boolean) {
        (activity as? SessionConsoleActivity)?.leaveSession(hasFinished)
    }

    override fun showSignLanguagePopup() {
        val orientation = context?.resources?.configuration?.orientation ?: -1
        // Skipped in landscape, like showAlertPopup.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) return

        // Alpha is reset to 1 because a previous run ends at 0; the view stays fully shown for
        // 2500 ms, fades over 200 ms, and is then set GONE on end or cancel.
        signLanguagePopupView.alpha = 1f
        signLanguagePopupView.visibility = View.VISIBLE
        signLanguagePopupView.animate()
            .setListener(object: Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    signLanguagePopupView.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator?) {
                    signLanguagePopupView.visibility = View.GONE
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
            .alpha(0f)
            .setDuration(200)
            .setStartDelay(2500)
            .start()
    }

    /**
     * index must be 0, 1 or 2, since it selects from the three parallel arrays below; any other
     * value throws.
     */
    override fun showAlertPopup(index: Int) {
        val orientation = context?.resources?.configuration?.orientation ?: -1
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) return

        val icons = intArrayOf(R.drawable.ic_alert_hourglass, R.drawable.ic_alert_mic, R.drawable.ic_alert_cam)
        val messages = intArrayOf(R.string.message_alert_request_sent, R.string.message_alert_turn_on_mic, R.string.message_alert_turn_on_cam)
        val layoutIds = intArrayOf(R.layout.view_action_popup_request, R.layout.view_action_popup_audio, R.layout.view_action_popup_video)
        // Display times in milliseconds before fading: 6000 for the request message and 4500 for
        // the other two.
        val showTime = longArrayOf(6000, 4500, 4500)

        actionPopup.apply {
            findViewById<ImageView>(R.id.icon).setBackgroundResource(icons[index])
            findViewById<TextView>(R.id.message).text = getString(messages[index])
            // The title view is shown only for index 1.
            findViewById<View>(R.id.title).visibility = if (index == 1) View.VISIBLE else View.GONE
        }

        val constraintLayout = actionPopup as ConstraintLayout
        val constraintSet = ConstraintSet().also { it.clone(constraintLayout) }
        val constraints = ConstraintSet().also { it.clone(context, layoutIds[index]) }

        // Ends any running transition on the popup first, so a new alert starts from a settled
        // layout.
        TransitionManager.endTransitions(actionPopup as ViewGroup)
        actionPopup.visibility = View.VISIBLE

        val transition = AutoTransition().also { it.duration = 200 }
        transition.interpolator = DecelerateInterpolator()
        // On start the popup becomes fully opaque; when the layout change ends it fades to alpha 0
        // after the index's display time, but stays VISIBLE until cancelAlertPopup.
        transition.addListener(object : Transition.TransitionListener {
            override fun onTransitionEnd(transition: Transition) {
                actionPopup.animate()
                    .alpha(0f)
                    .setStartDelay(showTime[index])
                    .start()
            }

            override fun onTransitionResume(transition: Transition) {
            }

            override fun onTransitionPause(transition: Transition) {
            }

            override fun onTransitionCancel(transition: Transition) {
            }

            override fun onTransitionStart(transition: Transition) {
                actionPopup.alpha = 1f
            }
        })

        // beginDelayedTransition must come before applyTo so the constraint change from the chosen
        // popup layout is animated.
        TransitionManager.beginDelayedTransition(constraintLayout, transition)
        constraints.applyTo(constraintLayout)
    }

    override fun onNewMessage(senderId: String, from: String, message: String) {
        // The message, poll and document callbacks only light their nav dots; the content itself
        // is opened through setUpBottomNav.
        nav_messages.isActivated = true
    }

    override fun onMessageUpdate(hasNotification: Boolean) {
        nav_messages.isActivated = hasNotification
    }

    override fun onNewPoll(poll: Poll, isResult: Boolean) {
        nav_polls.isActivated = true
    }

    override fun onNewDocument(document: Document) {
        nav_docs.isActivated = true
    }

    /**
     * The following three callbacks are empty in this view.
     */
    override fun handleVenueAudio(isMicMuted: Boolean) {

    }

    override fun onSessionStatus(connected: Boolean, forceLeave: Boolean) {
    }

    override fun showLoader(show: Boolean) {
    }

    private fun showLiveVideo() {
        Log.d("myLog_test", "activeView: ${activeView != null}")
        try {
            (activeView?.parent as? ViewGroup)?.removeView(activeView)
            (publisherView?.parent as? ViewGroup)?.removeView(publisherView)

            // With a remote view it fills the main container and the local publisher goes into
            // pip; the order in which the two are added differs between API 26 and later and older
            // versions.
            if (activeView != null) {
                if (SDK_INT >= Build.VERSION_CODES.O) {
                    setZOrderTop(activeView!!)
                    binding.content.videoContainer.addView(activeView)

                    if (publisherView != null) {
                        setZOrderTop(publisherView!!)
                        pip.addView(publisherView)
                        binding.content.pip.visibility = View.VISIBLE
                    } else {
                        binding.content.pip.visibility = View.GONE
                    }
                }
                else {
                    if (publisherView != null) {
                        setZOrderTop(publisherView!!)
                        pip.addView(publisherView)
                        binding.content.pip.visibility = View.VISIBLE
                    } else {
                        binding.content.pip.visibility = View.GONE
                    }

                    setZOrderTop(activeView!!)
                    binding.content.videoContainer.addView(activeView)
                }

                activeView!!.evaluateAvatarView(false)
                if (publisherView != null) publisherView!!.evaluateAvatarView(false)
            }
            else if (publisherView != null) {
                binding.content.videoContainer.addView(publisherView)
                publisherView!!.evaluateAvatarView(false)
            }
        }
        catch (e: IllegalStateException) {
            // If adding still fails, both references are dropped, so later calls show nothing
            // until updateView supplies new views.
            publisherView = null
            activeView = null
        }
    }

    private fun showPresentation() {
        try {
            (presentationView?.parent as? ViewGroup)?.removeView(presentationView)
            (presenterView?.parent as? ViewGroup)?.removeView(presenterView)

            // The presentation fills the main container and the presenter's camera goes into pip,
            // with the same version-dependent ordering as showLiveVideo.
            if (presentationView != null) {
                if (SDK_INT >= Build.VERSION_CODES.O) {
                    setZOrderTop(presentationView!!)
                    binding.content.videoContainer.addView(presentationView)

                    if (presenterView != null) {
                        setZOrderTop(presenterView!!)
                        binding.content.pip.addView(presenterView)
                        binding.content.pip.visibility = View.VISIBLE
                    } else {
                        binding.content.pip.visibility = View.GONE
                    }
                }
                else {
                    if (presenterView != null) {
                        setZOrderTop(presenterView!!)
                        binding.content.pip.addView(presenterView)
                        binding.content.pip.visibility = View.VISIBLE
                    } else {
                        binding.content.pip.visibility = View.GONE
                    }

                    setZOrderTop(presentationView!!)
                    binding.content.videoContainer.addView(presentationView)
                }

                if (presenterView != null) presenterView!!.evaluateAvatarView(false)
            }
            else {
                presentation.isSelected = false
                live.isSelected = true
                showLiveVideo()
            }
        }
        catch (e: IllegalStateException) {
            // On failure the presentation pair is dropped, like the live pair in showLiveVideo.
            presenterView = null
            presentationView = null
        }
    }

    /**
     * Only GLSurfaceView instances are affected; the flag defaults to false, and every call in
     * this class uses that default.
     */
    private fun setZOrderTop(view: View, onTop: Boolean = false) {
        if (view is GLSurfaceView) view.setZOrderOnTop(onTop)
    }

    private fun setUpDrawer() {
        if (session.isVoteOnlySession()) {
            // Vote-only sessions apply lock mode 1 to the drawer; the label and close listeners
            // below are still attached.
            drawerLayout.setDrawerLockMode(1)
        }

        currentLanguage.text = languageAdapter?.getSelectedLanguage()
        currentLanguage.setOnClickListener {
            drawerLayout.openDrawer(Gravity.START, true)
        }

        drawerClose.setOnClickListener {
            drawerLayout.closeDrawer(Gravity.START, true)
        }
    }

    /**
     * Keeps the adapter's selection and the label in step when the language changes from outside
     * the drawer.
     */
    override fun updateSelectedLanguage(language: Language) {
        languageAdapter?.setSelectedLanguage(language)
        currentLanguage.text = languageAdapter?.getSelectedLanguage()
    }

    private fun setUpPublisherButtons() {
        // With isCycleStateOnClick off, these buttons change state here only through
        // setRequestButtonState.
        request.isCycleStateOnClick = false
        point_of_order.isCycleStateOnClick = false

        request.setOnClickListener {
            request.apply {
                handleSpeakRequest(this)
            }
        }
        point_of_order.setOnClickListener {
            // At state 0 a point of order is raised only after a confirmation dialog; in any other
            // state the click goes straight to handleSpeakRequest.
            val state = requireView().findViewById<ThreeStateButton>(R.id.point_of_order).getStateIndex()
            if ( state == 0 ) {
                AlertDialog.Builder(requireContext())
                    .setTitle("Point of Order")
                    .setMessage("Are you sure you want to raise a Point of Order")
                    .setNegativeButton(
                        getString(R.string.label_cancel)
                    ) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setPositiveButton("Raise Point of Order") { dialog, _ ->
                        val button = requireView().findViewById<ThreeStateButton>(R.id.point_of_order)
                        handleSpeakRequest(button, true)
                        dialog.dismiss()

                    }
                    .create().show()

            } else {
                val button = requireView().findViewById<ThreeStateButton>(R.id.point_of_order)
                handleSpeakRequest(button, true)
            }
        }

        mic.isToggleOnClick = false
        cam.isToggleOnClick = false
        // The mic click does nothing until audio permission is granted; both handlers pass the
        // negation of the current checked value.
        mic.setOnClickListener {
            if (audioPermissionGranted) {
                presenter.toggleMicState(!mic.isChecked)
            }
        }
        cam.setOnClickListener {
            presenter.toggleCamState(!cam.isChecked)
        }
    }

    fun handleSpeakRequest(btn: ThreeStateButton, isPointOfOrder: Boolean = false) {
        // Only the pressed kind of request stays enabled right away, before the presenter reports
        // back through setRequestButtonState or updateButtonStates.
        request.isEnabled = !isPointOfOrder
        point_of_order.isEnabled = isPointOfOrder

        // Raising a new request needs the permissions first
        if (btn.stateIndex == 0 && !requestPermissions()) return
        presenter.changeRequestState(btn.stateIndex, isPointOfOrder)
    }

    private fun setUpFullScreenToggle() {
        // The toggle only requests an orientation; the layout itself changes in
        // onConfigurationChanged, which calls toggleFullScreen and sets isActivated.
        fullscreenToggle.isActivated = false
        fullscreenToggle.setOnClickListener {
            if (!fullscreenToggle.isActivated) {
                (context as SessionConsoleActivity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                (context as SessionConsoleActivity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }

        controlsToggle.setOnClickListener {
            // Works only in fullscreen. Because entering fullscreen hides controlsGroup, the first
            // tap shows the controls and the next one hides them.
            if (fullscreenToggle.isActivated) {
                val hide = binding.content.controlsGroup.visibility == View.VISIBLE

                if (hide) {
                    request.visibility = View.GONE
                    poo_group.visibility = View.GONE
                    mic.visibility = View.GONE
                    cam.visibility = View.GONE

                    binding.content.controlsGroup.visibility = View.GONE
                    binding.content.overlayGroup.visibility = View.GONE
                } else {
                    // Restored visibility follows the same rules as updateButtonStates, except
                    // that here hidden views are GONE instead of INVISIBLE.
                    if (session.isVoteOnlySession()) view!!.findViewById<Group>(R.id.voteOnlyGroup).visibility = View.GONE
                    else  {
                        request.visibility = if (presenter.isRequest && !isViewer()) View.VISIBLE else View.GONE
                        poo_group.visibility = if (presenter.isRequest && session.hasPointOfOrder() && !isViewer()) View.VISIBLE else View.GONE
                        mic.visibility = if (!isViewer()) View.VISIBLE else View.GONE
                        cam.visibility = if (!isViewer()) View.VISIBLE else View.GONE

                        binding.content.controlsGroup.visibility = View.VISIBLE
                        binding.content.overlayGroup.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private fun setUpLivePresentationButtons() {
        live.setOnClickListener {
            // Selecting live clears the presentation selection and asks the presenter for a fresh
            // state.
            if (!live.isSelected) {
                live.isSelected = true
                presentation.isSelected = false

                presenter.requestStateUpdate()
            }
        }
        presentation.setOnClickListener {
            switchToPresentation()
        }
    }

    private fun switchToPresentation() {
        // Acts only when a presentation is available and not already selected; the trigger flag
        // makes the next updateView rebuild the containers for it.
        if (presentation.isActivated && !presentation.isSelected) {
            presentation.isSelected = true
            showPresentationTriggered = true

            live.isSelected = false

            presenter.requestStateUpdate()
        }
    }

    private fun setUpBottomNav() {
        // Each nav item is shown only if the session has that feature; a click clears both the dot
        // and the presenter's flag before opening the section.
        nav_polls.visibility = if (session.hasPollsFeature()) View.VISIBLE else View.GONE
        nav_docs.visibility = if (session.hasDocumentsFeature()) View.VISIBLE else View.GONE
        nav_messages.visibility = if (session.hasMessagingFeature()) View.VISIBLE else View.GONE

        nav_polls.setOnClickListener {
            it.isActivated = false
            presenter.hasNewPoll = false
            context?.let { context -> (context as SessionConsoleActivity).showSection(SessionSection.POLLS, true) }
        }
        nav_docs.setOnClickListener {
            it.isActivated = false
            presenter.hasNewDoc = false
            context?.let { context -> (context as SessionConsoleActivity).showSection(SessionSection.DOCUMENTS, true) }
        }
        nav_messages.setOnClickListener {
            it.isActivated = false
            presenter.hasNewMessages = false
            context?.let { context -> (context as SessionConsoleActivity).showSection(SessionSection.MESSAGES, true) }
        }
    }

    private fun toggleFullScreen(makeFull: Boolean) {
        // Applies the constraint set of the fullscreen or normal layout to the existing container,
        // animated over 200 ms, instead of inflating a new layout.
        fullscreenToggle.isActivated = makeFull
        val layoutId = if (makeFull) R.layout.content_session_participate_fullscreen else R.layout.content_session_participate
        binding.content.mic.background = resources.getDrawable(if (makeFull) R.drawable.background_mic_cam_icon_small else R.drawable.background_mic_cam_icon)
        val constraintSet = ConstraintSet().also { it.clone(binding.content.container) }
        val constraints = ConstraintSet().also { it.clone(context, layoutId) }

        val transition = AutoTransition().also { it.duration = 200 }
        transition.interpolator = DecelerateInterpolator()

        TransitionManager.beginDelayedTransition(binding.content.container, transition)
        constraints.applyTo(binding.content.container)

        // The interpreter slot gets the larger size in fullscreen and the small size otherwise.
        val laypar = binding.content.interpreterPip.layoutParams
        if (makeFull) {
            laypar.width = resources.getDimensionPixelOffset(R.dimen.interpreter_pip_width)
            laypar.height = resources.getDimensionPixelOffset(R.dimen.interpreter_pip_height)
        }
        else {
            laypar.width = resources.getDimensionPixelOffset(R.dimen.interpreter_pip_width_small)
            laypar.height = resources.getDimensionPixelOffset(R.dimen.interpreter_pip_height_small)
        }
        binding.content.interpreterPip.layoutParams = laypar

        // Request controls are hidden in fullscreen; outside it they depend on
        // presenter.isRequest, and they stay hidden while the presenter is not yet injected.
        request.visibility = if (makeFull) View.GONE
        else if (this::presenter.isInitialized) { if (presenter.isRequest) View.VISIBLE else View.INVISIBLE } else View.INVISIBLE

        poo_group.visibility = if (makeFull || !this::presenter.isInitialized) View.GONE else if (presenter.isRequest && session.hasPointOfOrder()) View.VISIBLE else View.GONE

        // Leaving fullscreen hides the overlay group, while entering it hides the controls group;
        // controlsToggle brings them back.
        if (!makeFull) overlayGroup.visibility = View.GONE
        else controlsGroup.visibility = View.GONE

        // Large sessions keep the joined count's space but hide it.
        activeCount.visibility = if (sessionType == SessionType.Large) View.INVISIBLE else View.VISIBLE

        if (!makeFull) {
            mic.visibility = if (!session.isVoteOnlySession() && !isViewer()) View.VISIBLE else View.INVISIBLE
            cam.visibility = if (!session.isVoteOnlySession() && !isViewer()) View.VISIBLE else View.INVISIBLE
        }
        // Runs last so viewer restrictions override the visibilities set above.
        hideViewsForViewer()
        // The timer shows only when the presenter is injected and reports it as visible.
        timer.visibility = if (!this::presenter.isInitialized || !presenter.timerIsVisible) View.GONE else View.VISIBLE

    }

    private fun updateNavIndicators() {
        // Copies the presenter's unread flags onto the nav dots.
        nav_polls.isActivated = presenter.hasNewPoll
        nav_docs.isActivated = presenter.hasNewDoc
        nav_messages.isActivated = presenter.hasNewMessages
    }

    private fun hideViewsForViewer() {
        // Viewers keep the layout space of the hidden controls because INVISIBLE is used, not
        // GONE.
        if (isViewer()) {
            mic.visibility = View.INVISIBLE
            cam.visibility = View.INVISIBLE

            request.visibility = View.INVISIBLE
            binding.content.pooGroup.visibility = View.INVISIBLE
            binding.content.bottomGroup.visibility = View.INVISIBLE
        }
    }
    // --- Timer ---
    override fun onTickChange(counter: IntArray) {
        // Posted to the main looper, and the timer is read with a safe call, so nothing is set
        // when the view is absent. counter is read from index 2 down to 0 with the two lower
        // values zero-padded; for example, [5, 3, 1] gives "1:03:05".
        Handler(Looper.getMainLooper()).post {
            timer?.apply {
                text = "${counter[2]}:${String.format("%02d", counter[1])}:${String.format("%02d", counter[0])}"
            }
        }
    }

    override fun onColorChange(state: MyTimer.ColorState) {
        // Maps GREEN, ORANGE and any other state to the first, middle and last state attributes of
        // the timer background, so a state-list drawable picks the matching look.
        Handler(Looper.getMainLooper()).post {
            val colors = when (state) {
                MyTimer.ColorState.GREEN -> intArrayOf(android.R.attr.state_first)
                MyTimer.ColorState.ORANGE -> intArrayOf(android.R.attr.state_middle)
                else -> intArrayOf(android.R.attr.state_last)
            }
            timer?.background?.state = colors
        }
    }

    override fun onToggle(show: Boolean) {
        // Unlike the two callbacks above, this sets visibility without posting, so it must be
        // called on the main thread.
        timer.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Open so subclasses can redefine who counts as a viewer; by default only the Viewer role
     * does.
     */
    protected open fun isViewer(): Boolean = userRole == KudoRole.Viewer

    companion object {
        @JvmField
        val TAG = "session_participate"
        /**
         * These keys are the ones resolved inside the class, and they hold the same strings as the
         * package-level constants.
         */
        private const val ARG_SESSION = "session"
        private const val ARG_SESSION_TYPE = "sessionType"
        private const val ARG_USER_ROLE = "user_role"

        /**
         * Request code for the app settings screen, matched in onActivityResult.
         */
        const val REQUEST_PERMISSION_CHANGE = 1234

        /**
         * Always creates the base fragment class; the session, type and role are stored in the
         * arguments that onCreate reads.
         */
        fun getInstance(session: Session, type: SessionType, userRole: KudoRole): SessionParticipateFragment {
            val fragment = SessionParticipateFragment()
            val bundle = Bundle()
            bundle.putParcelable(ARG_SESSION, session)
            bundle.putSerializable(ARG_SESSION_TYPE, type)
            bundle.putSerializable(ARG_USER_ROLE, userRole)
            fragment.arguments = bundle
            return fragment
        }
    }
}

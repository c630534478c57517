/*
 * Presents a participant's view of a live session. It sits between the view, the session backend
 * in sessionRepository and the streaming service otService. In init it registers itself as
 * otService's session, connection, timer and notification delegate, so every later callback lands
 * here. Callbacks update local state (connection, publishing, mute flags, speak-request status,
 * language, VIP status) and then push button states to the view. The same events are also reported
 * to the backend as partial Roster updates. Publishing starts only after connection, and it needs
 * either non-request mode or a VIP result from checkVipStatus.
 */
package com.obretro.app.screen.session.participate.regular

import com.obretro.app.base.interfaces.context
import com.obretro.app.base.interfaces.isActive
import android.content.Intent
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.obretro.app.R
import com.obretro.app.data.model.Document
import com.obretro.app.data.model.GeneralResponse
import com.obretro.app.data.model.Language
import com.obretro.app.data.model.ParticipantStatus
import com.obretro.app.data.model.Poll
import com.obretro.app.data.model.Roster
import com.obretro.app.data.model.Session
import com.obretro.app.data.model.SpeakRequestData
import com.obretro.app.data.model.signal.SpeakRequest
import com.obretro.app.data.model.timer.MyTimer
import com.obretro.app.data.model.timer.SessionTimerListener
import com.obretro.app.data.model.timer.TimerData
import com.obretro.app.data.observer.DefaultObserver
import com.obretro.app.data.source.session.SessionRepository
import com.obretro.app.screen.session.console.delegate.LeaveDelegate
import com.obretro.app.screen.session.console.delegate.NotificationDelegate
import com.obretro.app.screen.session.console.delegate.OTConnectionDelegate
import com.obretro.app.screen.session.console.delegate.OTSessionDelegate
import com.obretro.app.service.OTService
import com.obretro.app.util.DateTimeUtil
import com.obretro.app.util.PreferencesHelper
import com.obretro.app.util.RequestStatus
import com.obretro.app.util.SessionType
import com.obretro.app.util.espressoHelper.EspressoIdlingResource
import com.obretro.app.util.scheduler.BaseSchedulerProvider

import java.util.Date

import javax.inject.Inject
import javax.inject.Named

/**
 * The named view, userId and userRole are injected, and updateRoster stamps userId and userRole
 * onto every roster update it sends.
 */
class SessionParticipatePresenter @Inject constructor(private val sessionRepository: SessionRepository,
                                                      private val schedulerProvider: BaseSchedulerProvider,
                                                      @param:Named("master") private val view: SessionParticipateContract.View,
                                                      private val otService: OTService,
                                                      private val session: Session,
                                                      @param:Named("user_id") private val userId: String,
                                                      @param:Named("role") private val userRole: String) : SessionParticipateContract.Presenter,
        OTSessionDelegate, OTConnectionDelegate, NotificationDelegate, LeaveDelegate, SessionTimerListener {

    /**
     * Reads always go through this getter, so the stored initial value is never returned. It is
     * true only for request-to-speak sessions when the user is not VIP, which means a VIP status
     * from checkVipStatus turns request mode off.
     */
    var isRequest: Boolean = true
        get() = session.isRequestToSpeak() && !isVip
    var isViewer: Boolean
    val pref: PreferencesHelper
    /**
     * Reads always come from otService.hasUnreadMessages(), whatever was last assigned here.
     */
    var hasNewMessages: Boolean = false
        get() = otService.hasUnreadMessages()
    var hasNewPoll: Boolean
    var hasNewDoc: Boolean
    var timerIsVisible: Boolean
    /**
     * Setting the chosen language also resets transientLanguage. handleLanguageSelection on its
     * own changes only transientLanguage, so the two can differ, for example floor while the mic
     * is open.
     */
    var selectedLanguage: Language? = null
        set(selectedLanguage) {
            field = selectedLanguage
            transientLanguage = selectedLanguage
        }
    var transientLanguage: Language? = null
    private var videoMutedFlag: Boolean

    private var audioMutedFlag: Boolean

    private var isSessionConnected  : Boolean = false
    private var isPublished: Boolean = false
    var sessionType: SessionType
    /**
     * Last status received in onRequestStatusChanged. It is passed back to the view whenever the
     * request button is redrawn or a request call fails.
     */
    private var requestStatus: RequestStatus
    var handlingPointOfOrder: Boolean = false
    /**
     * The id of the current speak request. updateSpeakRequest does nothing while this is null.
     */
    private var speakRequestId: String? = null
    /**
     * Set when the ACTIVE status shows its popup. The next mic or camera toggle clears the flag
     * and dismisses the popup.
     */
    private var micAlertShown: Boolean = false
    private var camAlertShown: Boolean = false
    /**
     * The user's own mute choice. Operator toggles also write these flags, so the user can later
     * change them back with toggleCamState or toggleMicState.
     */
    private var selfVideoMuted: Boolean
    private var selfAudioMuted: Boolean
    var sessionHasFinished: Boolean
    /**
     * Blocks a second createSpeakRequest while one is in flight. It is cleared in doFinally
     * whether the call succeeds or fails.
     */
    private var isRequestPending: Boolean = false
    private var isVideoMutedByOperator: Boolean = false
    private var isAudioMutedByOperator: Boolean = false
    /**
     * Makes sure the sign-language popup is shown at most once per presenter.
     */
    private var signLanguagePopupShown: Boolean = false

    private var hasReconnected = true

    /**
     * The camera button is usable only while publishing, when not muted by the operator, and when
     * smartDeviceCamera is exactly true. Null settings count as false.
     */
    private val videoControlFlag
        get() = (isPublished && !isVideoMutedByOperator
                && (session.settings?.data?.smartDeviceCamera == true))

    private val audioControlFlag
        get() = isPublished && !isAudioMutedByOperator

    /**
     * Muted if either the operator or the user has muted.
     */
    private val videoMuted
        get() = isVideoMutedByOperator || selfVideoMuted

    private val audioMuted
        get() = isAudioMutedByOperator || selfAudioMuted

    private val liveVideoAvailable
        get() = otService.isLiveVideoAvailable

    private val presentationAvailable
        get() = otService.isPresentationAvailable

    /**
     * The preference is inverted. If camEnabledOnStart_v1 is unset or false, this is true and the
     * camera starts muted. If it is true, this is false and the camera starts live.
     */
    private val initialCamState: Boolean
    private val initialMicState: Boolean
    private var isVip: Boolean

    /**
     * Registers the delegates before any callback can arrive. view.context!! throws if the view
     * has no context when the presenter is built.
     */
    init {
        otService.otSessionDelegate = this
        otService.otConnectionDelegate = this
        otService.setTimerListener(this)
        otService.addNotificationDelegate(this)
        pref = PreferencesHelper(view.context!!)
        isVip = false
        isSessionConnected  = false
        isViewer = false
        requestStatus = RequestStatus.INITIAL
        hasNewPoll = false
        hasNewDoc = false
        videoMutedFlag = true
        audioMutedFlag = true
        initialCamState = !pref.pref.getBoolean("camEnabledOnStart_v1", false)
        initialMicState = !pref.pref.getBoolean("micEnabledOnStart_v1", false)
        selfVideoMuted = initialCamState
        selfAudioMuted = initialMicState
        timerIsVisible = false
        sessionHasFinished = false
        sessionType = SessionType.Normal
    }

    /**
     * An ejected callback returns at once, without touching state or the view.
     */
    override fun onSessionConnected(isConnected: Boolean, forceLeave: Boolean, ejected: Boolean) {
        if (ejected) {
            return
        }
        isSessionConnected  = isConnected
        view.onSessionStatus(isSessionConnected , forceLeave)
        if (isSessionConnected) {
            fetchTimerInfo()
            // requestPermissions is evaluated last, so the user is asked only when auto-publishing
            // is possible: not request mode and not a viewer.
            if (!isRequest && !isViewer && view.requestPermissions()) {
                publish()
            }
            // A partial roster marking the user connected, with a timestamp. updateRoster adds the
            // user id and role.
            val roster = Roster(session.id)
            roster.isConnected(true)
            roster.connectedAt = DateTimeUtil.getDateString(Date())
            updateRoster(roster)
        } else {
            // A plain disconnect only updates the buttons. The view leaves the session only when
            // forceLeave is set.
            if (view.isActive && forceLeave) {
                view.leaveSession()
            }
        }
        updateViewButtons()
    }

    override fun onSessionReconnecting(hasConnected: Boolean) {
        if (view.isActive) {
            // Chooses the reconnected or reconnecting message. Nothing is shown when the context
            // is null.
            val message = view.context?.let {
                if (hasConnected) it.getString(R.string.message_session_connected) else it.getString(
                    R.string.message_session_reconnecting
                )
            }
            message?.let { view.showSnackbar(it) }
        }
    }

    /**
     * Records the finish and then sends the SESSION_FINISHED local broadcast. The broadcast is
     * skipped if the view has no context.
     */
    override fun onSessionFinished() {
        sessionHasFinished = true
        val activity = view.context
        activity?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(Intent("SESSION_FINISHED")) }
    }

    /**
     * Errors without a code are only logged. Errors with a code are also reported to the roster as
     * a string.
     */
    override fun handleOTSessionError(error: String, errorCode: Int?, showAlert: Boolean) {
        Log.d("myLog", "otError: $error")
        errorCode?.let {
            val err = Roster(session.id)
            err.errorCode = "$errorCode"
            updateRoster(err)
        }
    }

    /**
     * Reports the publisher's stream id together with the publishing state, so the backend can
     * match the roster entry to the stream.
     */
    override fun onStreamPublished(isPublished: Boolean) {
        this.isPublished = isPublished
        updateViewButtons()
        val roster = Roster(session.id)
        roster.streamId = otService.publisherStreamId
        roster.isPublishing(isPublished)
        updateRoster(roster)
    }

    /**
     * The request id and point-of-order flag are stored before the status switch, so later update
     * or release calls use this request.
     */
    override fun onRequestStatusChanged(status: RequestStatus, data: SpeakRequest) {
        requestStatus = status
        speakRequestId = data.requestId
        handlingPointOfOrder = data.isPointOfOrder
        when (status) {
            RequestStatus.INITIAL -> {
                if (view.isActive) view.cancelAlertPopup()
                // Returning to INITIAL restores the mute flags that came from the start-up
                // preferences.
                selfAudioMuted = initialMicState
                selfVideoMuted = initialCamState
                if (data.byOperator) {
                    requestStatus = RequestStatus.INITIAL
                    view.context?.let { view.showSnackbar(it.getString(R.string.message_mic_released_operator)) }
                }
            }
            // The number passed to showAlertPopup selects which popup the view shows.
            RequestStatus.REQUESTING -> if (view.isActive) view.showAlertPopup(0)
            RequestStatus.ACTIVE -> {
                if (view.isActive) {
                    view.showAlertPopup(1)
                    camAlertShown = true
                }
                // Set even when the view is inactive, so the next mic toggle still runs the popup
                // cleanup.
                micAlertShown = true
            }
            else -> {}
        }
        updateRequestButton()
    }

    /**
     * Only the local flag and the buttons change here. No call goes to otService, and the snackbar
     * needs both a context and an active view.
     */
    override fun onVideoToggledByOperator(mute: Boolean) {
        selfVideoMuted = mute
        updateViewButtons()
        val message = view.context?.let { if (mute) it.getString(R.string.message_cam_disabled_operator) else it.getString(R.string.message_cam_enabled_operator) }
        if (message != null && view.isActive) view.showSnackbar(message)
    }

    override fun onAudioToggledByOperator(mute: Boolean) {
        selfAudioMuted = mute
        updateViewButtons()
        val message = view.context?.let { if (mute) it.getString(R.string.message_mic_disabled_operator) else it.getString(R.string.message_mic_enabled_operator) }
        if (message != null && view.isActive) view.showSnackbar(message)
    }

    override fun onSwitchedToLanguageByOperator(language: Language) {
        view.switchLanguage(language)
    }

    /**
     * Every repository call here follows the same pattern: increment the Espresso idling counter,
     * then in doFinally decrement it only if it is not already idle, so it never goes below zero.
     */
    override fun checkVipStatus() {
        EspressoIdlingResource.increment()
        sessionRepository.getParticipantVipStatus(session.id, userId)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui())
                .doFinally { if (!EspressoIdlingResource.getIdlingResource().isIdleNow) EspressoIdlingResource.decrement() }
                .subscribe(object : DefaultObserver<ParticipantStatus, SessionParticipateContract.View>(view) {
                    // If the connection arrived before this result, onSessionConnected skipped
                    // publishing because isRequest was still true. This branch publishes for a VIP
                    // once connected.
                    override fun onSuccess(status: ParticipantStatus) {
                        isVip = status.isVip
                        updateViewButtons()
                        sendConnectedRoster()
                        if (isVip && isSessionConnected && !isViewer && view.requestPermissions()) {
                            publish()
                        }
                    }

                    // The existing comment covers this. It is the only error handler in the class
                    // that still reports the user as connected.
                    override fun onError(code: Int, errorMsg: String) {
                        // Without a VIP status the user stays non-VIP, but the roster entry is still sent.
                        sendConnectedRoster()
                    }
                })
    }

    /** The full roster entry of this user, joined to the floor, with the role that isVip gives. */
    private fun sendConnectedRoster() {
        // A full roster entry, unlike the partial ones sent elsewhere, with session title, user
        // name and the floor channel.
        val roster = Roster(session.id)
        roster.isConnected(true)
        roster.sessionName = session.title
        roster.userName = pref.getStringValue("user_name_v1")
        roster.currentChannel = "floor"
        roster.connectedAt = DateTimeUtil.getDateString(Date())
        roster.userRole = if (isVip) "participant|Vip" else if (isViewer) "viewer" else "participant"
        // Pipe-joined fields. First name Ann, last name Lee and user id u1 give
        // Ann|Lee|participant|u1.
        roster.streamName = pref.getStringValue("first_name_v1") + "|" + pref.getStringValue("last_name_v1") + "|" +
                "participant" + "|" + userId
        updateRoster(roster)
    }

    /**
     * Re-pushes all button state to the view, for example after it was inactive and missed
     * updates, then asks otService to refresh its own view.
     */
    override fun requestStateUpdate() {
        updateViewButtons()
        updateRequestButton()
        otService.requestViewUpdate()
    }

    /**
     * Action 0 creates a request, 1 updates it, and 2 releases it, but only while publishing. Any
     * other value is ignored.
     */
    override fun changeRequestState(action: Int, isPointOfOrder: Boolean) {
        handlingPointOfOrder = isPointOfOrder
        when (action) {
            0 -> createSpeakRequest(isPointOfOrder)
            1 -> updateSpeakRequest()
            2 -> if (isPublished) updateSpeakRequest(true)
        }
    }

    /**
     * otService takes an enable flag, so muting passes false. Toggling the camera also dismisses
     * the popup shown on ACTIVE.
     */
    override fun toggleCamState(toMute: Boolean) {
        selfVideoMuted = toMute
        otService.toggleVideo(!toMute)
        updateViewButtons()
        if (camAlertShown) {
            camAlertShown = false
            view.cancelAlertPopup()
        }
        val roster = Roster(session.id)
        roster.isPublishingVideo(!toMute)
        updateRoster(roster)
    }

    override fun toggleMicState(toMute: Boolean, triggeredByButton: Boolean) {
        selfAudioMuted = toMute
        otService.toggleAudio(!toMute)
        val language = selectedLanguage
        // Venue-audio channel swap. It applies only to a button press with a non-floor language
        // selected.
        if (language != null && triggeredByButton && session.isVenueAudioEnabled() && language.code != "floor") {
            if (sessionType !== SessionType.Large) {
                // In non-Large sessions, unmuting switches listening to floor while the user
                // speaks, and muting returns to selectedLanguage. Large sessions leave this to the
                // view.
                if (toMute) {
                    handleLanguageSelection(language)
                } else {
                    // "FLOOR" is used as the label only when the view has no context.
                    handleLanguageSelection(Language(view.context?.getString(R.string.label_floor) ?: "FLOOR", "floor"))
                }
            } else {
                view.handleVenueAudio(toMute)
            }
        }
        updateViewButtons()
        // After the mic alert is cleared, a different popup is shown if the camera is still muted.
        if (micAlertShown) {
            micAlertShown = false
            if (view.isActive) {
                view.cancelAlertPopup()
                if (selfVideoMuted) view.showAlertPopup(2)
            }
        }
        // Reports only the audio publishing state. updateRoster fills in the user fields.
        val id = session.id
        val roster = Roster(id)
        roster.isPublishingAudio(!toMute)
        updateRoster(roster)
    }

    /**
     * The setter also resets transientLanguage before the switch.
     */
    override fun switchLanguageTo(language: Language) {
        selectedLanguage = language
        handleLanguageSelection(language)
    }

    /**
     * The floor snackbar shows even if floor is already active. Selecting the language otService
     * already uses does nothing else: no service switch, roster update or view change.
     */
    fun handleLanguageSelection(language: Language) {
        transientLanguage = language
        if (language.code == "floor" && view.isActive) {
            val message: String? = view.context?.getString(R.string.message_floor_selected)
            if (message != null) {
                view.showSnackbar(message)
            }
        }
        if (otService.userSelectedLanguage != language.code) {
            otService.switchToLanguage(language.code)
            updateRosterLanguage(language.code)
            if (view.isActive) {
                view.updateSelectedLanguage(language)
            }
        }
    }

    /**
     * A partial roster carrying only the channel code. Callers pass language codes such as floor,
     * not labels.
     */
    fun updateRosterLanguage(currentLanguage: String) {
        val roster = Roster(session.id)
        roster.currentChannel = currentLanguage
        updateRoster(roster)
    }

    override fun onSubscribedToInterpreter(language: String, isSuccess: Boolean) {
        if (view.isActive) {
            // The sign-language check uses the language argument. Once shown, the popup is never
            // shown again for this presenter.
            if (!signLanguagePopupShown && session?.isSignLanguage(language) == true) {
                signLanguagePopupShown = true
                view.showSignLanguagePopup()
            }
            // The language is placed into the message format. If there is no context, an empty
            // message is shown.
            val snackBarMsg = view.context?.resources?.getString(
                    if (isSuccess) R.string.message_interpreter_connected else R.string.message_interpreter_unavailable,
                    language) ?: ""
            view.showSnackbar(snackBarMsg)
        }
    }

    /**
     * Floor is compared ignoring case and gets the floor message. Every other language gets the
     * unavailable message.
     */
    override fun onInterpreterNotAvailable(language: String) {
        var message = ""
        if (view.isActive) {
            if (!language.equals("floor", ignoreCase = true)) {
                message = view.context?.resources?.getString(R.string.message_interpreter_unavailable, language) ?: ""
                view.showSnackbar(message)
            } else if (language.equals("floor", ignoreCase = true)) {
                message = view.context?.resources?.getString(R.string.message_floor_selected) ?: ""
                view.showSnackbar(message)
            }
        }
    }

    /**
     * Auto-publish from onSessionConnected and checkVipStatus comes through here.
     */
    override fun publish() {
        otService.publish()
    }

    /**
     * Derived values are read at call time. Updates are dropped while the view is inactive, so
     * requestStateUpdate is needed to catch up.
     */
    private fun updateViewButtons() {
        if (view.isActive) {
            view.updateButtonStates(isRequest, isSessionConnected , videoControlFlag, audioControlFlag,
                    videoMuted, audioMuted, liveVideoAvailable, presentationAvailable)
        }
    }

    private fun updateRequestButton() {
        if (view.isActive) {
            view.setRequestButtonState(requestStatus, handlingPointOfOrder)
        }
    }

    /**
     * Overwrites userId and userRole on every roster, so any values a caller set for these two
     * fields are replaced. Results and errors are ignored.
     */
    override fun updateRoster(roster: Roster) {
        roster.userId = userId
        roster.userRole = userRole
        EspressoIdlingResource.increment()
        sessionRepository.updateRoster(session.id, roster)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui())
                .doFinally { if (!EspressoIdlingResource.getIdlingResource().isIdleNow) EspressoIdlingResource.decrement() }
                .subscribe(object : DefaultObserver<Roster, SessionParticipateContract.View>(view) {
                    override fun onSuccess(roster: Roster) {}

                    override fun onError(code: Int, errorMsg: String) {}
                })
    }

    /**
     * The third argument false disables the request button while the call runs.
     */
    override fun createSpeakRequest(isPointOfOrder: Boolean) {
        if (!isRequestPending) {
            EspressoIdlingResource.increment()
            isRequestPending = true
            if (view.isActive) {
                view.setRequestButtonState(requestStatus, handlingPointOfOrder, false)
            }
            sessionRepository.createSpeakRequest(session.id,
                    SpeakRequestData(userId, isPointOfOrder))
                    .subscribeOn(schedulerProvider.computation())
                    .observeOn(schedulerProvider.ui())
                    .doFinally {
                        if (!EspressoIdlingResource.getIdlingResource().isIdleNow) {
                            EspressoIdlingResource.decrement()
                        }
                        isRequestPending = false
                    }
                    .subscribe(object : DefaultObserver<com.obretro.app.data.model.SpeakRequest, SessionParticipateContract.View>(view) {
                        // Success changes nothing here. The button state stays as set above until
                        // onRequestStatusChanged or an error redraws it.
                        override fun onSuccess(request: com.obretro.app.data.model.SpeakRequest) {}

                        // On failure the error is shown and the button is redrawn from the
                        // unchanged requestStatus, which re-enables it.
                        override fun onError(code: Int, errorMsg: String) {
                            if (view.isActive) {
                                view.showSnackbar(errorMsg)
                                view.setRequestButtonState(requestStatus, handlingPointOfOrder)
                            }
                        }
                    })
        }
    }

    /**
     * Unlike createSpeakRequest, there is no pending guard, so repeated calls each send a request.
     * isRelease true is the release action from changeRequestState.
     */
    fun updateSpeakRequest(isRelease: Boolean = false) {
        val requestId = speakRequestId
        if (requestId != null) {
            EspressoIdlingResource.increment()
            if (view.isActive) {
                view.setRequestButtonState(requestStatus, handlingPointOfOrder, false)
            }
            sessionRepository.updateSpeakRequest(session.id, requestId, isRelease)
                    .subscribeOn(schedulerProvider.computation())
                    .observeOn(schedulerProvider.ui())
                    .doFinally { if (!EspressoIdlingResource.getIdlingResource().isIdleNow) EspressoIdlingResource.decrement() }
                    .subscribe(object : DefaultObserver<GeneralResponse, SessionParticipateContract.View>(view) {
                        override fun onSuccess(response: GeneralResponse) {}

                        override fun onError(code: Int, errorMsg: String) {
                            if (view.isActive) {
                                view.showSnackbar(errorMsg)
                                view.setRequestButtonState(requestStatus, handlingPointOfOrder)
                            }
                        }
                    })
        }
    }

    /**
     * These delegate callbacks need no action from this presenter.
     */
    override fun onConnectionStateChanged() {}
    override fun onLeaveApproved() {}
    override fun onNewMessage(senderId: String, senderType: String, message: String) {
        hasNewMessages = true
        if (view.isActive) view.onNewMessage(senderId, senderType, message)
    }

    override fun onMessageUpdate(hasNewMessages: Boolean) {
        this.hasNewMessages = hasNewMessages
        if (view.isActive) view.onMessageUpdate(hasNewMessages)
    }

    /**
     * The flag is set even while the view is inactive, so it still marks the poll as new
     * afterwards.
     */
    override fun onNewPoll(poll: Poll, finish: Boolean) {
        hasNewPoll = true
        if (view.isActive) view.onNewPoll(poll, finish)
    }

    override fun onNewDocument(document: Document) {
        hasNewDoc = true
        if (view.isActive) view.onNewDocument(document)
    }

    /**
     * Timer ticks and colour changes go straight to the view. They are dropped while it is
     * inactive.
     */
    override fun onTickChange(countArray: IntArray) {
        if (view.isActive) {
            view.onTickChange(countArray)
        }
    }

    override fun onColorChange(status: MyTimer.ColorState) {
        if (view.isActive) {
            view.onColorChange(status)
        }
    }

    /**
     * Visibility is stored before the view check, so it survives while the view is inactive.
     */
    override fun onToggle(isShow: Boolean) {
        timerIsVisible = isShow
        if (view.isActive) {
            view.onToggle(isShow)
        }
    }

    /**
     * Runs on every connect. The fetched timer data is passed to otService, and errors are
     * ignored.
     */
    override fun fetchTimerInfo() {
        EspressoIdlingResource.increment()
        sessionRepository.fetchTimerInfo(session.id)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui())
                .doFinally { if (!EspressoIdlingResource.getIdlingResource().isIdleNow) EspressoIdlingResource.decrement() }
                .subscribe(object : DefaultObserver<TimerData, SessionParticipateContract.View>(view) {
                    override fun onSuccess(timerData: TimerData) {
                        otService.updateTimer(timerData)
                    }

                    override fun onError(code: Int, errorMsg: String) {}
                })
    }
}

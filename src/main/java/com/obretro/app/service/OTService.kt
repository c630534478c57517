/*
 * Runs a bound Android service that joins an OpenTok video session, subscribes to floor,
 * interpreter, sign-interpreter and screen-share streams, publishes the local camera and
 * microphone when allowed, and passes incoming signals to UI delegates. startSession builds the
 * session with this object as every listener. onStreamReceived sorts each remote stream by the
 * code before the first "/" in its name and starts a matching subscription. The subscriber's
 * onConnected then runs handleConnection, which records floor subscribers and sets which audio is
 * heard, and requestViewUpdate pushes the current views to videoViewDelegate. When
 * masterSessionController is set, most publishing, signalling, timer, delegate and view calls go
 * to it instead of this object's own session. The lateinit collections are created in onCreate, so
 * nothing may touch them earlier.
 */
package com.obretro.app.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.util.Log
import android.view.View

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.obretro.app.R
import com.obretro.app.data.model.ConnectionData
import com.obretro.app.data.model.Document
import com.obretro.app.data.model.Language
import com.obretro.app.data.model.OTData
import com.obretro.app.data.model.Poll
import com.obretro.app.data.model.Session as Session_
import com.obretro.app.data.model.chat.ChatMessage
import com.obretro.app.data.model.signal.SpeakRequest
import com.obretro.app.data.model.timer.SessionTimer
import com.obretro.app.data.model.timer.SessionTimerListener
import com.obretro.app.data.model.timer.TimerData
import com.obretro.app.screen.session.console.SessionConsoleActivity
import com.obretro.app.screen.session.console.delegate.ChatMessageDelegate
import com.obretro.app.screen.session.console.delegate.ChatUserDelegate
import com.obretro.app.screen.session.console.delegate.DocListRefreshDelegate
import com.obretro.app.screen.session.console.delegate.NotificationDelegate
import com.obretro.app.screen.session.console.delegate.OTConnectionDelegate
import com.obretro.app.screen.session.console.delegate.OTSessionDelegate
import com.obretro.app.screen.session.console.delegate.PollListRefreshDelegate
import com.obretro.app.screen.session.console.delegate.VideoViewDelegate
import com.obretro.app.util.KudoRole
import com.obretro.app.util.OTVideoListener
import com.obretro.app.util.PreferencesHelper
import com.obretro.app.util.RequestStatus
import com.obretro.app.util.serializer.IntValueDeserializer
import com.obretro.app.util.serializer.LongValueDeserializer
import com.opentok.android.BaseVideoRenderer
import com.opentok.android.Connection
import com.opentok.android.OpentokError
import com.opentok.android.Publisher
import com.opentok.android.PublisherKit
import com.opentok.android.Session
import com.opentok.android.Stream
import com.opentok.android.Subscriber
import com.opentok.android.SubscriberKit

import org.json.JSONObject

/**
 * Implementing every OpenTok listener interface lets one instance receive session, connection,
 * reconnection, signal, subscriber and publisher callbacks; the overloaded onConnected,
 * onDisconnected, onReconnected and onError are told apart only by their parameter types.
 */
class OTService : Service(), Session.SessionListener,
    Session.ConnectionListener, Session.ReconnectionListener, Session.SignalListener,
    SubscriberKit.SubscriberListener, SubscriberKit.StreamListener,
    PublisherKit.PublisherListener {

    /**
     * Returned from onBind so that bound clients can reach this service instance through
     * OTBinder.service.
     */
    private val binder: Binder = OTBinder(this)
    private var session: Session? = null
    private var publisher: Publisher? = null
    /**
     * The custom deserializers for primitive int and long are applied to every parse below:
     * ConnectionData, SpeakRequest, ChatMessage, Poll, Document, TimerData and Language.
     */
    private val gson: Gson = GsonBuilder().registerTypeAdapter(
        Int::class.javaPrimitiveType, IntValueDeserializer()
    ).registerTypeAdapter(
        Long::class.javaPrimitiveType, LongValueDeserializer()
    ).create()
    /**
     * Keyed by stream id. Entries are added in handleConnection once a floor subscriber has
     * connected, not when subscribe is called, and removed in handleDisconnection; onDisconnected
     * clears the map. Its emptiness drives isLiveVideoAvailable and getActiveView.
     */
    private lateinit var participantSubscribers: HashMap<String, SubscriberKit>
    /**
     * Holds at most one audio-only interpreter subscription; startInterpreterSubscription does
     * nothing while this is set, so a switch must clear it first.
     */
    private var interpreterSubscriber: Subscriber? = null
    private var signInterpreterSubscriber: Subscriber? = null
    /**
     * Keyed by stream code, the part of the stream name before the first "/", and holding the
     * latest stream for each code; a second stream with the same code replaces the first.
     * switchToLanguage and handleDisconnection look up the stream to subscribe to here.
     */
    private lateinit var interpreterStreams: HashMap<String, Stream>
    /**
     * Same as interpreterStreams but for codes that kudoSession reports as sign languages.
     */
    private lateinit var signInterpreterStreams: HashMap<String, Stream>
    private var presentationSubscriber: Subscriber? = null
    /**
     * Keyed by connection id and holding only connections whose role contains "participant"; its
     * size is the active count shown by videoViewDelegate, and sendSignal finds targeted
     * recipients here.
     */
    private lateinit var participantsData: HashMap<String, Connection>
    private lateinit var operatorsData: HashMap<String, ConnectionData>
    /**
     * Maps the other user's id to the time string of the latest personal message exchanged with
     * that user, and is passed to chatUserDelegate with every connection update.
     */
    private val recentMsgLog = HashMap<String, String>()
    /**
     * Ids with unread messages, including the pseudo-ids "participants-group" and "support-group";
     * a non-empty set means unread messages exist.
     */
    private lateinit var newMessageSet: HashSet<String>
    /**
     * Users who had unread messages when their connection went away; onConnectionCreated moves
     * them back into newMessageSet so the unread mark returns when they reconnect.
     */
    private lateinit var disconnectedMessageSet: HashSet<String>
    private lateinit var pref: PreferencesHelper
    private lateinit var notificationManager: NotificationManager
    /**
     * Computed as publisher != null, so it is true from publish() until unpublish() or
     * onStreamDestroyed clears the publisher.
     */
    var isPublishing = false
        get() = publisher != null
    var isPresentationAvailable = false
        get() = presentationSubscriber != null
    /**
     * True while publishing or while at least one floor subscriber is connected.
     */
    var isLiveVideoAvailable = false
        get() = publisher != null || participantSubscribers.isNotEmpty()
    /**
     * Stream id of the local publisher, or null while not publishing.
     */
    var publisherStreamId: String? = null
        get() = publisher?.let { it.stream.streamId }
    /**
     * The view of the sign-interpreter subscriber, or null when there is none; read directly by
     * getActiveView and through signInterpreterView.
     */
    private var _signInterpreterView: View? = null
        get() = signInterpreterSubscriber?.view
    var isConnected = false
    /**
     * Id of the chat the user has open; empty means no chat is open, which makes group messages go
     * to notifications instead of chatMessageDelegate. The setter mirrors the value to the master
     * controller.
     */
    var currentChatUserId: String = ""
        set(value) {
            field = value
            masterSessionController?.currentChatUserId = value
        }
    var hasReconnected = true
    /**
     * When false, getActiveView returns the sign-interpreter view, getPresenterView and
     * signInterpreterView return null, and new floor subscriptions do not take video. The setter
     * mirrors the value to the master controller.
     */
    var videoStreamEnabled = true
        set(value) {
            field = value
            masterSessionController?.videoStreamEnabled = value
        }
    /**
     * Stream id of the floor subscriber last heard with an audio level above zero; getActiveView
     * shows that subscriber when it is still in participantSubscribers.
     */
    internal var activeStreamId = ""
    internal var activeSpeakerDelay = false
    /**
     * Read by onDisconnected and endSession to decide whether the service stops itself; endSession
     * overwrites it before disconnecting.
     */
    var stopOnDisconnect = true
    /**
     * Used only while masterSessionController is null; otherwise the controller's timer receives
     * updates and the listener.
     */
    private var timer = SessionTimer()

    /**
     * Set by this user's own REQUEST_TO_SPEAK signal; PERMISSION_TO_SPEAK publishes only while
     * this is true, and it is cleared on permission, cancel, revoke or release.
     */
    var hasRequestedToSpeak = false

    private lateinit var focusRequest: AudioFocusRequest
    private lateinit var audioManager: AudioManager
    /**
     * Stream code the user wants to hear; the default "floor" means no interpreter. Compared with
     * stream codes in onStreamReceived, handleDisconnection and switchToLanguage.
     */
    internal var userSelectedLanguage = "floor"
    /**
     * Updated by audioFocusChangeListener; floor and interpreter subscriptions only take audio in
     * handleConnection while this is true.
     */
    private var hasAudioFocus = true

    /**
     * Set by an EJECT_PARTICIPANT signal and passed to onSessionConnected when the session
     * disconnects.
     */
    var ejected = false
    var sessionHasFinished = false

    /**
     * Baselines for the loss window. The publisher stats counters are cumulative, so loss is
     * measured as the difference from these; while a baseline is null, the full totals are used.
     */
    private var prevAudioStat: PublisherKit.PublisherAudioStats? = null
    private var prevVideoStat: PublisherKit.PublisherVideoStats? = null
    /**
     * Set by statCheckResetTask; the next stats callback then takes its current sample as the new
     * baseline and clears the flag.
     */
    private var resetPrevAudioStat = false
    private var resetPrevVideoStat = false
    private var audioPacketLoss = 0.0
    private var videoPacketLoss = 0.0
    /**
     * Loss ratio at which the network is reported unstable: 2 lost out of 100 sent gives 0.02 and
     * triggers the report, while 1 out of 100 does not.
     */
    private val packetLossThreshold = 0.02
    /**
     * Limits ACTION_NETWORK_UNSTABLE to one broadcast per 30 second window; statCheckResetTask
     * clears it.
     */
    private var networkStatNotified = false
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that builds the
     * service.
     */
    private var statCheckHandler = Handler()
    /**
     * Each run starts a fresh 30 second window by asking for new baselines and re-allowing the
     * warning, then posts itself again. The cycle runs from startStatCheckHandler until
     * onStreamDestroyed or resetStatCheckHandler removes it.
     */
    private var statCheckResetTask = object : Runnable {
        override fun run() {
            resetPrevAudioStat = true
            resetPrevVideoStat = true
            networkStatNotified = false
            startStatCheckHandler()
        }
    }

    /**
     * Set by handleLargeSession = true or by startSession(forMaster = true). While non-null,
     * publishing, signalling, timers, camera control and several delegates are handled by the
     * controller.
     */
    var masterSessionController: MasterSessionController? = null

    /**
     * The controller's session when a controller exists, otherwise this service's own session.
     */
    var _currentOTSession: Session? = null
        get() = masterSessionController?.session ?: session

    companion object {
        const val NAME = "com.obretro.app.service.OTService"

        /**
         * Each type string is the OpenTok signal type sent by sendSignal and compared in
         * onSignalReceived. Other clients match on these exact strings, so changing one changes
         * what is understood on the wire. toggleAudio and toggleVideo send TOGGLE_AUDIO and
         * TOGGLE_VIDEO.
         */
        enum class Signal(val type: String) {
            REQUEST_TO_SPEAK("AskToSpeak"),
            CANCEL_SPEAK_REQUEST("AskToSpeakCancel"),
            RELEASE_MIC("DoneTalking"),
            OPERATOR_RELEASE_MIC("ExitSessionForcely"),
            PERMISSION_TO_SPEAK("PermissionToSpeak"),
            SPEAK_REQUEST_REVOKED("RevokePermissionToSpeak"),
            MUTE_MIC("unPublishAudio"),
            UN_MUTE_MIC("publishAudio"),
            MUTE_CAM("unPublishVideo"),
            UN_MUTE_CAM("publishVideo"),
            TOGGLE_AUDIO("toggleAudio"),
            TOGGLE_VIDEO("toggleVideo"),
            POLL_STARTED("PollStarted"),
            POLL_TERMINATED("PollTerminated"),
            POLL_PUBLISHED("PollPublished"),
            POLL_DELETED("PollDeleted"),
            DOC_CREATED("DocumentCreated"),
            DOC_DELETED("DocumentDeleted"),
            PARTICIPANT_GROUP_MESSAGE("AskQuestion"),
            SUPPORT_GROUP_MESSAGE("SpeakersOperators"),
            PERSONAL_MESSAGE("PersonalMessage"),
            SESSION_FINISHED("SessionFinished"),
            EJECT_PARTICIPANT("ejectParticipant"),
            REQUEST_DISPLAY_NAME_CHANGE("RequestDisplayNameChange"),
            REJECT_DISPLAY_NAME_CHANGE("RejectDisplayNameChange"),
            ACCEPT_DISPLAY_NAME_CHANGE("AcceptDisplayNameChange"),
            UPDATE_TIMER("UpdateTimer"),
            SWITCH_TO_LANGUAGE("SwitchToLanguage")
        }
    }

    var otSessionDelegate: OTSessionDelegate? = null
    var otConnectionDelegate: OTConnectionDelegate? = null
    /**
     * Reads prefer the controller's delegate. Writes go to the controller only when
     * handleLargeSession is true and otherwise to this field, so a controller created by
     * startSession(forMaster = true) without handleLargeSession shadows the field on reads.
     */
    var videoViewDelegate: VideoViewDelegate? = null
        get() = masterSessionController?.videoViewDelegate ?: field
        set(value) {
            if (handleLargeSession) {
                masterSessionController?.videoViewDelegate = value
            } else {
                field = value
            }
        }
    /**
     * Used only while handleLargeSession is false; addNotificationDelegate sends delegates to the
     * controller otherwise.
     */
    lateinit var notificationDelegates: ArrayList<NotificationDelegate>
    var chatUserDelegate: ChatUserDelegate? = null
        get() = masterSessionController?.chatUserDelegate ?: field
        set(value) {
            if (handleLargeSession) {
                masterSessionController?.chatUserDelegate = value
            } else {
                field = value
            }
        }
    var chatMessageDelegate: ChatMessageDelegate? = null
        get() = masterSessionController?.chatMessageDelegate ?: field
        set(value) {
            if (handleLargeSession) {
                masterSessionController?.chatMessageDelegate = value
            } else {
                field = value
            }
        }
    /**
     * Used only while handleLargeSession is false; every poll signal refreshes every delegate in
     * this list.
     */
    lateinit var pollListDelegates: ArrayList<PollListRefreshDelegate>
    /**
     * Only the setter routes to the controller; reads return this service's own field.
     */
    var docListDelegate: DocListRefreshDelegate? = null
        set(value) {
            if (handleLargeSession) {
                masterSessionController?.docListDelegate = value
            } else {
                field = value
            }
        }

    /**
     * The controller's view wins over the local screen-share subscriber's view.
     */
    private fun getPresentationView(): View? = masterSessionController?.presentationView ?: presentationSubscriber?.view
    private fun getPublisherView(): View? = masterSessionController?.publisherView ?: publisher?.view
    /**
     * Chooses the view shown as the main speaker. With video off it is the sign interpreter.
     * Otherwise it is the controller's view, or the subscriber for activeStreamId, falling back to
     * the first key of the HashMap when that stream is gone; HashMap order is not insertion order.
     */
    private fun getActiveView(): View? {
        return if (!videoStreamEnabled) {
            _signInterpreterView
        } else {
            if (masterSessionController != null) masterSessionController?.activeView else if (participantSubscribers.isEmpty()) {
                null
            } else if (participantSubscribers.containsKey(activeStreamId)) {
                participantSubscribers[activeStreamId]?.view
            } else {
                participantSubscribers[participantSubscribers.keys.first()]?.view
            }
        }
    }
    /**
     * Exposed only while video is enabled; with video off, getActiveView already shows the sign
     * interpreter in the main slot, so it is not shown twice.
     */
    internal var signInterpreterView: View? = null
        get() = if (videoStreamEnabled) _signInterpreterView else null

    /**
     * Finds the camera view of whoever is sharing the screen by matching the "user_id" in the
     * screen stream's connection data against each floor subscriber's. It returns null when video
     * is off, nobody shares, the presenter has no floor subscription, or the JSON cannot be read;
     * errors are sent to Crashlytics.
     */
    private fun getPresenterView(): View? {
        return if (!videoStreamEnabled) {
            null
        } else {
            if (masterSessionController != null) masterSessionController?.presenterView else if (presentationSubscriber == null) {
                null
            } else {
                try {
                    val currentPresenterId = JSONObject(presentationSubscriber!!.stream.connection.data).getString("user_id")
                    participantSubscribers.keys.forEach {
                        participantSubscribers[it]?.let { sub ->
                            if (JSONObject(sub.stream.connection.data).getString("user_id") == currentPresenterId) {
                                // forEach is inline, so this return leaves getPresenterView
                                // directly with the first matching subscriber's view.
                                return sub.view
                            }
                        }
                    }

                    null
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    null
                }
            }
        }
    }

    var kudoSession: Session_? = null

    var viewingPoll = false
        set(value) {
            field = value
            masterSessionController?.viewingPoll = value
        }
    var viewingDoc = false
        set(value) {
            field = value
            masterSessionController?.viewingDoc = value
        }

    /**
     * Setting true creates the controller if none exists. Setting false leaves an existing
     * controller in place, so calls that test masterSessionController keep forwarding to it.
     */
    var handleLargeSession = false
        set(value) {
            field = value
            if (value && masterSessionController == null) {
                masterSessionController = MasterSessionController(this, this)
            }
        }

    override fun onBind(intent: Intent): Binder {
        return binder
    }

    /**
     * Creates every lateinit collection and system service reference. Any member used before this
     * runs throws UninitializedPropertyAccessException.
     */
    override fun onCreate() {
        super.onCreate()

        pref = PreferencesHelper(this)
        participantSubscribers = HashMap()
        interpreterStreams = HashMap()
        signInterpreterStreams = HashMap()
        participantsData = HashMap()
        operatorsData = HashMap()
        newMessageSet = HashSet()
        disconnectedMessageSet = HashSet()
        notificationDelegates = ArrayList()
        pollListDelegates = ArrayList()

        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // Read once here; later Remote Config activations do not reach this field until the
        // service is created again.
        floorAudioOnSignLanguage = FirebaseRemoteConfig.getInstance().getBoolean("floor_audio_on_sign_language")
    }

    /**
     * Only marks the service as disconnected; the OpenTok session is left as it is.
     */
    override fun onDestroy() {
        super.onDestroy()

        isConnected = false
    }

    /**
     * Ignored unless this service's own session exists. The unread bookkeeping runs before the
     * role split, and chatUserDelegate is updated even when parsing the connection data throws.
     */
    override fun onConnectionCreated(session: Session?, connection: Connection?) {
        connection?.let { conn ->
            if (this.session != null) {
                try {
                    val connectionData = gson.fromJson(conn.data, ConnectionData::class.java)
                    // A user who left with unread messages gets the unread mark back on reconnect,
                    // and the notification delegates are told whether anything is unread.
                    if (disconnectedMessageSet.contains(connectionData.userId)) {
                        newMessageSet.add(connectionData.userId)
                        disconnectedMessageSet.remove(connectionData.userId)
                        notificationDelegates.forEach {
                            it.onMessageUpdate(newMessageSet.isNotEmpty())
                        }
                    }
                    // Role is matched with contains, so any role string that includes
                    // "participant" counts as a participant; operator is tested only after that.
                    if (connectionData.role.contains("participant")) {
                        participantsData[conn.connectionId] = conn
                        videoViewDelegate?.updateActiveCount(participantsData.size)
                    } else if (connectionData.role.contains("operator")) {
                        operatorsData[conn.connectionId] = connectionData
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                chatUserDelegate?.onUserConnectionUpdated(participantsData, newMessageSet, recentMsgLog)
            }
        }
    }

    /**
     * Mirrors onConnectionCreated: unread users are parked in disconnectedMessageSet and the
     * connection is removed from the participant or operator map.
     */
    override fun onConnectionDestroyed(session: Session?, connection: Connection?) {
        if (this.session != null) {
            connection?.also { conn ->
                try {
                    val connectionData = gson.fromJson(conn.data, ConnectionData::class.java)
                    if (newMessageSet.contains(connectionData.userId)) {
                        newMessageSet.remove(connectionData.userId)
                        disconnectedMessageSet.add(connectionData.userId)
                        notificationDelegates.forEach {
                            it.onMessageUpdate(newMessageSet.isNotEmpty())
                        }
                    }
                    if (connectionData.role.contains("participant")) {
                        participantsData.remove(conn.connectionId)
                        videoViewDelegate?.updateActiveCount(participantsData.size)
                    } else if (connectionData.role.contains("operator")) {
                        operatorsData.remove(conn.connectionId)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            chatUserDelegate?.onUserConnectionUpdated(participantsData, newMessageSet, recentMsgLog)
        }
    }

    /**
     * The foreground notification is created only after the connection succeeds, so a failed
     * connect leaves the service in the background.
     */
    override fun onConnected(session: Session?) {
        Log.d("myLog_debug", "Connected")
        isConnected = true
        videoViewDelegate?.updateActiveCount(participantsData.size)
        otSessionDelegate?.onSessionConnected()
        createNotification()
    }

    /**
     * Drops subscriber and interpreter state because those streams belong to the closed session.
     * Clearing this.session also makes onConnectionCreated and onConnectionDestroyed ignore late
     * callbacks.
     */
    override fun onDisconnected(session: Session?) {
        Log.d("myLog_debug", "Disconnected")
        isConnected = false
        this.session = null
        participantSubscribers.clear()
        interpreterStreams.clear()
        interpreterSubscriber = null
        signInterpreterStreams.clear()
        signInterpreterSubscriber = null
        otSessionDelegate?.onSessionConnected(false, stopOnDisconnect, ejected)

        // With stopOnDisconnect true the service stops itself; otherwise the master controller is
        // asked to resubscribe to floor audio.
        if (stopOnDisconnect) {
            Log.d("myLog_dis", "This is a debug log4")
            stop()
        } else {
            masterSessionController?.subscribeToParticipantsAudio()
        }
    }

    /**
     * Skips the user's own streams, records every non-floor stream by code through
     * handleStreamInfo, then subscribes in priority order: floor, screen share, then the selected
     * language. Streams in other languages are only recorded, for a later switchToLanguage. For
     * example, with userSelectedLanguage "fr", a stream named "fr/x" gets an interpreter or
     * sign-interpreter subscription.
     */
    override fun onStreamReceived(session: Session?, stream: Stream?) {
        stream?.let { streamInfo ->
            val userId = gson.fromJson(streamInfo.connection.data, ConnectionData::class.java).userId
            if (userId != pref.getStringValue("user_id_v1")) {
                val streamCode = handleStreamInfo(streamInfo, true)
                Log.d("myLog_debug", "stream: $streamCode")
                if (isFloor(streamCode, streamInfo.connection.data)) {
                    startFloorSubscription(streamInfo)
                } else if (streamInfo.streamVideoType == Stream.StreamVideoType.StreamVideoTypeScreen) {
                    startPresentationSubscription(streamInfo)
                } else if (userSelectedLanguage == streamCode) {
                    if (kudoSession?.isSignLanguage(streamCode) == true) {
                        startSignInterpreterSubscription(streamInfo)
                    } else {
                        startInterpreterSubscription(streamInfo)
                    }
                }
            }
        }
    }

    /**
     * handleStreamInfo with add = false removes the stream from the interpreter maps before
     * handleDisconnection runs, so its fallback lookup cannot pick the dropped stream again.
     */
    override fun onStreamDropped(session: Session?, stream: Stream?) {
        Log.d("myLog_test", "streamDropped")
        stream?.let {
            handleDisconnection(it, handleStreamInfo(it, false))
        }
    }

    /**
     * Marks the listed session-level codes as fatal; what happens next is left to
     * otSessionDelegate.handleOTSessionError.
     */
    override fun onError(session: Session?, error: OpentokError?) {
        error?.let { err ->
            val isFatal = err.errorCode == OpentokError.ErrorCode.AuthorizationFailure ||
                    err.errorCode == OpentokError.ErrorCode.ConnectionDropped ||
                    err.errorCode == OpentokError.ErrorCode.ConnectionFailed ||
                    err.errorCode == OpentokError.ErrorCode.InvalidSessionId ||
                    err.errorCode == OpentokError.ErrorCode.NoMessagingServer ||
                    err.errorCode == OpentokError.ErrorCode.SessionBlockedCountry ||
                    err.errorCode == OpentokError.ErrorCode.SessionConnectionTimeout ||
                    err.errorCode == OpentokError.ErrorCode.SessionInternalError ||
                    err.errorCode == OpentokError.ErrorCode.SessionStateFailed ||
                    err.errorCode == OpentokError.ErrorCode.SessionIllegalState

            otSessionDelegate?.handleOTSessionError(err.message, err.errorCode.errorCode, isFatal)
        }
    }

    /**
     * onSessionReconnecting(true) reports that reconnection has finished, while onReconnecting
     * below reports that it has started.
     */
    override fun onReconnected(session: Session?) {
        otSessionDelegate?.onSessionReconnecting(true)
    }

    override fun onReconnecting(session: Session?) {
        otSessionDelegate?.onSessionReconnecting()
    }

    /**
     * Subscriber-level connect; the bookkeeping in handleConnection happens here rather than when
     * subscribe is called, because only now is the subscriber live.
     */
    override fun onConnected(subscriberKit: SubscriberKit?) {
        subscriberKit?.let { subscriber ->
            subscriber.stream?.let { stream ->
                handleConnection(subscriber, getStreamCode(stream))
            }
        }
    }

    /**
     * Subscriber-level disconnect, handled like a dropped stream but without removing the stream
     * from the interpreter maps.
     */
    override fun onDisconnected(subscriberKit: SubscriberKit?) {
        Log.d("myLog_test", "Disconnect")
        subscriberKit?.let { subscriber ->
            subscriber.stream?.let { stream ->
                handleDisconnection(stream, getStreamCode(stream))
            }
        }
    }

    /**
     * Runs handleConnection again, which rewrites the same participantSubscribers entry and
     * re-applies audio and listeners.
     */
    override fun onReconnected(subscriberKit: SubscriberKit?) {
        Log.d("myLog_test", "reconnect")
        subscriberKit?.let { subscriber ->
            handleConnection(subscriber, getStreamCode(subscriber.stream))
        }
    }

    /**
     * Subscriber errors are always reported as non-fatal.
     */
    override fun onError(subscriberKit: SubscriberKit?, error: OpentokError?) {
        error?.let { err ->
            otSessionDelegate?.handleOTSessionError(err.message, err.errorCode.errorCode, false)
        }
    }

    /**
     * Publishing has succeeded. The stats listeners are attached and the 30 second loss window
     * starts; until its first reset the baselines are whatever they were before, or null.
     */
    override fun onStreamCreated(publisherKit: PublisherKit?, stream: Stream?) {
        otSessionDelegate?.onStreamPublished()
        publisher?.setAudioStatsListener(publisherAudioStatsListener)
        publisher?.setVideoStatsListener(publisherVideoStatsListener)
        startStatCheckHandler()
        requestViewUpdate()
    }

    /**
     * Clears the publisher so isPublishing becomes false, and stops the stats window cycle.
     */
    override fun onStreamDestroyed(publisherKit: PublisherKit?, stream: Stream?) {
        publisher = null
        statCheckHandler.removeCallbacks(statCheckResetTask)
        otSessionDelegate?.onStreamPublished(false)
        requestViewUpdate()
    }

    override fun onError(publisherKit: PublisherKit?, error: OpentokError?) {
        error?.let { err ->
            Log.d("myLog", err.errorCode.toString())
            otSessionDelegate?.handleOTSessionError(err.message, err.errorCode.errorCode, false)
        }
    }

    /**
     * Dispatches on the signal type. Most signals aimed at one user check that the JSON "user_id"
     * equals the stored local id (isSignalForSelf), and control signals also need
     * canSenderControlSession, which allows a null connection.
     */
    override fun onSignalReceived(
        session: Session?,
        signalType: String?,
        signalData: String?,
        connection: Connection?
    ) {
        Log.d("myLog_signal", "type: $signalType signalData: $signalData")
        signalType?.also { type ->
            if (type == Signal.REQUEST_TO_SPEAK.type) {
                signalData?.let { signal ->
                    if (isSignalForSelf(signal)) {
                        hasRequestedToSpeak = true
                        val speakRequest = gson.fromJson(signal, SpeakRequest::class.java)
                        otSessionDelegate?.onRequestStatusChanged(RequestStatus.REQUESTING, speakRequest)
                    }
                }
            } else if (type == Signal.CANCEL_SPEAK_REQUEST.type) {
                signalData?.let { signal ->
                    if (isSignalForSelf(signal)) {
                        hasRequestedToSpeak = false
                        val speakRequest = gson.fromJson(signal, SpeakRequest::class.java)
                        otSessionDelegate?.onRequestStatusChanged(RequestStatus.INITIAL, speakRequest)
                    }
                }
            } else if (type == Signal.PERMISSION_TO_SPEAK.type) {
                // Permission is acted on only if this user asked to speak, so a permission
                // arriving without a request is ignored.
                signalData?.let { signal ->
                    if (isSignalForSelf(signal) && hasRequestedToSpeak && canSenderControlSession(connection)) {
                        publish()
                        hasRequestedToSpeak = false
                        val speakRequest = gson.fromJson(signal, SpeakRequest::class.java)
                        otSessionDelegate?.onRequestStatusChanged(RequestStatus.ACTIVE, speakRequest)
                    }
                }
            } else if (type == Signal.SPEAK_REQUEST_REVOKED.type) {
                // byOperator is forced true so the UI can tell an operator revocation from the
                // user's own cancel.
                signalData?.let { signal ->
                    if (isSignalForSelf(signal) && canSenderControlSession(connection)) {
                        hasRequestedToSpeak = false
                        val speakRequest = gson.fromJson(signal, SpeakRequest::class.java)
                        speakRequest.byOperator = true
                        otSessionDelegate?.onRequestStatusChanged(RequestStatus.INITIAL, speakRequest)
                    }
                }
            } else if (type == Signal.OPERATOR_RELEASE_MIC.type ||
                type == Signal.RELEASE_MIC.type) {
                // Both release signals unpublish the same way; byOperator is true only for
                // OPERATOR_RELEASE_MIC.
                signalData?.let { signal ->
                    if (isSignalForSelf(signal) && canSenderControlSession(connection)) {
                        unpublish()
                        hasRequestedToSpeak = false
                        val speakRequest = gson.fromJson(signal, SpeakRequest::class.java)
                        speakRequest.byOperator = type == Signal.OPERATOR_RELEASE_MIC.type
                        otSessionDelegate?.onRequestStatusChanged(RequestStatus.INITIAL, speakRequest)
                    }
                }
            } else if (type == Signal.MUTE_CAM.type) {
                signalData?.let { signal ->
                    if (isSignalForSelf(signal) && canSenderControlSession(connection)) {
                        publisher?.setPublishVideo(false)
                        // Besides stopping video publishing, the local view is hidden by setting
                        // its alpha to 0.
                        publisherVideoChanged(false)

                        otSessionDelegate?.onVideoToggledByOperator(true)
                    }
                }
            } else if (type == Signal.UN_MUTE_CAM.type) {
                signalData?.let { signal ->
                    if (isSignalForSelf(signal) && canSenderControlSession(connection)) {
                        publisher?.setPublishVideo(true)
                        publisherVideoChanged(true)

                        otSessionDelegate?.onVideoToggledByOperator(false)
                    }
                }
            } else if (type == Signal.MUTE_MIC.type) {
                signalData?.let { signal ->
                    if (isSignalForSelf(signal) && canSenderControlSession(connection)) {
                        publisher?.setPublishAudio(false)
                        otSessionDelegate?.onAudioToggledByOperator(true)
                    }
                }
            } else if (type == Signal.UN_MUTE_MIC.type) {
                signalData?.let { signal ->
                    if (isSignalForSelf(signal) && canSenderControlSession(connection)) {
                        publisher?.setPublishAudio(true)
                        otSessionDelegate?.onAudioToggledByOperator(false)
                    }
                }
            } else if (type == Signal.POLL_STARTED.type) {
                // A new poll triggers a notification only while the user is not on the poll
                // screen; the poll lists refresh either way. The Poll JSON is parsed again for
                // each delegate.
                signalData?.let { signal ->
                    if (kudoSession?.hasPollsFeature() == true) {
                        if (!viewingPoll) {
                            notificationDelegates.forEach { delegate ->
                                delegate.onNewPoll(gson.fromJson(signal, Poll::class.java), false)
                            }
                        }

                        pollListDelegates.forEach { delegate -> delegate.refreshList() }
                    }
                }
            } else if (type == Signal.POLL_TERMINATED.type) {
                signalData?.let {
                    if (kudoSession?.hasPollsFeature() == true) {
                        pollListDelegates.forEach { delegate -> delegate.refreshList() }
                    }
                }
            } else if (type == Signal.POLL_PUBLISHED.type) {
                signalData?.let { signal ->
                    if (kudoSession?.hasPollsFeature() == true) {
                        if (!viewingPoll) {
                            notificationDelegates.forEach { delegate ->
                                delegate.onNewPoll(gson.fromJson(signal, Poll::class.java), true)
                            }
                        }

                        // Published results refresh with refreshList(true), and POLL_DELETED below
                        // calls both refreshList() and refreshList(true).
                        pollListDelegates.forEach { delegate -> delegate.refreshList(true) }
                    }
                }
            } else if (type == Signal.POLL_DELETED.type) {
                signalData?.let {
                    if (kudoSession?.hasPollsFeature() == true) {
                        pollListDelegates.forEach { delegate ->
                            delegate.refreshList()
                            delegate.refreshList(true)
                        }
                    }
                }
            } else if (type == Signal.DOC_CREATED.type) {
                // Documents marked interpreterOnly produce no notification, but the document list
                // still refreshes.
                signalData?.let { signal ->
                    if (kudoSession?.hasDocumentsFeature() == true) {
                        if (!viewingDoc) {
                            notificationDelegates.forEach { delegate ->
                                gson.fromJson(signal, Document::class.java).let { doc ->
                                    if (!doc.interpreterOnly) {
                                        delegate.onNewDocument(doc)
                                    }
                                }
                            }
                        }

                        docListDelegate?.refreshList()
                    }
                }
            } else if (type == Signal.DOC_DELETED.type) {
                signalData?.let {
                    if (kudoSession?.hasDocumentsFeature() == true) {
                        docListDelegate?.refreshList()
                    }
                }
            } else if (type == Signal.PARTICIPANT_GROUP_MESSAGE.type) {
                // Messages are ignored when the signal has no connection, the ChatMessage has no
                // data_2, or the local user sent it. With no chat open the group is marked unread
                // and notified; with any chat open, even a personal one, the message goes to
                // chatMessageDelegate.
                signalData?.let { signal ->
                    if (kudoSession?.hasMessagingFeature() == true) {
                        if (connection != null) {
                            try {
                                val message = gson.fromJson(signal, ChatMessage::class.java)
                                message.data_2?.let {
                                    if (pref.getStringValue("user_id_v1") != message.senderId) {
                                        chatUserDelegate?.onUserConnectionUpdated(
                                            participantsData,
                                            newMessageSet,
                                            recentMsgLog
                                        )

                                        if (currentChatUserId.isEmpty()) {
                                            newMessageSet.add("participants-group")
                                            notificationDelegates.forEach { delegate ->
                                                delegate.onNewMessage(
                                                    "participants-group",
                                                    it.senderName ?: "",
                                                    it.message ?: ""
                                                )
                                            }
                                        } else {
                                            chatMessageDelegate?.onNewMessage(message)
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }
                        }
                    }
                }
            } else if (type == Signal.SUPPORT_GROUP_MESSAGE.type) {
                // Same flow as the participant group, but under the "support-group" unread key.
                signalData?.let { signal ->
                    if (kudoSession?.hasMessagingFeature() == true) {
                        if (connection != null) {
                            try {
                                val message = gson.fromJson(signal, ChatMessage::class.java)
                                message.data_2?.let {
                                    if (pref.getStringValue("user_id_v1") != message.senderId) {
                                        chatUserDelegate?.onUserConnectionUpdated(
                                            participantsData,
                                            newMessageSet,
                                            recentMsgLog
                                        )

                                        if (currentChatUserId.isEmpty()) {
                                            newMessageSet.add("support-group")
                                            notificationDelegates.forEach { delegate ->
                                                delegate.onNewMessage(
                                                    "support-group",
                                                    it.senderName ?: "",
                                                    it.message ?: ""
                                                )
                                            }
                                        } else {
                                            chatMessageDelegate?.onNewMessage(message)
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }
                        }
                    }
                }
            } else if (type == Signal.PERSONAL_MESSAGE.type) {
                // Both sent and received personal messages update recentMsgLog under the other
                // user's id. For example, with local id u1, a message from u2 to u1 stores its
                // time under "u2". Only received messages can notify, and only when that sender's
                // chat is not the one open.
                signalData?.let { signal ->
                    if (kudoSession?.hasMessagingFeature() == true) {
                        if (connection != null) {
                            try {
                                val uid = pref.getStringValue("user_id_v1")
                                val message = gson.fromJson(signal, ChatMessage::class.java)
                                message.data_2?.let {
                                    if (uid == message.receiverId || uid == message.senderId) {
                                        val timeStr = it.time
                                        if (timeStr != null) {
                                            recentMsgLog[(if (uid == it.senderId) it.receiverId else it.senderId)] = timeStr
                                        }
                                        chatUserDelegate?.onUserConnectionUpdated(
                                            participantsData,
                                            newMessageSet,
                                            recentMsgLog
                                        )
                                    }

                                    if (uid == message.receiverId) {
                                        if (currentChatUserId != message.data_2?.senderId) {
                                            newMessageSet.add(it.senderId)
                                            notificationDelegates.forEach { delegate ->
                                                delegate.onNewMessage(
                                                    message.data_2?.senderId ?: "",
                                                    message.data_2?.senderName ?: "",
                                                    message.data_2?.message ?: ""
                                                )
                                            }
                                        } else {
                                            chatMessageDelegate?.onNewMessage(message)
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }
                        }
                    }
                }
            } else if (type == Signal.SESSION_FINISHED.type) {
                // Acted on from any sender that may control the session, without looking at the
                // signal data.
                if (canSenderControlSession(connection)) {
                    sessionHasFinished = true
                    otSessionDelegate?.onSessionFinished()
                }
            } else if (type == Signal.EJECT_PARTICIPANT.type) {
                signalData?.let { signal ->
                    if (isSignalForSelf(signal) && canSenderControlSession(connection)) {
                        // The flag is set before the broadcast so that the later onDisconnected
                        // passes ejected = true.
                        ejected = true
                        val intent = Intent("ACTION_EJECTED")
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                    }
                }
            } else if (type == Signal.REQUEST_DISPLAY_NAME_CHANGE.type) {
                // This signal is targeted by a "to" key rather than "user_id" and has no sender
                // check; the raw JSON is forwarded in the broadcast's "data" extra.
                signalData?.let {
                    try {
                        val to = JSONObject(it).getString("to")
                        if (to == pref.getStringValue("user_id_v1")) {
                            val intent = Intent("ACTION_DISPLAY_NAME_CHANGE")
                            intent.putExtra("data", it)
                            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (type == Signal.UPDATE_TIMER.type) {
                signalData?.let {
                    // Timer updates are applied only from senders allowed to control the session.
                    if (canSenderControlSession(connection)) {
                        try {
                            val timerData = gson.fromJson(
                                signalData,
                                TimerData::class.java
                            )
                            updateTimer(timerData)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } else if (type == Signal.SWITCH_TO_LANGUAGE.type) {
                // Accepted when the lowercased role equals KudoRole.Operator.raw, or equals
                // KudoRole.Participant.raw for a VIP; this is an exact match, unlike the contains
                // check in canSenderControlSession. All failures are silently ignored.
                signalData?.let {
                    if (connection != null) {
                        try {
                            val sender = gson.fromJson(
                                connection.data,
                                ConnectionData::class.java
                            )
                            if (sender.role.lowercase() == KudoRole.Operator.raw) {
                                switchToLanguageByOperator(signalData)
                            } else if (sender.role.lowercase() == KudoRole.Participant.raw &&
                                sender.isVip) {
                                switchToLanguageByOperator(signalData)
                            }
                        } catch (e: Exception) {}
                    }
                }
            }
        }
    }

    /**
     * Matches the parsed code against the default language plus the session's spoken and sign
     * languages and passes the session's own Language object to the delegate. An unknown code or
     * bad JSON does nothing, and no subscription is changed here.
     */
    fun switchToLanguageByOperator(jsonData: String) {
        var language: Language? = null
        try {
            language = gson.fromJson(jsonData, Language::class.java)
        } catch (e: Exception) {}
        language?.let {
            val languagesList: ArrayList<Language> = arrayListOf(Language.default)
            languagesList.addAll(kudoSession?.languages ?: emptyList())
            languagesList.addAll(kudoSession?.signLanguages ?: emptyList())
            languagesList.find { lang -> lang.code == it.code }?.let { ln ->
                otSessionDelegate?.onSwitchedToLanguageByOperator(ln)
            }
        }
    }

    /**
     * Goes to the controller's timer when a controller exists, otherwise to the local timer.
     */
    fun updateTimer(timerData: TimerData) {
        if (masterSessionController != null) {
            masterSessionController?.timer?.update(timerData)
        } else {
            timer.update(timerData)
        }
    }

    /**
     * A controller whose timer is null gets no listener, and the local timer is not used in that
     * case.
     */
    fun setTimerListener(listener: SessionTimerListener?) {
        if (masterSessionController != null) {
            masterSessionController?.timer?.listener = listener
        } else {
            timer.listener = listener
        }
    }

    /**
     * For floor subscribers: records the subscriber, sets its audio from the interpreter state and
     * audio focus, shows or hides its view by hasVideo, and tracks the loudest speaker. For
     * interpreter subscribers: tells the delegate, follows focus for interpreter audio and
     * re-applies the floor audio rule. Screen-share subscribers only cause the final view refresh.
     */
    private fun handleConnection(subscriberKit: SubscriberKit, streamCode: String) {
        if (isFloor(streamCode, subscriberKit.stream?.connection?.data)) {
            Log.d("myLog_audio", "(${interpreterSubscriber == null})")
            Log.d("myLog_video", "(${subscriberKit.stream.hasVideo()})")
            participantSubscribers[subscriberKit.stream.streamId] = subscriberKit
            // For example, with a spoken interpreter active and no sign interpreter,
            // checkFloorAudioForInterpreterChannel is false, so the new floor subscriber stays
            // muted.
            subscriberKit.subscribeToAudio = checkFloorAudioForInterpreterChannel() && hasAudioFocus
            subscriberKit.setVideoListener(OTVideoListener(this))
            subscriberVideoChanged(subscriberKit, subscriberKit.stream.hasVideo())
            // Makes the participant who is currently heard the active view
            subscriberKit.setAudioLevelListener { kit, audioLevel ->
                kit.stream?.streamId?.let { streamId ->
                    if (audioLevel > 0f && streamId != activeStreamId) {
                        activeStreamId = streamId
                        requestViewUpdate()
                    }
                }
            }
        } else if (subscriberKit.stream.streamVideoType != Stream.StreamVideoType.StreamVideoTypeScreen) {
            Log.d("myLog_test", "int sub")
            otSessionDelegate?.onSubscribedToInterpreter(streamCode)
            interpreterSubscriber?.subscribeToAudio = hasAudioFocus
            // When a sign interpreter is subscribed, the connecting subscriber's view is shown or
            // hidden according to its video.
            signInterpreterSubscriber?.let {
                subscriberVideoChanged(subscriberKit, subscriberKit.stream.hasVideo())
                it.setVideoListener(OTVideoListener(this))
            }
            subscribeToParticipantsAudio(checkFloorAudioForInterpreterChannel())
        }

        requestViewUpdate()
    }

    /**
     * Handles four cases. A floor stream is forgotten and a screen share clears the presentation.
     * A stream in the selected language clears both interpreter subscribers and restores floor
     * audio when focused. Any other stream clears interpreter subscriptions whose code is no
     * longer selected, re-applies the floor audio rule, and subscribes to a known stream for the
     * selected language; switchToLanguage relies on that last case.
     */
    private fun handleDisconnection(stream: Stream, streamCode: String) {
        Log.d("myLog_test", "handleDisconnection $hasAudioFocus")
        if (isFloor(streamCode, stream.connection.data)) {
            participantSubscribers.remove(stream.streamId)
        } else if (stream.streamVideoType == Stream.StreamVideoType.StreamVideoTypeScreen) {
            presentationSubscriber = null
        } else if (userSelectedLanguage == streamCode) {
            Log.d("myLog_test", "This is a debug log 1")
            interpreterSubscriber = null
            signInterpreterSubscriber = null
            otSessionDelegate?.onSubscribedToInterpreter(streamCode, false)
            subscribeToParticipantsAudio(hasAudioFocus)
        } else {
            interpreterSubscriber?.let {
                Log.d("myLog_test", "This is a debug log 2")
                if (getStreamCode(it.stream) != userSelectedLanguage) {
                    Log.d("myLog_test", "This is a debug log 2-1")
                    interpreterSubscriber = null
                    subscribeToParticipantsAudio(checkFloorAudioForInterpreterChannel())
                }
            }

            signInterpreterSubscriber?.let {
                Log.d("myLog_test", "This is a debug log 3")
                if (getStreamCode(it.stream) != userSelectedLanguage) {
                    Log.d("myLog_test", "This is a debug log 3-1")
                    signInterpreterSubscriber = null
                    subscribeToParticipantsAudio(checkFloorAudioForInterpreterChannel())
                }
            }

            // Spoken streams are tried before sign streams; the start methods do nothing while a
            // matching subscriber still exists.
            if (interpreterStreams.containsKey(userSelectedLanguage)) {
                startInterpreterSubscription(interpreterStreams[userSelectedLanguage]!!)
            } else if (signInterpreterStreams.containsKey(userSelectedLanguage)) {
                startSignInterpreterSubscription(signInterpreterStreams[userSelectedLanguage]!!)
            }
        }
        requestViewUpdate()
    }

    /**
     * Routes to the controller while handleLargeSession is true, so add and remove must be called
     * under the same mode to reach the same list.
     */
    fun addNotificationDelegate(delegate: NotificationDelegate) {
        if (!handleLargeSession) {
            notificationDelegates.add(delegate)
        } else {
            masterSessionController?.addNotificationDelegate(delegate)
        }
    }

    fun removeNotificationDelegate(delegate: NotificationDelegate) {
        if (!handleLargeSession) {
            notificationDelegates.remove(delegate)
        } else {
            masterSessionController?.removeNotificationDelegate(delegate)
        }
    }

    fun addPollListDelegate(delegate: PollListRefreshDelegate) {
        if (!handleLargeSession) {
            pollListDelegates.add(delegate)
        } else {
            masterSessionController?.addPollListDelegate(delegate)
        }
    }

    fun removePollListDelegate(delegate: PollListRefreshDelegate) {
        if (!handleLargeSession) {
            pollListDelegates.remove(delegate)
        } else {
            masterSessionController?.removePollListDelegate(delegate)
        }
    }

    /**
     * Clears the local unread mark and the controller's, so hasUnreadMessages reflects only the
     * local set.
     */
    fun setMessageAsRead(userId: String) {
        newMessageSet.remove(userId)
        masterSessionController?.setMessageAsRead(userId)
    }

    fun hasUnreadMessages(): Boolean {
        return newMessageSet.isNotEmpty()
    }

    /**
     * Audio starts off and is switched on in handleConnection once the subscriber connects and the
     * interpreter state is known. The subscriber is not stored until then.
     */
    private fun startFloorSubscription(stream: Stream) {
        Subscriber.Builder(this, stream).build().apply {
            setSubscriberListener(this@OTService)
            subscribeToAudio = false
            renderer.setStyle(
                BaseVideoRenderer.STYLE_VIDEO_SCALE,
                BaseVideoRenderer.STYLE_VIDEO_FIT
            )
        }.let {
            it.subscribeToVideo = videoStreamEnabled
            session?.subscribe(it)
        }
    }

    /**
     * Whether floor audio stays on while a sign interpreter is subscribed; read from Remote Config
     * in onCreate.
     */
    private var floorAudioOnSignLanguage = false
    /**
     * Audio only, with video off; does nothing while an interpreter subscriber exists.
     */
    private fun startInterpreterSubscription(stream: Stream) {
        if (interpreterSubscriber == null) {
            Log.d("myLog_test", "interpreter subscription started")
            interpreterSubscriber = Subscriber.Builder(this, stream).build().apply {
                setSubscriberListener(this@OTService)
                subscribeToVideo = false
            }

            session?.subscribe(interpreterSubscriber)
        }
    }

    /**
     * Video on with fit scaling so the signer is not cropped; does nothing while one exists.
     */
    private fun startSignInterpreterSubscription(stream: Stream) {
        if (signInterpreterSubscriber == null) {
            Log.d("myLog_test", "sign interpreter subscription started")
            signInterpreterSubscriber = Subscriber.Builder(this, stream).build().apply {
                setSubscriberListener(this@OTService)
                renderer.setStyle(
                    BaseVideoRenderer.STYLE_VIDEO_SCALE,
                    BaseVideoRenderer.STYLE_VIDEO_FIT
                )
                subscribeToVideo = true
            }

            session?.subscribe(signInterpreterSubscriber)
        }
    }

    /**
     * Audio off, since the speaker's floor stream already carries it. The new subscriber replaces
     * the stored reference.
     */
    private fun startPresentationSubscription(stream: Stream) {
        presentationSubscriber = Subscriber.Builder(this, stream).build().apply {
            subscribeToAudio = false
            setSubscriberListener(this@OTService)
        }

        session?.subscribe(presentationSubscriber)
    }

    /**
     * A stream counts as floor when its connection is a SIP participant (role compared ignoring
     * case) or its code is "floor" ignoring case. Unreadable connection data counts as non-SIP, so
     * only the code decides.
     */
    private fun isFloor(streamCode: String, connectionData: String?): Boolean {
        var data: ConnectionData? = null
        try {
            data = gson.fromJson(connectionData, ConnectionData::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return (((data?.isSip ?: false) && data?.role.equals(
            "participant",
            true
        )) || streamCode.equals("floor", true))
    }

    /**
     * Records or forgets non-floor streams by code in the sign or spoken map, as kudoSession
     * classifies them, and returns the code. Floor streams are never stored here.
     */
    private fun handleStreamInfo(stream: Stream, add: Boolean): String {
        val streamCode = getStreamCode(stream)
        if (!isFloor(streamCode, stream.connection.data)) {
            if (add) {
                if (kudoSession?.isSignLanguage(streamCode) == true) {
                    signInterpreterStreams[streamCode] = stream
                } else {
                    interpreterStreams[streamCode] = stream
                }
            } else {
                if (kudoSession?.isSignLanguage(streamCode) == true) {
                    signInterpreterStreams.remove(streamCode)
                } else {
                    interpreterStreams.remove(streamCode)
                }
            }
        }
        Log.d("myLog_test", "stream: $streamCode")
        return streamCode
    }

    /**
     * Returns the text before the first "/", or the whole name when it has none; for example
     * "floor/abc" gives "floor" and "de" gives "de".
     */
    private fun getStreamCode(stream: Stream): String {
        val nameParts = stream.name.split("/")
        return nameParts[0]
    }

    /**
     * Missing "user_id", bad JSON or a different id all give false.
     */
    private fun isSignalForSelf(signalData: String): Boolean {
        try {
            val to = JSONObject(signalData).getString("user_id")
            if (to == pref.getStringValue("user_id_v1")) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * A null connection is allowed. A sender whose lowercased role contains
     * KudoRole.Participant.raw is allowed only if VIP or the local user; any other role is
     * allowed; unreadable connection data is refused.
     */
    fun canSenderControlSession(connection: Connection?): Boolean {
        if (connection == null) return true
        return try {
            val sender = gson.fromJson(connection.data, ConnectionData::class.java)
            !sender.role.lowercase().contains(KudoRole.Participant.raw) ||
                    sender.isVip ||
                    sender.userId == pref.getStringValue("user_id_v1")
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Applies the same audio flag to every local floor subscriber and to the controller's.
     */
    private fun subscribeToParticipantsAudio(subscribe: Boolean = true) {
        participantSubscribers.entries.forEach {
            it.value.subscribeToAudio = subscribe
        }

        masterSessionController?.subscribeToParticipantsAudio(subscribe)
    }

    /**
     * With no interpreter the floor is heard. With a sign interpreter, even alongside a spoken
     * one, the Remote Config flag decides. With only a spoken interpreter the floor is muted.
     */
    private fun checkFloorAudioForInterpreterChannel(): Boolean =
        if (interpreterSubscriber == null && signInterpreterSubscriber == null) {
            true
        } else if (signInterpreterSubscriber != null) {
            floorAudioOnSignLanguage
        } else {
            false
        }

    /**
     * A null otData does nothing. The master path delegates to the controller, creating it if
     * needed. Otherwise a session is built only while not connected, and the listeners are set
     * before connect so that onConnected and the stream callbacks reach this service.
     */
    fun startSession(otData: OTData?, forMaster: Boolean = false) {
        otData?.also { data ->
            if (forMaster) {
                if (masterSessionController == null) {
                    masterSessionController = MasterSessionController(this, this)
                }
                masterSessionController?.startSession(otData)
            } else if (!isConnected) {
                session = Session.Builder(
                    this,
                    data.apiKey,
                    data.otSessionId
                ).build().apply {
                    setSessionListener(this@OTService)
                    setConnectionListener(this@OTService)
                    setReconnectionListener(this@OTService)
                    setSignalListener(this@OTService)

                    connect(data.token)
                }
            }
        }
    }

    /**
     * Sets the selection first, because handleDisconnection reads it. If a stream for the code
     * exists, an interpreter subscriber of another code is unsubscribed and handleDisconnection
     * subscribes to the new stream; with no interpreter subscriber the new stream is subscribed
     * directly. With no stream for the code, every interpreter subscription is dropped, floor
     * audio comes back and the delegate hears the code is unavailable.
     */
    fun switchToLanguage(code: String) {
        Log.d("myLog_test", "switch to $code")
        userSelectedLanguage = code
        if (interpreterStreams.containsKey(code)) {
            if (interpreterSubscriber != null) {
                if (getStreamCode(interpreterSubscriber?.stream!!) != code) {
                    session?.unsubscribe(interpreterSubscriber)
                    // The full stream name is passed as the code; since its code differs from the
                    // new selection, it cannot equal userSelectedLanguage here, so
                    // handleDisconnection takes its last case and starts the new subscription.
                    handleDisconnection(
                        interpreterSubscriber?.stream!!,
                        interpreterSubscriber?.stream!!.name
                    )
                }
            } else if (signInterpreterSubscriber != null) {
                if (getStreamCode(signInterpreterSubscriber?.stream!!) != code) {
                    session?.unsubscribe(signInterpreterSubscriber)
                    handleDisconnection(
                        signInterpreterSubscriber?.stream!!,
                        signInterpreterSubscriber?.stream!!.name
                    )
                }
            } else {
                startInterpreterSubscription(interpreterStreams[code]!!)
            }
        } else if (signInterpreterStreams.containsKey(code)) {
            if (signInterpreterSubscriber != null) {
                if (getStreamCode(signInterpreterSubscriber?.stream!!) != code) {
                    session?.unsubscribe(signInterpreterSubscriber)
                    handleDisconnection(
                        signInterpreterSubscriber?.stream!!,
                        signInterpreterSubscriber?.stream!!.name
                    )
                }
            } else if (interpreterSubscriber != null) {
                if (getStreamCode(interpreterSubscriber?.stream!!) != code) {
                    session?.unsubscribe(interpreterSubscriber)
                    handleDisconnection(
                        interpreterSubscriber?.stream!!,
                        interpreterSubscriber?.stream!!.name
                    )
                }
            } else {
                startSignInterpreterSubscription(signInterpreterStreams[code]!!)
            }
        } else {
            if (interpreterSubscriber != null) {
                session?.unsubscribe(interpreterSubscriber)
                handleDisconnection(
                    interpreterSubscriber?.stream!!,
                    interpreterSubscriber?.stream!!.name
                )
            } else {
                subscribeToParticipantsAudio()
            }

            if (signInterpreterSubscriber != null) {
                session?.unsubscribe(signInterpreterSubscriber)
                handleDisconnection(
                    signInterpreterSubscriber?.stream!!,
                    signInterpreterSubscriber?.stream!!.name
                )
            } else {
                subscribeToParticipantsAudio()
            }
            otSessionDelegate?.onInterpreterNotAvailable(code)
        }
    }

    /**
     * Pauses and resumes capture of the local publisher and of the controller's.
     */
    fun stopCamera() {
        publisher?.onPause()
        masterSessionController?.stopCamera()
    }

    fun resumeCamera() {
        publisher?.onResume()
        masterSessionController?.resumeCamera()
    }

    /**
     * The audio bitrate comes from Remote Config, and the initial camera and microphone states
     * come from preferences, defaulting to off. The local view is shown or hidden to match the
     * camera. Stats monitoring starts only in onStreamCreated.
     */
    fun publish() {
        if (masterSessionController != null) {
            masterSessionController?.publish()
        } else {
            if (publisher == null) {
                val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
                val audioBitrate = firebaseRemoteConfig.getLong("audio_bit_rate")
                // The name "floor" is the stream code that other clients' isFloor checks, so this
                // stream is treated as floor audio and video on the receiving side.
                publisher = Publisher.Builder(this).name("floor")
                    .audioBitrate(audioBitrate.toInt()).build().apply {
                        setPublisherListener(this@OTService)
                        setPublishVideo(
                            pref.getPref().getBoolean(
                                "camEnabledOnStart_v1",
                                false
                            )
                        )
                        setPublishAudio(
                            pref.getPref().getBoolean(
                                "micEnabledOnStart_v1",
                                false
                            )
                        )
                    }
                publisherVideoChanged(pref.getPref().getBoolean("camEnabledOnStart_v1", false))
                session?.publish(publisher)
            }
        }
    }

    /**
     * Loss is measured per 30 second window. For example, a baseline of 1000 sent and 10 lost with
     * a current sample of 1500 sent and 25 lost gives 15 / 500 = 0.03, which reaches the threshold
     * and broadcasts once. When nothing new has been sent, the ratio is skipped.
     */
    var publisherAudioStatsListener: PublisherKit.AudioStatsListener = object : PublisherKit.AudioStatsListener {
        override fun onAudioStats(
            publisherKit: PublisherKit,
            stats: Array<PublisherKit.PublisherAudioStats>
        ) {
            stats.firstOrNull()?.let { currentStat ->
                if (resetPrevAudioStat) {
                    prevAudioStat = currentStat
                    resetPrevAudioStat = false
                }

                val audioPacketsSent = currentStat.audioPacketsSent - (prevAudioStat?.audioPacketsSent ?: 0)
                val audioPacketsLost = currentStat.audioPacketsLost - (prevAudioStat?.audioPacketsLost ?: 0)
                if (audioPacketsSent > 0) {
                    audioPacketLoss = audioPacketsLost * 1.0 / audioPacketsSent
                    handlePacketLoss(audioPacketLoss)
                    Log.d("myLog_stats", "OTService => audio => $audioPacketsLost / $audioPacketsSent = $audioPacketLoss")
                }
            }
        }
    }

    /**
     * Same windowed loss calculation as the audio listener but on video packet counters, sharing
     * the one-warning-per-window flag.
     */
    var publisherVideoStatsListener: PublisherKit.VideoStatsListener = object : PublisherKit.VideoStatsListener {
        override fun onVideoStats(
            publisherKit: PublisherKit,
            stats: Array<PublisherKit.PublisherVideoStats>
        ) {
            stats.firstOrNull()?.let { currentStat ->
                if (resetPrevVideoStat) {
                    prevVideoStat = currentStat
                    resetPrevVideoStat = false
                }

                val videoPacketsSent = currentStat.videoPacketsSent - (prevVideoStat?.videoPacketsSent ?: 0)
                val videoPacketsLost = currentStat.videoPacketsLost - (prevVideoStat?.videoPacketsLost ?: 0)
                if (videoPacketsSent > 0) {
                    videoPacketLoss = videoPacketsLost * 1.0 / videoPacketsSent
                    handlePacketLoss(videoPacketLoss)
                    Log.d("myLog_stats", "OTService => video => $videoPacketsLost / $videoPacketsSent = $videoPacketLoss")
                }
            }
        }

    }

    /**
     * Removes the pending reset task, which ends the 30 second cycle until startStatCheckHandler
     * is called again.
     */
    fun resetStatCheckHandler() {
        statCheckHandler.removeCallbacks(statCheckResetTask)
    }

    /**
     * Posts the reset task once; the task posts itself again after every run.
     */
    fun startStatCheckHandler() {
        statCheckHandler.postDelayed(statCheckResetTask, 30000)
    }

    /**
     * Broadcasts only the first time loss reaches the threshold in a window; either audio or video
     * can trigger it.
     */
    private fun handlePacketLoss(packetLoss: Double) {
        if (packetLoss >= packetLossThreshold && !networkStatNotified) {
            networkStatNotified = true
            val intent = Intent("ACTION_NETWORK_UNSTABLE")
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        }
    }

    /**
     * Clears the publisher at once so isPublishing turns false before onStreamDestroyed arrives.
     */
    fun unpublish() {
        if (masterSessionController != null) {
            masterSessionController?.unpublish()
        } else if (publisher != null) {
            session?.unpublish(publisher)
            publisher?.destroy()
            publisher = null
        }
    }

    /**
     * Without a connection id the signal goes to the whole session; with one it goes only to a
     * connection found in participantsData, and an unknown id sends nothing. The data defaults to
     * this client's own connection id.
     */
    fun sendSignal(signal: Signal, data: String? = null, connectionId: String? = null) {
        if (masterSessionController != null) {
            masterSessionController?.sendSignal(signal, data, connectionId)
        } else {
            if (connectionId == null) {
                session?.sendSignal(signal.type, data ?: session?.connection?.connectionId)
            } else {
                val conn = participantsData[connectionId]
                if (conn != null) {
                    session?.sendSignal(
                        signal.type,
                        data ?: session?.connection?.connectionId, conn
                    )
                }
            }
        }
    }

    /**
     * The payload is built by hand. streamName is "first|last|participant|uid" quoted by
     * JSONObject.quote, and audioStatus holds the boolean as the string "true" or "false".
     */
    fun toggleAudio(enable: Boolean) {
        if (masterSessionController != null) {
            masterSessionController?.toggleAudio(enable)
        } else {
            publisher?.setPublishAudio(enable)
            val uid = pref.getStringValue("user_id_v1")
            sendSignal(
                Signal.TOGGLE_AUDIO, "{\"streamName\":${JSONObject.quote("${pref.getStringValue(
                    "first_name_v1"
                )}|${pref.getStringValue(
                    "last_name_v1"
                )}|participant|$uid")},\"user_id\":$uid,\"audioStatus\":\"$enable\"}"
            )
        }
    }

    /**
     * Same payload shape as toggleAudio with videoStatus; the local view's visibility is also
     * updated.
     */
    fun toggleVideo(enable: Boolean) {
        if (masterSessionController != null) {
            masterSessionController?.toggleVideo(enable)
        } else {
            publisher?.setPublishVideo(enable)
            publisherVideoChanged(enable)
            val uid = pref.getStringValue("user_id_v1")
            sendSignal(
                Signal.TOGGLE_VIDEO, "{\"streamName\":${JSONObject.quote("${pref.getStringValue(
                    "first_name_v1"
                )}|${pref.getStringValue(
                    "last_name_v1"
                )}|participant|$uid")},\"user_id\":$uid,\"videoStatus\":\"$enable\"}"
            )
        }
    }

    /**
     * stopOnDisconnect is set first because onDisconnected reads it. With a live session, cleanup
     * and any stop happen in onDisconnected after disconnect. Without one, the delegate is told
     * directly and the service stops if asked. With endService false, only the sign-interpreter
     * reference is dropped and the view refreshed.
     */
    fun endSession(endService: Boolean = true) {
        stopOnDisconnect = endService
        if (endService) {
            publisher?.destroy()
            masterSessionController?.endSession()
        } else {
            signInterpreterSubscriber = null
            requestViewUpdate()
        }
        Log.d("myLog_dis", "This is a debug log1")
        if (session != null) {
            Log.d("myLog_dis", "This is a debug log2")
            session?.disconnect()
            session = null
        } else {
            otSessionDelegate?.onSessionConnected(false, stopOnDisconnect)
            if (stopOnDisconnect) {
                stop()
            }
        }
    }

    /**
     * Uses the same notification id as startForeground in createNotification.
     */
    private fun stop() {
        stopForeground(true)
        notificationManager.cancel(3290)

        stopSelf()
    }

    /**
     * Pushes all five views at once, so every state change that affects any view ends here. The
     * controller's timer is notified when present; if the controller or its timer is null, the
     * local timer is notified instead.
     */
    fun requestViewUpdate() {
        videoViewDelegate?.updateView(
            getPublisherView(),
            getActiveView(),
            getPresentationView(),
            getPresenterView(),
            signInterpreterView
        )
        videoViewDelegate?.updateActiveCount(participantsData.size)
        masterSessionController?.timer?.notifyListener() ?: timer.notifyListener()
    }

    /**
     * Under handleLargeSession the controller refreshes the chat user list; otherwise the local
     * delegate gets the current maps.
     */
    fun requestNewMessageUpdate() {
        if (handleLargeSession) {
            masterSessionController?.requestNewMessageUpdate()
        } else {
            chatUserDelegate?.onUserConnectionUpdated(
                participantsData,
                newMessageSet,
                recentMsgLog
            )
        }
    }

    /**
     * Builds an ongoing notification that reopens SessionConsoleActivity with CLEAR_TOP and
     * SINGLE_TOP, so an existing console instance is reused, and promotes the service to the
     * foreground.
     */
    internal fun createNotification() {
        NotificationCompat.Builder(this, "channel_ongoing")
            .setSmallIcon(R.drawable.ic_notif)
            .setContentTitle(getString(R.string.label_notification_title))
            .setContentText(kudoSession?.title ?: "")
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setOngoing(true)
            .setContentIntent(
                PendingIntent.getActivity(
                    this, 0,
                    Intent(this, SessionConsoleActivity::class.java).setFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    ), 0
                )
            ).let {
                startForeground(3290, it.build())
            }
    }

    /**
     * Hides rather than removes the publisher view so that the layout stays in place.
     */
    internal fun publisherVideoChanged(enabled: Boolean) {
        getPublisherView()?.let {
            videoViewStatusChanged(it, enabled)
        }
    }

    internal fun subscriberVideoChanged(subscriber: SubscriberKit, enabled: Boolean) {
        subscriber.view?.let {
            videoViewStatusChanged(it, enabled)
        }
    }

    /**
     * Sets alpha to 0 or 1 and stores the same state as a Boolean in the view's tag, so the view's
     * video state can be read back from the tag.
     */
    private inner class VideoViewStatusChangedRunnable(
        private val enabled: Boolean,
        private val view: View
    ) : Runnable {

        override fun run() {
            if (enabled) {
                view.alpha = 1f
                view.tag = true
            } else {
                view.alpha = 0f
                view.tag = false
            }
        }
    }

    /**
     * Posted to the view so that alpha and tag change on the thread that owns the view, whichever
     * thread reported the change.
     */
    private fun videoViewStatusChanged(view: View, enabled: Boolean) {
        view.post(VideoViewStatusChangedRunnable(enabled, view))
    }

    /**
     * On API 26 and above it builds and keeps an AudioFocusRequest, which
     * stopListeningToAudioFocusChange needs. Older versions request focus for the voice call
     * stream with the listener alone.
     */
    private fun listenToAudioFocusChange() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(
                    AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
                )
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener(audioFocusChangeListener)
                .build()

            audioManager.requestAudioFocus(focusRequest)
        } else {
            audioManager.requestAudioFocus(
                audioFocusChangeListener,
                AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN
            )
        }
    }

    /**
     * On API 26 and above this needs focusRequest, which is set only by listenToAudioFocusChange,
     * so that must run first.
     */
    private fun stopListeningToAudioFocusChange() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(focusRequest)
        } else {
            audioManager.abandonAudioFocus(audioFocusChangeListener)
        }
    }

    /**
     * Android's focus-loss codes are negative, so any negative change is treated as a loss and
     * anything else as a gain. Interpreter audio follows focus, and floor audio is re-evaluated
     * through checkFloorAudioForInterpreterChannel.
     */
    private var audioFocusChangeListener = object : AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {
            Log.d("myLog_test", "audioFocus: $focusChange")
            if (focusChange < 0) {
                Log.d("myLog_test", "audioFocus: false")
                hasAudioFocus = false
                interpreterSubscriber?.subscribeToAudio = false
                subscribeToParticipantsAudio(checkFloorAudioForInterpreterChannel())
            } else {
                Log.d("myLog_test", "audioFocus: true")
                hasAudioFocus = true
                interpreterSubscriber?.subscribeToAudio = true
                subscribeToParticipantsAudio(checkFloorAudioForInterpreterChannel())
            }
        }
    }

    /**
     * Carries the service instance so that a bound client can call it directly.
     */
    class OTBinder(val service: OTService) : Binder()
}

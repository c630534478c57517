/*
 * Connects a participant to an OpenTok session and turns the session, connection, reconnection,
 * signal, subscriber and publisher callbacks into state and delegate calls on the owning OTService
 * and on the registered delegates. Incoming streams whose name starts with "floor" become
 * participant subscribers, kept in a map keyed by stream id. A screen-type stream becomes the
 * single presentation subscriber, and the view getters pick what to render from these. Connection
 * events keep maps of participants and operators plus unread-message sets, and signals drive speak
 * requests, operator mute commands, polls, documents, chat, the timer and language switching.
 * startSession must run first, because publishing, subscribing and sending signals all go through
 * the session field, which onDisconnected and endSession reset to null.
 */
package com.obretro.app.service

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.GsonBuilder
import com.obretro.app.data.model.ConnectionData
import com.obretro.app.data.model.Document
import com.obretro.app.data.model.OTData
import com.obretro.app.data.model.Poll
import com.obretro.app.data.model.chat.ChatMessage
import com.obretro.app.data.model.signal.SpeakRequest
import com.obretro.app.data.model.timer.SessionTimer
import com.obretro.app.data.model.timer.TimerData
import com.obretro.app.screen.session.console.delegate.ChatMessageDelegate
import com.obretro.app.screen.session.console.delegate.ChatUserDelegate
import com.obretro.app.screen.session.console.delegate.DocListRefreshDelegate
import com.obretro.app.screen.session.console.delegate.NotificationDelegate
import com.obretro.app.screen.session.console.delegate.OTConnectionDelegate
import com.obretro.app.screen.session.console.delegate.OTSessionDelegate
import com.obretro.app.screen.session.console.delegate.PollListRefreshDelegate
import com.obretro.app.screen.session.console.delegate.VideoViewDelegate
import com.obretro.app.service.OTService.Companion.Signal
import com.obretro.app.util.KudoRole
import com.obretro.app.util.OTVideoListener
import com.obretro.app.util.PreferencesHelper
import com.obretro.app.util.RequestStatus
import com.obretro.app.util.serializer.IntValueDeserializer
import com.obretro.app.util.serializer.LongValueDeserializer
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
 * One instance acts as the session, connection, reconnection and signal listener (set in
 * startSession), as the listener of the subscribers it builds, and as the publisher listener. The
 * overloaded onConnected, onDisconnected, onReconnected and onError methods are therefore told
 * apart only by their parameter type.
 */
class MasterSessionController(val context: Context, val parent: OTService) : Session.SessionListener,
    Session.ConnectionListener,
    Session.ReconnectionListener,
    Session.SignalListener,
    SubscriberKit.SubscriberListener,
    SubscriberKit.StreamListener,
    PublisherKit.PublisherListener {
    /**
     * Set by startSession and cleared by onDisconnected and endSession. The connection callbacks
     * ignore events while it is null, and the safe calls turn subscribe, publish and sendSignal
     * into no-ops.
     */
    var session: Session? = null
    /**
     * Holds at most one screen-share subscriber. A newer screen stream replaces it, and
     * handleDisconnection clears it when any non-floor screen stream goes away.
     */
    private var presentationSubscriber: Subscriber? = null
    /**
     * Non-null from publish until unpublish or onStreamDestroyed. isPublishing and
     * isLiveVideoAvailable are derived from whether this is present.
     */
    private var publisher: Publisher? = null
    /**
     * Parses every incoming JSON payload in this class (connection data, speak requests, polls,
     * documents, chat messages, timer data). IntValueDeserializer and LongValueDeserializer are
     * registered as the adapters for Int and Long fields.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapter(Int::class.java, IntValueDeserializer())
        .registerTypeAdapter(Long::class.java, LongValueDeserializer())
        .create()
    /**
     * Provides the local user id under "user_id_v1", which is compared against signal targets. It
     * also supplies the names used in the toggle payloads and the cam/mic start-up flags read by
     * publish.
     */
    private val pref: PreferencesHelper = PreferencesHelper(context)
    /**
     * Set true in onConnected and false in onDisconnected. While it is true, startSession will not
     * build another session.
     */
    var isConnected: Boolean = false
    /**
     * Id of the chat the UI has open. An empty value means no chat is open, so group messages are
     * counted as unread and sent to the notification delegates. For a personal message, a match
     * with the sender routes the message to chatMessageDelegate instead.
     */
    var currentChatUserId: String = ""

    var isLiveVideoAvailable: Boolean = false
        set(value) {
            field = value
        }
        get() {
            // The getter ignores the backing field. It reports true when this client is publishing
            // or at least one floor subscriber has connected.
            return publisher != null || participantSubscribers.isNotEmpty()
        }

    var isPublishing: Boolean = false
        set(value) {
            field = value
        }
        get() {
            // Derived from the publisher, so assigning this property has no effect on what it
            // returns.
            return publisher != null
        }

    var isPresentationAvailable: Boolean = false
        set(value) {
            field = value
        }
        get() {
            // Becomes true as soon as startPresentationSubscription assigns the subscriber, before
            // that subscriber has connected.
            return presentationSubscriber != null
        }

    val publisherView: View?
        get() {
            // The local camera view, or null while nothing is published.
            return publisher?.view
        }

    /**
     * Gets which stream is the active stream and return the appropriate view
     */

    //cases
    //1. active stream exists and its value matches that of one of the subscribers, render active stream
    //2. active stream is blank or the value does not exist on any of the subscribers, return the first stream in the map
    val activeView: View?
        get() {
            // Returns nothing when the caller has turned the active view off or no floor
            // subscriber has connected yet. This early return also guarantees that keys.first()
            // below never runs on an empty map.
            if (!videoStreamEnabled || participantSubscribers.isEmpty()) {
                return null
            } else {
                //handles cases just described above
                return if (participantSubscribers.containsKey(activeStreamId)) {
                    val subscriber = participantSubscribers[activeStreamId]
                    subscriber?.view

                } else {
                    // Fallback when activeStreamId is empty or names a stream that has since been
                    // removed. HashMap keys have no defined order, so with streams "a" and "b" and
                    // an active id of "c", the view shown is whichever key iterates first, not
                    // necessarily the oldest subscriber.
                    val keys = participantSubscribers.keys
                    val subscriber = participantSubscribers[keys.first()]
                    subscriber?.view
                }
            }

        }

    /**
     * Stream id of the local published stream, or null while not publishing.
     */
    private val publisherStreamId: String?
        get() {
            return publisher?.let { pub -> pub.stream.streamId }
        }

    private val signInterpreterView: View?
        get() {
            return parent.signInterpreterView
        }

    val presentationView: View?
        get() {
            return presentationSubscriber?.view
        }

    //logic
    // 1. get the presentationStream and find the 'userID' in the connection data
    // 2. search all the subscribers for matching 'userIDs'
    val presenterView: View?
        get() {
            // Reads "user_id" from the presentation stream's connection data, then looks for a
            // floor subscriber whose connection carries the same id. For example, a presentation
            // with {"user_id":42} yields the camera view of the participant whose data also has
            // user_id 42. Any failure, such as non-string data, a missing key or bad JSON, is
            // recorded to Crashlytics and the getter returns null.
            try {
                if (presentationSubscriber != null) {
                    val presentationConnection =
                        presentationSubscriber!!.stream?.connection?.data as String
                    val userId: Long = JSONObject(presentationConnection).getLong("user_id")

                    // forEach is inline, so the return inside it leaves the getter at the first
                    // matching participant.
                    participantSubscribers.keys.forEach {
                        val participant = participantSubscribers[it]
                        val participantConnection = participant?.stream?.connection?.data as String
                        val participantId: Long = JSONObject(participantConnection).getLong("user_id")
                        if (participantId == userId) {
                            return participant.view
                        }
                    }
                }
            }catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            return null
        }


    //Floor Stream Participant Subscribers
    private val participantSubscribers: HashMap<String, SubscriberKit> = HashMap<String, SubscriberKit>()
    /**
     * Full Connection objects keyed by connection id, for connections whose role contains
     * "participant". The full object is kept because sendSignal needs it to target one user, and
     * the map is also passed to chatUserDelegate.
     */
    private val participantsData: HashMap<String, Connection> = HashMap<String, Connection>()
    /**
     * Parsed data for connections whose role contains "operator", keyed by connection id.
     */
    private val operatorsData: HashMap<String, ConnectionData> = HashMap<String, ConnectionData>()

    /**
     * Ids with unread messages: sender user ids, or the keys "participants-group" and
     * "support-group". Delegates are told whether the set is non-empty.
     */
    private val newMessageSet: HashSet<String> = HashSet<String>()
    /**
     * Users whose unread mark was set aside when their connection closed. onConnectionCreated
     * moves the mark back into newMessageSet when the same user id connects again.
     */
    private val disconnectedMessageSet: HashSet<String> = HashSet<String>()
    /**
     * Maps the other party's user id to the time string of the latest personal message exchanged
     * with that person.
     */
    private val recentMsgLog = HashMap<String, String>()

    //Delegates
    var otSessionDelegate: OTSessionDelegate? = null

    var otConnectionDelegate: OTConnectionDelegate? = null

    var videoViewDelegate: VideoViewDelegate? = null

    var chatUserDelegate: ChatUserDelegate? = null

    var chatMessageDelegate: ChatMessageDelegate? = null

    /**
     * Every entry is told about new polls, documents and messages, and about changes to the unread
     * state. Entries are added and removed through addNotificationDelegate and
     * removeNotificationDelegate.
     */
    var notificationDelegates = arrayListOf<NotificationDelegate>()

    var pollListDelegates = arrayListOf<PollListRefreshDelegate>()

    var docListDelegate: DocListRefreshDelegate? = null

    var hasReconnected = true

    //==========================//OT Session Listeners//==================================//

    override fun onConnectionCreated(session: Session?, connection: Connection?) {
        // Events are ignored once the session reference is null, which happens after
        // onDisconnected or endSession. Malformed connection data is caught and printed, and that
        // connection is skipped.
        if (this.session != null) {
            connection?.also {
                try {
                    val connData = gson.fromJson(it.data, ConnectionData::class.java)

                    // A user who left with unread messages has reconnected, so the unread mark is
                    // restored. The delegates then receive true, because the set now has at least
                    // that one entry.
                    if(disconnectedMessageSet.contains(connData.userId)){
                        newMessageSet.add(connData.userId)
                        disconnectedMessageSet.remove(connData.userId)
                        notificationDelegates.forEach { delegate -> delegate.onMessageUpdate(newMessageSet.isNotEmpty()) }
                    }

                    // Roles are matched by substring. Any role containing "participant" is tracked
                    // as a participant, one containing "operator" is tracked as an operator, and
                    // other roles are not recorded. The active count and the chat user list are
                    // refreshed only for participants.
                    if(connData.role.contains("participant")) {

                        val connId = it.connectionId
                        participantsData.put(connId, connection)
                        videoViewDelegate?.updateActiveCount(participantsData.size)
                        chatUserDelegate?.onUserConnectionUpdated(participantsData, newMessageSet, recentMsgLog)

                    }else if(connData.role.contains("operator")){

                        val connId = it.connectionId
                        operatorsData.put(connId, connData)

                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Mirrors onConnectionCreated. An unread mark for the leaving user moves to
     * disconnectedMessageSet so it can return on reconnect, and the delegates learn whether any
     * other unread marks remain.
     */
    override fun onConnectionDestroyed(session: Session?, connection: Connection?) {
        if (this.session != null) {
            connection?.also {
                try {
                    val connData = gson.fromJson(it.data, ConnectionData::class.java)

                    if(newMessageSet.contains(connData.userId)){
                        newMessageSet.remove(connData.userId)
                        disconnectedMessageSet.add(connData.userId)
                        notificationDelegates.forEach { delegate -> delegate.onMessageUpdate(newMessageSet.isNotEmpty()) }
                    }

                    if(connData.role.contains("participant")) {
                        participantsData.remove(it.connectionId)
                        videoViewDelegate?.updateActiveCount(participantsData.size)
                        chatUserDelegate?.onUserConnectionUpdated(participantsData, newMessageSet, recentMsgLog)
                    }else if(connData.role.contains("operator")) {
                        operatorsData.remove(it.connectionId)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Goes through the parent's otSessionDelegate rather than this class's own field. The parent
     * is then asked to show its connection notification.
     */
    override fun onConnected(session: Session?) {
        isConnected = true
        videoViewDelegate?.updateActiveCount(participantsData.size)
        parent.otSessionDelegate?.onSessionConnected()

        //creates the OT connection notification
        parent.createNotification()

    }

    /**
     * Drops the session reference and the floor subscribers. The ejected flag, which the
     * EJECT_PARTICIPANT signal sets, is passed along with the disconnected state.
     */
    override fun onDisconnected(session: Session?) {
        isConnected = false
        this.session = null
        participantSubscribers.clear()
        parent.otSessionDelegate?.onSessionConnected(false, true, ejected)
    }

    override fun onStreamReceived(session: Session?, stream: Stream?) {
        //updates the list of subscribers
        stream?.let {
            // Streams published by the local user, matched by "user_id_v1", are not subscribed to.
            // getStreamCode requires the stream to have a name.
            val userId = gson.fromJson(stream.connection.data, ConnectionData::class.java).userId
            if(userId != pref.getStringValue("user_id_v1")) {
                val streamCode = handleStreamInfo(stream, true)
                // Floor streams are picked by name prefix first. A non-floor stream is subscribed
                // only when it is screen video, and other streams are ignored.
                if (isFloor(streamCode)) {
                    //subscribes to the floor stream
                    startFloorSubscription(stream)
                } else {
                    if (stream.streamVideoType == Stream.StreamVideoType.StreamVideoTypeScreen) {
                        startPresentationSubscription(stream)
                    }
                }
            }
        }
    }

    override fun onStreamDropped(session: Session?, stream: Stream?) {
        stream?.let {
            // The subscriber is removed from the maps here directly, through the same path that
            // the subscriber's own disconnect callback uses.
            val streamCode = handleStreamInfo(stream, false)
            handleDisconnection(it, streamCode)
        }

    }

    fun updateTimer(data: TimerData){
        // Forwards to the current SessionTimer, replacing nothing. The signal handler calls this
        // after parsing a TimerData payload.
        timer.update(data)
    }

    override fun onError(session: Session?, error: OpentokError?) {
        error?.let {
            //detect very severe error
            val errorCode = it.errorCode
            // Only the listed session error codes are reported as fatal. Every other session error
            // reaches handleOTSessionError with the flag false.
            val isFatal = errorCode == OpentokError.ErrorCode.AuthorizationFailure
                    || errorCode == OpentokError.ErrorCode.ConnectionDropped
                    || errorCode == OpentokError.ErrorCode.ConnectionFailed
                    || errorCode == OpentokError.ErrorCode.InvalidSessionId
                    || errorCode == OpentokError.ErrorCode.NoMessagingServer
                    || errorCode == OpentokError.ErrorCode.SessionBlockedCountry
                    || errorCode == OpentokError.ErrorCode.SessionConnectionTimeout
                    || errorCode == OpentokError.ErrorCode.SessionInternalError
                    || errorCode == OpentokError.ErrorCode.SessionStateFailed
                    || errorCode == OpentokError.ErrorCode.SessionIllegalState

            parent.otSessionDelegate?.handleOTSessionError(it.message, it.errorCode.errorCode, isFatal)

        }
    }

    override fun onReconnected(session: Session?) {
        // Passes true to mark the reconnection as finished. onReconnecting below uses the
        // delegate's default argument while the reconnection is in progress.
        parent.otSessionDelegate?.onSessionReconnecting(true)
    }

    override fun onReconnecting(session: Session?) {
        parent.otSessionDelegate?.onSessionReconnecting()
    }
//================//=====Subscriber Listeners======//==================//

    override fun onConnected(subscriber: SubscriberKit?) {
        subscriber?.let {
            if (it.stream != null) {
                // A floor subscriber joins participantSubscribers only here, after it connects.
                // Until then activeView and isLiveVideoAvailable do not count it.
                val streamCode = getStreamCode(subscriber.stream)
                handleConnection(subscriber, streamCode)
            }
        }
    }

    override fun onDisconnected(subscriber: SubscriberKit?) {
        subscriber?.let {
            val stream = subscriber.stream
            if (stream != null) {
                val streamCode = getStreamCode(stream)
                // Uses the same removal path as onStreamDropped, so a subscriber that drops is no
                // longer picked by activeView.
                handleDisconnection(it.stream, streamCode)
            }

        }

    }

    override fun onReconnected(subscriber: SubscriberKit?) {
        subscriber?.let {
            // Runs handleConnection again, which re-inserts the subscriber and reapplies the audio
            // setting, the video listener and the audio-level listener.
            val streamCode = getStreamCode(subscriber.stream)
            handleConnection(subscriber, streamCode)
        }
    }

    override fun onError(subscriber: SubscriberKit?, error: OpentokError?) {
        error?.let {
            // Subscriber errors are never reported as fatal, whatever their code.
            parent.otSessionDelegate?.handleOTSessionError(it.message, it.errorCode.errorCode, false)
        }
    }

    /**
     * Publisher listeners
     */
    override fun onStreamCreated(publisherKit: PublisherKit?, stream: Stream?) {
        // Runs once the local stream exists in the session. The parent's stats listeners are then
        // attached, the periodic stat check is started, and a view refresh is requested so the
        // local camera view appears.
        parent.otSessionDelegate?.onStreamPublished()

        //can add whatever listeners you like to the publisher here
        publisher?.setAudioStatsListener(parent.publisherAudioStatsListener)
        publisher?.setVideoStatsListener(parent.publisherVideoStatsListener)

        //starts the stat check handler
        parent.startStatCheckHandler()

        //requests updates on the view
        parent.requestViewUpdate()

    }

    override fun onStreamDestroyed(publisherKit: PublisherKit?, stream: Stream?) {
        // Clearing the publisher makes isPublishing false and lets publish create a new one later.
        // The parent's stat check is also reset.
        publisher = null
        parent.resetStatCheckHandler()
        parent.otSessionDelegate?.onStreamPublished(false)
        parent.requestViewUpdate()
    }

    override fun onError(publisherKit: PublisherKit?, error: OpentokError?) {
        error?.let {
            parent.otSessionDelegate?.handleOTSessionError(it.message, it.errorCode.errorCode, false)
        }
    }

    //==============//Controller utilities//===================//
    //Sets whether the active video stream view is provided
    var videoStreamEnabled: Boolean = true
        get() {
            return field
        }
        set(value) {
            field = value
        }

    //sets the current active stream
    private var activeStreamId: String = ""

    /**
     * Compares the payload's "user_id" with the stored local id. org.json's getString coerces
     * numbers, so {"user_id":42} matches a stored "42". Bad JSON or a missing key is caught and
     * gives false, so such a targeted signal is ignored.
     */
    private fun isSignalForSelf(signalData: String): Boolean {
        try {
            val jsonObj = JSONObject(signalData)
            val userId = jsonObj.getString("user_id")
            val myUserId = pref.getStringValue("user_id_v1")
            if (userId == myUserId) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    override fun onSignalReceived(
        session: Session?,
        type: String?,
        data: String?,
        connection: Connection?
    ) {
        // Every signal is logged with its type and raw payload before dispatch. Types not listed
        // below are ignored.
        Log.d("myLog_signal_", "type: " + type + " signalData: " + data)

        when (type) {
            Signal.REQUEST_TO_SPEAK.type -> {
                if (data != null && isSignalForSelf(signalData = data)) {
                    // The flag is set before the delegate is told. A later PERMISSION_TO_SPEAK is
                    // honoured only while this flag is set.
                    parent.hasRequestedToSpeak = true

                    //converts data to SpeakRequest object
                    val speakRequest = gson.fromJson<SpeakRequest>(data, SpeakRequest::class.java)
                    parent.otSessionDelegate?.onRequestStatusChanged(
                        RequestStatus.REQUESTING,
                        speakRequest
                    )
                }
            }

            Signal.CANCEL_SPEAK_REQUEST.type -> {
                if (data != null && isSignalForSelf(signalData = data)) {
                    parent.hasRequestedToSpeak = false
                    //converts data to SpeakRequest object
                    val speakRequest = gson.fromJson<SpeakRequest>(data, SpeakRequest::class.java)
                    parent.otSessionDelegate?.onRequestStatusChanged(
                        RequestStatus.INITIAL,
                        speakRequest
                    )
                }
            }

            Signal.PERMISSION_TO_SPEAK.type -> {
                // Permission is acted on only after a request of our own. Publishing starts before
                // the flag is cleared and the delegate sees ACTIVE, so a permission that arrives
                // without a prior request does nothing.
                if (data != null && isSignalForSelf(signalData = data) && parent.hasRequestedToSpeak) {
                    publish()
                    parent.hasRequestedToSpeak = false
                    //converts data to SpeakRequest object
                    val speakRequest = gson.fromJson<SpeakRequest>(data, SpeakRequest::class.java)
                    parent.otSessionDelegate?.onRequestStatusChanged(
                        RequestStatus.ACTIVE,
                        speakRequest
                    )
                }
            }
            Signal.SPEAK_REQUEST_REVOKED.type -> {
                if (data != null && isSignalForSelf(signalData = data)) {
                    parent.hasRequestedToSpeak = false
                    //converts data to SpeakRequest object
                    val speakRequest = gson.fromJson<SpeakRequest>(data, SpeakRequest::class.java)
                    // Marked as coming from the operator, unlike CANCEL_SPEAK_REQUEST, which the
                    // participant sends.
                    speakRequest.byOperator = true
                    parent.otSessionDelegate?.onRequestStatusChanged(
                        RequestStatus.INITIAL,
                        speakRequest
                    )
                }
            }

            // Both release types stop publishing. byOperator is true only for
            // OPERATOR_RELEASE_MIC.
            Signal.OPERATOR_RELEASE_MIC.type,
            Signal.RELEASE_MIC.type -> {
                if (data != null && isSignalForSelf(signalData = data)) {
                    unpublish()
                    parent.hasRequestedToSpeak = false

                    //converts data to SpeakRequest object
                    val speakRequest = gson.fromJson<SpeakRequest>(data, SpeakRequest::class.java)
                    speakRequest.byOperator = type.equals(Signal.OPERATOR_RELEASE_MIC.type)
                    parent.otSessionDelegate?.onRequestStatusChanged(
                        RequestStatus.INITIAL,
                        speakRequest
                    )
                }

            }

            Signal.MUTE_CAM.type -> {
                if (data != null && isSignalForSelf(signalData = data)) {
                    // If nothing is being published, the publisher is null and only the delegate
                    // is told about the change.
                    publisher?.publishVideo = false
                    parent.otSessionDelegate?.onVideoToggledByOperator(true)

                }
            }

            Signal.UN_MUTE_CAM.type -> {
                if (data != null && isSignalForSelf(signalData = data)) {
                    publisher?.publishVideo = true
                    parent.otSessionDelegate?.onVideoToggledByOperator(false)
                }
            }

            Signal.MUTE_MIC.type -> {
                if (data != null && isSignalForSelf(signalData = data)) {
                    publisher?.publishAudio = false
                    parent.otSessionDelegate?.onAudioToggledByOperator(true)

                }
            }

            Signal.UN_MUTE_MIC.type -> {
                if (data != null && isSignalForSelf(signalData = data)) {
                    publisher?.publishAudio = true
                    parent.otSessionDelegate?.onAudioToggledByOperator(false)

                }
            }

            // The notification delegates are skipped while a poll is open, but the poll lists are
            // refreshed either way. The payload is parsed once per delegate inside the loop.
            Signal.POLL_STARTED.type -> {
                if(data != null){
                    if(!viewingPoll) {
                        notificationDelegates.forEach { delegate ->
                            val poll = gson.fromJson<Poll>(data, Poll::class.java)
                            delegate.onNewPoll(poll, false)
                        }
                    }
                    pollListDelegates.forEach { delegate -> delegate.refreshList() }
                }
            }
            // Only the poll lists are refreshed, and no notification is raised.
            Signal.POLL_TERMINATED.type -> {
                if(data != null){
                    pollListDelegates.forEach { delegate -> delegate.refreshList() }
                }
            }
            // Like POLL_STARTED, but it passes true for the published variant of both the
            // notification and the list refresh.
            Signal.POLL_PUBLISHED.type -> {
                if(data != null){

                    if(!viewingPoll) {
                        notificationDelegates.forEach { delegate ->
                            val poll = gson.fromJson<Poll>(data, Poll::class.java)
                            delegate.onNewPoll(poll, true)
                        }
                    }

                    pollListDelegates.forEach { delegate ->
                        delegate.refreshList(true)
                    }
                }
            }
            // Each poll list delegate refreshes both of its list variants, because a deleted poll
            // may have been in either list.
            Signal.POLL_DELETED.type -> {
                if(data != null){
                    pollListDelegates.forEach { delegate ->
                        delegate.refreshList()
                        delegate.refreshList(true)
                    }
                }
            }

            // Documents marked interpreterOnly raise no notification, and nothing is raised while
            // a document is being viewed. The document list is refreshed in every case.
            Signal.DOC_CREATED.type -> {
                if(data != null){
                 if(!viewingDoc){
                     notificationDelegates.forEach { delegate ->
                         val document = gson.fromJson<Document>(data, Document::class.java)
                         if(!document.interpreterOnly) {
                             delegate.onNewDocument(document)
                         }
                     }
                 }
                    docListDelegate?.refreshList()
                }
            }

            Signal.DOC_DELETED.type -> {
                if(data != null){
                    docListDelegate?.refreshList()
                }
            }

            Signal.PARTICIPANT_GROUP_MESSAGE.type -> {
                if(data != null){
                    // Group chat is handled only when the session object exists and reports the
                    // messaging feature, and only when the signal came from a known connection.
                    if(parent.kudoSession?.hasMessagingFeature() == true && connection != null) {
                        try {

                            val messageObj =
                                gson.fromJson<ChatMessage>(data, ChatMessage::class.java)

                            if(messageObj.data_2 != null) {

                                // The local user's own group messages are skipped. Otherwise the
                                // chat user list is refreshed first, then the message either marks
                                // the group unread or, when a chat is open, goes to
                                // chatMessageDelegate.
                                if (pref.getStringValue("user_id_v1") != messageObj.senderId) {
                                    chatUserDelegate?.onUserConnectionUpdated(
                                        participantsData,
                                        newMessageSet,
                                        recentMsgLog
                                    )
                                    if (currentChatUserId.isEmpty()) {
                                        //sets this group message badge to new
                                        newMessageSet.add("participants-group")
                                        //call the notification delegates when no chat is open
                                        notificationDelegates.forEach { delegate ->
                                            delegate.onNewMessage(
                                                "participants-group",
                                                messageObj.data_2?.senderName ?: "",
                                                messageObj.data_2?.message ?: ""
                                            )
                                        }
                                    } else {
                                        //call the chat message delegate
                                        chatMessageDelegate?.onNewMessage(messageObj)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Parse failures are both printed and recorded to Crashlytics, and the
                            // message is dropped.
                            e.printStackTrace()
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }

                }
            }

            Signal.SUPPORT_GROUP_MESSAGE.type -> {
                if(data != null){
                    // Same flow as the participants group, with the unread key "support-group".
                    if(parent.kudoSession?.hasMessagingFeature() == true && connection != null) {
                        try {

                            val messageObj =
                                gson.fromJson<ChatMessage>(data, ChatMessage::class.java)

                            if(messageObj.data_2 != null) {

                                if (pref.getStringValue("user_id_v1") != messageObj.senderId) {
                                    chatUserDelegate?.onUserConnectionUpdated(
                                        participantsData,
                                        newMessageSet,
                                        recentMsgLog
                                    )
                                    if (currentChatUserId.isEmpty()) {
                                        //sets this group message badge to new
                                        newMessageSet.add("support-group")
                                        //call the notification delegates when no chat is open
                                        notificationDelegates.forEach { delegate ->
                                            delegate.onNewMessage(
                                                "support-group",
                                                messageObj.data_2?.senderName ?: "",
                                                messageObj.data_2?.message ?: ""
                                            )
                                        }
                                    } else {
                                        //call the chat message delegate
                                        chatMessageDelegate?.onNewMessage(messageObj)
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

            // Personal messages update recentMsgLog and the unread state for messages addressed to
            // or sent by the local user. Messages without data_2 are ignored.
            Signal.PERSONAL_MESSAGE.type -> {
                if(data != null){
                    if(parent.kudoSession?.hasMessagingFeature() == true && connection != null) {
                        try {
                            val myUserId =
                                pref.getStringValue("user_id_v1")
                            val messageObj =
                                gson.fromJson<ChatMessage>(data, ChatMessage::class.java)

                            messageObj.data_2?.let { chatData ->
                                if(myUserId == messageObj.receiverId || myUserId == messageObj.senderId) {
                                    //add the latest date
                                    chatData.time?.let { time ->

                                        val userId = if(myUserId == chatData.senderId) chatData.receiverId else chatData.senderId
                                        // The log is keyed by the other party. For example, if
                                        // local id "7" sends to "9", the time is stored under "9".
                                        // If "9" sends to "7", the time is still stored under "9".
                                        recentMsgLog.put(userId, time)
                                    }

                                    chatUserDelegate?.onUserConnectionUpdated(
                                        participantsData,
                                        newMessageSet,
                                        recentMsgLog
                                    )
                                }

                                // Unread marking applies only when the local user is the receiver.
                                // If the open chat is with someone else, the sender is marked
                                // unread and the notification delegates are called. If it is the
                                // open chat, the message goes straight to chatMessageDelegate.
                                if (myUserId == messageObj.receiverId) {
                                    if (currentChatUserId != messageObj.data_2?.senderId) {
                                        //marks the sender as having a new message
                                        newMessageSet.add(messageObj.data_2!!.senderId)
                                        //call the notification delegates when this chat is not open
                                        notificationDelegates.forEach { delegate ->
                                            delegate.onNewMessage(
                                                messageObj.data_2?.senderId ?: "",
                                                messageObj.data_2?.senderName ?: "",
                                                messageObj.data_2?.message ?: ""
                                            )
                                        }
                                    } else {
                                        //call the chat message delegate
                                        chatMessageDelegate?.onNewMessage(messageObj)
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

            Signal.SESSION_FINISHED.type -> {
                // Not targeted: a finish signal from any connection marks the session as finished.
                sessionHasFinished = true
                parent.otSessionDelegate?.onSessionFinished()

            }

            Signal.EJECT_PARTICIPANT.type -> {
                if(data != null && isSignalForSelf(data)){

                    // The flag is set before the broadcast, so the disconnect that follows reports
                    // the ejection through onDisconnected.
                    ejected = true

                    //broadcasts the ejection
                    val intent = Intent("ACTION_EJECTED")
                    LocalBroadcastManager.getInstance(parent).sendBroadcast(intent)
                }
            }
            Signal.REQUEST_DISPLAY_NAME_CHANGE.type -> {
                if(data != null){
                    try{
                        val json = JSONObject(data)
                        // The "to" field, not "user_id", selects the recipient. The whole raw
                        // payload is broadcast as the "data" extra of ACTION_DISPLAY_NAME_CHANGE.
                        if(json.getString("to") == pref.getStringValue("user_id_v1")){
                            val intent = Intent("ACTION_DISPLAY_NAME_CHANGE")
                            intent.putExtra("data", data)
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                        }
                    }catch (e: Exception){
                        e.printStackTrace()
                    }

                }
            }
            Signal.UPDATE_TIMER.type -> {
                // Timer updates are accepted only from senders the parent allows to control the
                // session. Parse errors are printed and ignored.
                if(data != null && parent.canSenderControlSession(connection)) {
                    try {
                        val timer = gson.fromJson<TimerData>(data, TimerData::class.java)
                        updateTimer(timer)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            Signal.SWITCH_TO_LANGUAGE.type -> {
                if(data != null && connection != null){
                    try {
                        val connectionData =
                            gson.fromJson<ConnectionData>(connection.data, ConnectionData::class.java)
                        // The sender's role is lower-cased before it is compared with the KudoRole
                        // raw values. Operators can always switch the language, participants only
                        // when marked isVip, and parse errors are silently ignored.
                        val connRole = connectionData.role.toLowerCase()

                        if(connRole == KudoRole.Operator.raw){
                            parent.switchToLanguageByOperator(data)
                        }else if(connRole == KudoRole.Participant.raw){
                            if(connectionData.isVip){
                                parent.switchToLanguageByOperator(data)
                            }
                        }
                    }catch (e: Exception){}
                }
            }
        }
    }

    /**
     * Session timer state, updated through updateTimer when UPDATE_TIMER signals arrive.
     */
    var timer = SessionTimer()

    /**
     * handles new subscribers added to the map
     */
    private fun handleConnection(subscriber: SubscriberKit, streamCode: String) {

        //conditions which will determine which type of streams are sorted to the right map
        if (isFloor(streamCode)) {
            // Floor subscribers are stored by stream id, and the current subscribeAudio value is
            // applied here. This is how audio turns on for subscribers that startFloorSubscription
            // created with audio off.
            val streamId = subscriber.stream.streamId
            participantSubscribers.put(streamId, subscriber)

            //applies the current audio subscription setting
            subscriber.setSubscribeToAudio(subscribeAudio)


            //Video status listeners to handle when users video streams are disrupted because of connectivity issues
            subscriber.setVideoListener(OTVideoListener(parent))

            //notifies the service of the subscriber's video state
            parent.subscriberVideoChanged(subscriber, subscriber.stream.hasVideo())

            // Picks the active speaker. A level is loud when level × 100 is over 25. For example,
            // 0.3 gives 30, so a different stream becomes active, a view refresh is requested, and
            // switching is blocked for 2000 ms. A level of 0.2 gives 20 and is ignored. The
            // current speaker re-triggering never restarts the delay.
            subscriber.setAudioLevelListener(object : SubscriberKit.AudioLevelListener {
                override fun onAudioLevelUpdated(subscriberKit: SubscriberKit, audioLevel: Float) {

                    //grab the stream id of the connection stream

                    if (subscriberKit.stream != null) {
                        val speakStreamId = subscriberKit.stream.streamId

                        //TODO: experiment with different amplification levels to properly differentiate talkers from background noise
                        if (audioLevel * 100 > 25 && activeStreamId != speakStreamId && !activeSpeakerDelay) {
                            activeStreamId = speakStreamId as String
                            activeSpeakerDelay = true
                            parent.requestViewUpdate()
                            Handler().postDelayed(object : Runnable {
                                override fun run() {
                                    activeSpeakerDelay = false
                                }
                            }, 2000)
                        }
                    } else {
                        Log.e("myLog-error", "Subscriber kit Stream is null")
                    }

                }
            })
            // Requested after the listeners are attached so that the new subscriber's view can be
            // laid out.
            parent.requestViewUpdate()

        } else {
            val stream = subscriber.stream
            if (stream.streamVideoType == Stream.StreamVideoType.StreamVideoTypeScreen) {
                // Any connected non-floor screen subscriber becomes the presentation subscriber.
                // The safe cast yields null if the kit is not a Subscriber.
                presentationSubscriber = subscriber as? Subscriber

                parent.requestViewUpdate()
            }
        }

    }

    /**
     * Remembered so that floor subscribers connecting later get the same audio setting as the
     * existing ones.
     */
    var subscribeAudio = true

    /**
     * Updates the stored flag and each connected floor subscriber. The presentation subscriber
     * keeps its audio off.
     */
    fun subscribeToParticipantsAudio(subscribe: Boolean = true) {
        subscribeAudio = subscribe

        participantSubscribers.forEach { (key, subscriber) ->
            subscriber.subscribeToAudio = subscribe
        }
    }

    /**
     * handles subscribers removed from the map
     */
    private fun handleDisconnection(stream: Stream, streamCode: String) {

        if (isFloor(streamCode)) {
            // Removing a stream id that is not in the map leaves the map unchanged, so a stream
            // drop followed by a subscriber disconnect is harmless.
            participantSubscribers.remove(stream.streamId)

            parent.requestViewUpdate()


        } else {
            if (stream.streamVideoType == Stream.StreamVideoType.StreamVideoTypeScreen) {
                // Clears the presentation subscriber whenever a non-floor screen stream goes away,
                // whichever screen stream it was.
                presentationSubscriber = null

                parent.requestViewUpdate()
            }
        }
    }

    /**
     * subscribes to a floor stream
     */
    private fun startFloorSubscription(stream: Stream) {
        // Builds and subscribes, but the subscriber enters participantSubscribers only when
        // onConnected(SubscriberKit) runs. Video is scaled to fit and audio starts off.
        val subscriber = Subscriber.Builder(context, stream).build()
        subscriber.setSubscriberListener(this)

        //audio stays off until the subscriber is connected
        subscriber.subscribeToAudio = false
        subscriber.renderer.setStyle(
            "STYLE_VIDEO_SCALE",
            "STYLE_VIDEO_FIT"
        )

        subscriber.setSubscribeToVideo(true)
        session?.subscribe(subscriber)

    }

    /**
     * handles presentation subscription
     */
    private fun startPresentationSubscription(stream: Stream) {
        // Unlike floor subscribers, this is assigned before it connects, so
        // isPresentationAvailable turns true at once.
        presentationSubscriber = Subscriber.Builder(context, stream).build()

        //no audio is allowed from the presentation stream
        presentationSubscriber?.subscribeToAudio = false

        presentationSubscriber?.setSubscriberListener(this)


        session?.subscribe(presentationSubscriber)
    }

    /**
     * Case-insensitive, so a code of "Floor" also counts as a floor stream.
     */
    private fun isFloor(stream: String) = stream.equals("floor", true)

    //Finds the type of stream from the part of its name before the first "/"
    private fun handleStreamInfo(stream: Stream, isAdding: Boolean): String {
        // Returns the same value as getStreamCode for the stream.
        val streamCode = getStreamCode(stream)
        return streamCode
    }

    private fun getStreamCode(stream: Stream): String {
        // Takes the text before the first "/". For example, "floor/abc" gives "floor", and a name
        // without "/" is returned whole. A null name throws because of the !! operator.
        return stream.name!!.split("/")[0]
    }

    //blocks switching the active speaker for a short time after a switch
    private var activeSpeakerDelay = false

    /**
     * While true, poll signals refresh the lists without notifying the delegates.
     */
    var viewingPoll: Boolean = false

    /**
     * While true, DOC_CREATED refreshes the document list without notifying the delegates.
     */
    var viewingDoc: Boolean = false

    fun startSession(otData: OTData?) {
        // Does nothing when there is no OT data or when onConnected has already run. The listeners
        // are attached before connect so that the first callbacks reach this class.
        if(otData != null && !isConnected) {
            session = Session.Builder(context, otData.apiKey, otData.otSessionId).build()
            session?.setSessionListener(this)
            session?.setConnectionListener(this)
            //delegates for handling reconnection to the session
            session?.setReconnectionListener(this)
            session?.setSignalListener(this) //signal listener

            session?.connect(otData.token)


        }
    }

    /**
     * Set by the SESSION_FINISHED signal.
     */
    var sessionHasFinished = false

    /**
     * Set by the EJECT_PARTICIPANT signal and reported to the session delegate by onDisconnected.
     */
    var ejected = false

    fun publish() {
        // Does nothing while a publisher exists. The audio bitrate comes from the remote config
        // key "audio_bit_rate", narrowed from Long to Int.
        if (this.publisher == null) {
            //Mic Settings
            val audioBitrate = FirebaseRemoteConfig.getInstance().getLong("audio_bit_rate").toInt()

            publisher =
                    Publisher.Builder(context)
                        .name("floor")
                        .audioBitrate(audioBitrate)
                        .build()

            publisher?.setPublisherListener(this)
            // Camera and mic start in the states saved in preferences, both false if unset. The
            // parent is told the starting video state before the stream is published.
            publisher?.publishVideo = pref.pref.getBoolean("camEnabledOnStart_v1", false)
            publisher?.publishAudio = pref.pref.getBoolean("micEnabledOnStart_v1", false)
            parent.publisherVideoChanged(pref.pref.getBoolean("camEnabledOnStart_v1", false))


            session?.publish(publisher)
        }
    }

    fun stopCamera(){
        // Pauses the publisher's capture without unpublishing. resumeCamera reverses it.
        publisher?.onPause()
    }

    fun resumeCamera(){
        publisher?.onResume()
    }

    fun unpublish() {
        // Unpublishes before destroying, then clears the reference so that publish can build a new
        // publisher.
        publisher?.let {

            session?.unpublish(it)
            it.destroy()
        }
        publisher = null
    }

    fun sendSignal(signal: Signal, data: String? = null, connectionId: String? = null) {
        // With a connection id, the signal goes only to that participant. An id missing from
        // participantsData sends nothing. Without data, the payload is the local connection id.
        if(connectionId != null){
            val connection = participantsData[connectionId]
            if(connection != null) {
                session?.sendSignal(
                    signal.type,
                    data ?: session?.connection?.connectionId,
                    connection
                )
            }
        }else{
            // With no target, the signal goes to the whole session.
            session?.sendSignal(
                signal.type,
                data ?: session?.connection?.connectionId
            )
        }
    }

    fun toggleAudio(enable: Boolean) {
        publisher?.publishAudio = enable
        val userId = pref.getStringValue("user_id_v1")
        // The stream name is JSON-quoted. user_id is inserted unquoted and the status as a string.
        // For example, names Ann and Lee, id 42 and enable false give
        // {"streamName":"Ann|Lee|participant|42","user_id":42,"audioStatus":"false"}.
        val streamName = JSONObject.quote("${pref.getStringValue("first_name_v1")}|${pref.getStringValue(
            "last_name_v1")}|participant|$userId")
        val data = "{\"streamName\":$streamName,\"user_id\":$userId,\"audioStatus\":\"$enable\"}"
        sendSignal(signal = Signal.TOGGLE_AUDIO, data = data)
    }

    fun toggleVideo(enable: Boolean) {
        // Same payload shape as toggleAudio but with "videoStatus". The parent is also told the
        // new video state.
        publisher?.publishVideo = enable
        parent.publisherVideoChanged(enable)
        val userId = pref.getStringValue("user_id_v1")
        val streamName = JSONObject.quote("${pref.getStringValue("first_name_v1")}|${pref.getStringValue(
            "last_name_v1")}|participant|$userId")
        val data = "{\"streamName\":$streamName,\"user_id\":$userId,\"videoStatus\":\"$enable\"}"
        sendSignal(signal = Signal.TOGGLE_VIDEO, data = data)

    }

    fun endSession() {
        // Destroys the publisher before disconnecting. When there is no session, onDisconnected
        // will never fire, so the disconnected state is reported here instead.
        publisher?.destroy()
        if(session != null) {
            session?.disconnect()
            session = null
        }else{
            parent.otSessionDelegate?.onSessionConnected(false)
        }
    }

    fun setMessageAsRead(userId: String){
        // Clears one unread mark without notifying anyone. requestNewMessageUpdate pushes the
        // updated state to the chat user list.
        newMessageSet.remove(userId)
    }
    fun addNotificationDelegate(delegate: NotificationDelegate){
        notificationDelegates.add(delegate)
    }

    fun requestNewMessageUpdate(){
        // Sends the current participants, unread set and recent message times to chatUserDelegate.
        chatUserDelegate?.onUserConnectionUpdated(participantsData, newMessageSet, recentMsgLog)
    }

    fun addPollListDelegate(delegate: PollListRefreshDelegate){
        pollListDelegates.add(delegate)
    }

    fun removePollListDelegate(delegate: PollListRefreshDelegate){
        pollListDelegates.remove(delegate)
    }

    fun removeNotificationDelegate(delegate: NotificationDelegate){
        notificationDelegates.remove(delegate)
    }

    private var userSelectedLanguage = "floor"


}

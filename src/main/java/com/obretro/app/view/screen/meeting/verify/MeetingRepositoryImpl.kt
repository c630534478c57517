/*
 * Adapts meeting operations onto the CallRepository API; many methods forward to sessionApiService
 * with the fixed role string "participant" and pass its result through unchanged. The join flows
 * all go through joinMeeting. It resets meeting settings for logged-out users, computes a flag
 * from login state and a server mismatch, builds a MeetingCredential from the join response with
 * buildMeetingCredential, and then getAppConfigurationFlow wraps that credential in
 * MeetingInformation. The verify flows go through fetchSession, which runs
 * mapperRepository.buildMeetingServer before the session request. Chat payloads are JSON strings:
 * mapper encodes and decodes them, and dateTimeHelperInterface supplies the current time and
 * parses timestamps.
 */
package com.obretro.app.view.screen.meeting.verify

import b9.AppConfig2
import b9.NetworkClient
import com.obretro.app.model.KudoSession
import com.obretro.app.model.MeetingCredential
import ea.MeetingResult
import ia.MeetingService
import o8.CallRepository
import p9.MessageDetailViewModel
import ta.ConsentSingle
import y8.AppSettings
import y8.MeetingSetting
import z8.UserManager
import z9.ChatMessage
import z9.MessageEvent
import java.util.Calendar
import java.util.Date

/**
 * The collaborators have separate jobs: meetingSetting and appSetting hold the meeting server and
 * the saved server, userManager reports login state, sessionApiService performs every remote call,
 * mapper converts JSON, dateTimeHelperInterface handles time, and mapperRepository prepares the
 * meeting server before a verify call.
 */
class MeetingRepositoryImpl(private val meetingSetting: MeetingSetting, private val mapperRepository: MeetingService, private val userManager: UserManager, private val sessionApiService: CallRepository, private val dateTimeHelperInterface: NetworkClient, private val mapper: AppConfig2, private val appSetting: AppSettings) :
    MessageDetailViewModel {

    companion object {
        /**
         * Copies the caller's values and join.data fields into MeetingCredential by position, so
         * the order of arguments must match the constructor. The caller's values and join.data
         * fields are interleaved, and userEmail comes after locked. A null list of languages or
         * channels stays null, and a null active or floor becomes false. settings.primary must be
         * non-null or `!!` throws. Only a sessionType equal to "kinetic_session" yields true.
         */
        @JvmStatic
        fun buildMeetingCredential(userName: String?, userEmail: String?, roleId: String?, userId: String?, meetingAccess: String?, preferredLanguage: String?, preferredTranslationLanguage: String?, mobileNumber: String?, hearingLoopLanguage: String?, meetingId: String?, join: CallRepository.JoinResponse) = MeetingCredential(
            userName,
            roleId,
            userId,
            preferredTranslationLanguage,
            meetingAccess,
            preferredLanguage,
            join.data.meetingName,
            mobileNumber,
            hearingLoopLanguage,
            meetingId,
            join.data.event.name,
            join.data.locked,
            userEmail,
            join.data.languages?.map { KudoSession.Language(it.id, it.code, it.name, it.nativeName, it.active ?: false, it.type, it.channel, it.floor ?: false) }?.sortedBy { it.name },
            join.data.channels?.map {
                // Channels are converted exactly like languages and also sorted by name, so both
                // lists reach the credential in the same shape.
                KudoSession.Language(
                    it.id,
                    it.code,
                    it.name,
                    it.nativeName,
                    it.active ?: false,
                    it.type,
                    it.channel,
                    it.floor ?: false
                )
            }?.sortedBy { it.name },
            join.data.settings.primary!!,
            join.data.settings.secondary,
            join.data.sessionType == "kinetic_session",
            join.data.recording ?: false,
            join.data.host?.name,
            join.data.chat ?: false,
            join.data.questions ?: false,
            join.data.polls ?: false,
            join.data.handRaise ?: false
        )
    }

    /**
     * The identity map leaves each value as the API emits it. The same holds for the other `.map {
     * it }` calls in this class.
     */
    override fun getMeeting(meetingId: String, query: String?) = sessionApiService.getMeeting(meetingId, query).map { it }

    override fun getMeetingDetails(meetingId: String) = sessionApiService.getMeetingDetails(meetingId).map { it }

    /**
     * The value fetchUsers emits is itself a source, and flatMap subscribes to it so that callers
     * receive the inner result.
     */
    override fun getParticipants(meetingId: String) =
        sessionApiService.fetchUsers(meetingId, "participant").map { it }.flatMap { it }


    /**
     * The API takes meetingId and userId before the paging values, which is a different order from
     * this method's own parameters.
     */
    override fun getParticipantList(pageNo: Int, pageSize: Int, meetingId: String, userId: String) =
            sessionApiService.fetchParticipantList(
                meetingId,
                userId,
                pageNo,
                pageSize,
                "participant"
            ).map { it }

    override fun getUserPermission(meetingId: String, userId: String) =
        sessionApiService.getUserPermission(
            meetingId,
            userId,
            "participant"
        ).map { it }

    /**
     * The approve flag is sent wrapped two levels deep, inside ApprovalFlag inside ApprovalBody.
     */
    override fun updateParticipantApproval(meetingId: String, userId: String, approve: Boolean) =
        sessionApiService.updateUserApproval(meetingId, userId, CallRepository.ApprovalBody(CallRepository.ApprovalFlag(approve)), "participant").map { it }

    override fun fetchParticipantsPage(meetingId: String, pageNo: Int, pageSize: Int) =
        sessionApiService.fetchParticipantsPage(meetingId, pageNo, pageSize, "participant").map { it }

    /**
     * Unlike most calls here, the role comes from the caller, and the result is returned without
     * mapping.
     */
    override fun sendEvent(meetingId: String, eventName: String, data: String?, role: String): ConsentSingle<Any> =
        sessionApiService.sendEvent(CallRepository.EventBody(meetingId, data, eventName), role)

    override fun setUserAccess(meetingId: String, userId: String, isMuteEnabled: Boolean) = sessionApiService.setUserAccess(
        meetingId,
        userId,
        CallRepository.AccessBody(CallRepository.AccessFlag(isMuteEnabled)),
        "participant"
    ).map { it }

    override fun updateSpeakingState(pageNo: Int, pageSize: Int, meetingId: String, userId: String) = sessionApiService.updateSpeakingState(
        meetingId,
        userId,
        pageNo,
        pageSize,
        "participant"
    ).map { it }

    /**
     * Seconds are multiplied by 1000 to give a millisecond timestamp, so 1700000000 becomes
     * 1700000000000.
     */
    override fun submitRequest(userId: String, requestType: String, meetingId: String) = sessionApiService.submitRequest(
        "participant",
        meetingId,
        CallRepository.RequestBody(
            CallRepository.RequestBody.Payload(
                dateTimeHelperInterface.getCurrentTimeInSeconds() * 1000,
                userId,
                requestType
            )
        )
    ).map { it }

    /**
     * The literal true is passed with every poll answer, and the list can carry several selected
     * answer ids.
     */
    override fun submitPollAnswer(
            userId: String,
            meetingId: String,
            pollId: String,
            selectedAnswerId: List<String>
    ): ConsentSingle<Any> = sessionApiService.submitPollAnswer(
            meetingId,
            pollId,
            "participant",
            true,
            CallRepository.PollBody(
                    userId,
                    selectedAnswerId
            )
    )

    override fun getSession(id: String) = sessionApiService.getSession(id, "participant").map { it }

    /**
     * Only the messages list of the response is kept, and it is converted by toMessages.
     */
    override fun fetchMessages(type: String, meetingId: String, pageNo: Int, pageSize: Int, sessionId: String): ConsentSingle<List<ChatMessage>> {
        return sessionApiService.fetchMessages(
            meetingId,
            type,
            sessionId,
            pageNo,
            pageSize,
            "participant"
        ).map { toMessages(it.messages) }
    }

    /**
     * Each dto.payload string is decoded into MessagePayload. A null time is replaced by the
     * current time; any other time is parsed into epoch milliseconds. An empty dtos list gives an
     * empty result.
     */
    fun toMessages(dtos: List<CallRepository.MessageDto>): List<ChatMessage> =
        dtos.map { dto ->
            val json = mapper.fromJson(CallRepository.MessageDto.MessagePayload::class.java, dto.payload)
            ChatMessage(
                userName = dto.userName,
                userType = json.userType,
                recipientId = json.recipientId,
                roleId = json.roleId,
                date = if (json.time == null) Calendar.getInstance().time else Date(dateTimeHelperInterface.parseToMillis(json.time))
            )
        }.toList()

    /**
     * This makes the same request as getMeetingDetails.
     */
    override fun getMeetingStatus(meetingId: String) =
        sessionApiService.getMeetingDetails(meetingId).map { it }

    /**
     * The message fields are first serialized into a JSON string, and that string becomes the
     * payload field of MessageBody. A null time is sent as an empty string. senderId and
     * recipientId appear both inside the payload and on the body.
     */
    override fun sendMessage(messageToSend: MessageEvent.OutgoingMessage, meetingId: String, sessionId: String, type: String) =
        mapper.toJson(
            CallRepository.MessageBody.Payload(
                messageToSend.text,
                messageToSend.senderName,
                messageToSend.senderId,
                messageToSend.recipientId,
                messageToSend.time ?: ""
            )
        ).let { payload ->
            sessionApiService.sendMessage(
                meetingId,
                CallRepository.MessageBody(meetingId, sessionId, type, messageToSend.senderId, messageToSend.recipientId, payload),
                "participant"
            ).map { it }
        }

    /**
     * `map { }` discards the response, so callers only learn whether the request completed. A null
     * type or refId is forwarded as given.
     */
    override fun updateMessageStatus(meetingId: String, sessionId: String, type: String?, pageNo: Int, pageSize: Int, refId: String?) =
        sessionApiService.updateMessageStatus(
            meetingId,
            type,
            refId,
            sessionId,
            pageNo,
            pageSize,
            "participant"
        ).map {  }

    /**
     * This API takes the role as its first argument, ahead of meetingId; dismissRequest uses the
     * same order.
     */
    override fun rejectRequest(meetingId: String, requestId: String) =
        sessionApiService.rejectRequest(
            "participant",
            meetingId,
            requestId
        ).map { }

    override fun dismissRequest(meetingId: String, requestId: String) =
        sessionApiService.dismissRequest("participant", meetingId, requestId).map { }

    /**
     * null is passed as the second API argument. Each entry's type fills raisedHand. The same time
     * value is both parsed into dateTime and kept as text in requestTime.
     */
    override fun getRequests(meetingId: String): ConsentSingle<List<KudoSession.Request>> =
        sessionApiService.getRequests(meetingId, null, "participant").map {
            it.getData().map {
                KudoSession.Request(
                    id = it.getId(),
                    raisedHand = it.type,
                    roleId = it.getRoleId(),
                    dateTime = Date(dateTimeHelperInterface.parseToMillis(it.time)),
                    userName = it.getUserName(),
                    requestTime = it.time.toString()
                )
            }
        }

    override fun getAppConfiguration() = this.sessionApiService.getAppConfiguration().map { it }

    /**
     * The caller's role is passed as the role argument, and the API expects the order meetingId,
     * userRole, enabled, userId.
     */
    override fun setUserRoleStatus(meetingId: String, userId: String, enabled: Boolean, userRole: String) =
        sessionApiService.setUserRoleStatus(
            meetingId,
            userRole,
            enabled,
            userId
        ).map { }

    /**
     * The language goes to the API as its own argument, separate from the join body. The response
     * is converted with toKudoSession keyed by joiningId.
     */
    override fun getInterpreterSessionCredential(joiningId: String, name: String, email: String, accessCode: String?, language: String, isModerator: Boolean) =
        sessionApiService.getInterpreterSession(
            joiningId,
            language,
            CallRepository.JoinBody(
                name,
                email,
                isModerator,
                accessCode
            )
        ).map { it.toKudoSession(joiningId) }

    /**
     * joinMeeting supplies the server-mismatch flag, and this call sends its negation to the API.
     */
    override fun joinParticipantMeeting(joiningId: String?, name: String, email: String, accessCode: String?, isModerator: Boolean): ConsentSingle<MeetingResult.MeetingInformation> {
        return joinMeeting(joiningId, accessCode) {
            sessionApiService.joinParticipantMeeting(
                joiningId,
                CallRepository.JoinBody(
                    name,
                    email,
                    isModerator,
                    accessCode,
                ),
                !it
            )
        }
    }

    /**
     * Every join variant shares this sequence: optional reset, join request, credential build,
     * then the app-configuration lookup.
     */
    fun joinMeeting(
        joiningId: String?,
        accessCode: String?,
        join: (Boolean) -> ConsentSingle<CallRepository.JoinResponse>
    ): ConsentSingle<MeetingResult.MeetingInformation> {
        // Logged-out users have the stored meeting setting cleared before the flag below is
        // computed.
        if (!userManager.isLoggedIn()) {
            meetingSetting.clear("")
        }
        // The flag is true only when the user is logged in and the saved server differs from the
        // meeting's server. For example, logged in with saved server A and meeting server B gives
        // true, so the join lambdas send false. The credential gets empty strings for the user
        // fields and keeps only accessCode and joiningId.
        return join(userManager.isLoggedIn() && appSetting.getSavedServer() != meetingSetting.getServer()
            )
            .map { res -> buildMeetingCredential("", "", "", "", accessCode, "", "", "", "", joiningId, res) }
            .flatMap { this.getAppConfigurationFlow(it) }
    }

    /**
     * getSession already emits a MeetingCredential, so it feeds getAppConfigurationFlow directly.
     */
    override fun getMeetingInformation(kudoSession: KudoSession) =
        this.getSession(kudoSession.id)
            .map { it }
            .flatMap { this.getAppConfigurationFlow(it) }

    /**
     * Each verify method wraps its own API call in fetchSession, so the server is prepared before
     * the session lookup.
     */
    override fun verifyParticipantForMeeting(meetingId: String) =
        this.fetchSession(meetingId) {
            this.sessionApiService.getParticipant(meetingId).map { res ->
                res.toKudoSession(meetingId)
            }
        }

    /**
     * This is the same flow as the participant join, with the extra "viewer" argument.
     */
    override fun joinViewerMeeting(joiningId: String?, name: String, email: String, accessCode: String?, isModerator: Boolean) =
        this.joinMeeting(joiningId, accessCode) {
            this.sessionApiService.joinViewerMeeting(
                joiningId,
                CallRepository.JoinBody(
                    name,
                    email,
                    isModerator,
                    accessCode,
                ),
                "viewer",
                !it
            )
        }

    override fun verifyViewerForMeeting(meetingId: String) =
        this.fetchSession(meetingId) {
            this.sessionApiService.getViewer(meetingId).map { res ->
                res.toKudoSession(meetingId)
            }
        }

    override fun verifyLargeMeeting(meetingId: String) =
        this.fetchSession(meetingId) {
            this.sessionApiService.getLargeMeeting(meetingId).map { res ->
                res.toKudoSession(meetingId)
            }
        }

    /**
     * The literal "floor" is sent, and notify is the joinMeeting flag, again negated.
     */
    override fun joinLargeMeeting(joiningId: String?, name: String, email: String, accessCode: String?, isModerator: Boolean) =
        this.joinMeeting(joiningId, accessCode) { notify ->
            this.sessionApiService.joinLargeMeeting(
                joiningId,
                "floor",
                CallRepository.JoinBody(
                    name,
                    email,
                    isModerator,
                    accessCode
                ),
                !notify
            )
        }

    /**
     * The roster event is forwarded as given with no role argument, and the result is not mapped.
     */
    override fun postRosterEvent(meetingId: String, rosterEvent: Any): ConsentSingle<Any> =
        sessionApiService.postRosterEvent(meetingId, rosterEvent)

    /**
     * The value buildMeetingServer emits is itself flattened, and its result is then ignored.
     * callback is invoked only inside the second flatMap, so the session request is built after
     * the server step emits.
     */
    fun fetchSession(meetingId: String, callback: () -> ConsentSingle<KudoSession>): ConsentSingle<KudoSession> =
        this.mapperRepository.buildMeetingServer(meetingId)
            .flatMap { it }
            .flatMap {
                callback.invoke()
            }

    /**
     * Any configuration flag that is null becomes false. isMfaRequired is read from
     * getMaskCapCredentials.
     */
    fun getAppConfigurationFlow(credential: MeetingCredential): ConsentSingle<MeetingResult.MeetingInformation> {
        return this.getAppConfiguration()
            .flatMap {
                ConsentSingle.just(
                    MeetingResult.MeetingInformation(
                        credential = credential, isLobbyRequest = it.getLobbyRequest() ?: false,
                        isProxied = it.getConnectionThrough() ?: false,
                        isMfaRequired = it.getMaskCapCredentials() ?: false
                    )
                )
            }
    }

    /**
     * Pairs a credential with a lobby-request flag.
     */
    data class MeetingCredentialAndLobbyRequest(val meetingCredential: MeetingCredential, val lobbyRequest: Boolean)
}

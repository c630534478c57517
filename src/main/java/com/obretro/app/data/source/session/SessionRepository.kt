/*
 * Exposes session operations (listing, detail, speak requests, roster, timer, joining by session
 * hash, display-name changes) by forwarding each call to one injected SessionDataSource. Every
 * override passes its arguments through unchanged and returns that source's Single as is. It adds
 * no caching, merging or error mapping, so the injected source and the subscriber decide when a
 * request runs, on which thread, and how failures surface. The class keeps no state beyond that
 * one reference, and its methods impose no order of calls.
 */
package com.obretro.app.data.source.session

import com.obretro.app.data.model.AdhocParam
import com.obretro.app.data.model.AdhocResponse
import com.obretro.app.data.model.AdhocVerificationResponse
import com.obretro.app.data.model.ChildSessionInfo
import com.obretro.app.data.model.GeneralResponse
import com.obretro.app.data.model.NameRequest
import com.obretro.app.data.model.OTData
import com.obretro.app.data.model.ParticipantStatus
import com.obretro.app.data.model.Roster
import com.obretro.app.data.model.Session
import com.obretro.app.data.model.SpeakRequest
import com.obretro.app.data.model.SpeakRequestData
import com.obretro.app.data.model.timer.TimerData
import com.obretro.app.util.annotation.Remote
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Response

@Singleton
open class SessionRepository @Inject constructor(
    @param:Remote private val remoteSource: SessionDataSource
) : SessionDataSource {

    /**
     * page and perPage go to the source as given, with no range check here. The result is wrapped
     * in a Retrofit Response, so callers read the HTTP status, headers and a possibly null body
     * from it themselves.
     */
    override fun fetchSessions(
        eventId: String,
        userId: String,
        page: Int,
        perPage: Int
    ): Single<Response<List<Session>>> =
        remoteSource.fetchSessions(eventId, userId, page, perPage)

    override fun fetchSessionDetail(
        sessionId: String,
        userId: String,
        role: String
    ): Single<Session> =
        remoteSource.fetchSessionDetail(sessionId, userId, role)

    /**
     * forLobby is forwarded untouched; fetchSessionConfig takes a flag of the same name, also
     * passed straight through.
     */
    override fun fetchOpenTokData(
        sessionId: String,
        userId: String,
        role: String,
        forLobby: Boolean
    ): Single<OTData> =
        remoteSource.fetchOpenTokData(sessionId, userId, role, forLobby)

    override fun fetchSpeakRequests(sessionId: String): Single<List<SpeakRequest>> =
        remoteSource.fetchSpeakRequests(sessionId)

    override fun createSpeakRequest(
        sessionId: String,
        data: SpeakRequestData
    ): Single<SpeakRequest> =
        remoteSource.createSpeakRequest(sessionId, data)

    override fun deleteSpeakRequest(
        sessionId: String,
        requestId: String
    ): Single<GeneralResponse> =
        remoteSource.deleteSpeakRequest(sessionId, requestId)

    override fun updateSpeakRequest(
        sessionId: String,
        requestId: String,
        isRelease: Boolean
    ): Single<GeneralResponse> =
        remoteSource.updateSpeakRequest(sessionId, requestId, isRelease)

    override fun getParticipantVipStatus(
        sessionId: String,
        userId: String
    ): Single<ParticipantStatus> =
        remoteSource.getParticipantVipStatus(sessionId, userId)

    override fun fetchRosterList(sessionId: String): Single<List<Roster>> =
        remoteSource.fetchRosterList(sessionId)

    override fun updateRoster(
        sessionId: String,
        roster: Roster
    ): Single<Roster> =
        remoteSource.updateRoster(sessionId, roster)

    /**
     * The three verify calls keyed by sessionHash return a Retrofit Response too. The caller gets
     * the status code along with the AdhocVerificationResponse body, and Response.body() may yield
     * that body as null.
     */
    override fun verifyAdhocSession(sessionHash: String): Single<Response<AdhocVerificationResponse>> =
        remoteSource.verifyAdhocSession(sessionHash)

    override fun verifyBroadcastSession(sessionHash: String): Single<Response<AdhocVerificationResponse>> =
        remoteSource.verifyBroadcastSession(sessionHash)

    override fun joinAdhocSession(
        sessionHash: String,
        data: AdhocParam
    ): Single<AdhocResponse> =
        remoteSource.joinAdhocSession(sessionHash, data)

    /**
     * The Adhoc and Broadcast join calls take the same AdhocParam type but go to separate source
     * methods. The repository keeps them apart rather than choosing between them.
     */
    override fun joinBroadcastSession(
        sessionHash: String,
        data: AdhocParam
    ): Single<AdhocResponse> =
        remoteSource.joinBroadcastSession(sessionHash, data)

    override fun fetchLargeSessionDetail(sessionHash: String): Single<Session> =
        remoteSource.fetchLargeSessionDetail(sessionHash)

    override fun verifyLargeSession(sessionHash: String): Single<Response<AdhocVerificationResponse>> =
        remoteSource.verifyLargeSession(sessionHash)

    override fun fetchSessionConfig(
        sessionHash: String,
        language: String,
        data: AdhocParam,
        forLobby: Boolean
    ): Single<ChildSessionInfo> =
        remoteSource.fetchSessionConfig(sessionHash, language, data, forLobby)

    override fun changeDisplayName(
        sessionId: String,
        participantId: String,
        data: NameRequest
    ): Single<Any> =
        remoteSource.changeDisplayName(sessionId, participantId, data)

    override fun fetchTimerInfo(sessionId: String): Single<TimerData> =
        remoteSource.fetchTimerInfo(sessionId)
}

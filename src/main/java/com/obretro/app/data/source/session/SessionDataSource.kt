/*
 * Declares the session operations. These cover paged session lists, session detail and OpenTok
 * data, speak requests, participant status and roster, and the verify-and-join flow for ad hoc,
 * broadcast and large sessions identified by hash. They also cover session config, display name
 * changes and timer info. Lookups by ID and lookups by hash are separate methods, and the verify
 * calls return a Response so that callers can inspect the status as well as the body.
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
import io.reactivex.Single
import retrofit2.Response

interface SessionDataSource {

    /**
     * page and perPage are passed through as given. The Response wrapper keeps the status and
     * headers for the caller.
     */
    fun fetchSessions(eventId: String, userId: String, page: Int, perPage: Int): Single<Response<List<Session>>>

    fun fetchSessionDetail(sessionId: String, userId: String, role: String): Single<Session>

    /**
     * forLobby defaults to false. Overriding implementations inherit this default, so a caller
     * that omits the argument sends false through any implementation.
     */
    fun fetchOpenTokData(sessionId: String, userId: String, role: String, forLobby: Boolean = false): Single<OTData>

    fun fetchSpeakRequests(sessionId: String): Single<List<SpeakRequest>>

    fun createSpeakRequest(sessionId: String, data: SpeakRequestData): Single<SpeakRequest>

    fun deleteSpeakRequest(sessionId: String, requestId: String): Single<GeneralResponse>

    fun updateSpeakRequest(sessionId: String, requestId: String, isRelease: Boolean): Single<GeneralResponse>

    fun getParticipantVipStatus(sessionId: String, userId: String): Single<ParticipantStatus>

    fun fetchRosterList(sessionId: String): Single<List<Roster>>

    fun updateRoster(sessionId: String, roster: Roster): Single<Roster>

    fun verifyAdhocSession(sessionHash: String): Single<Response<AdhocVerificationResponse>>

    fun verifyBroadcastSession(sessionHash: String): Single<Response<AdhocVerificationResponse>>

    fun joinAdhocSession(sessionHash: String, data: AdhocParam): Single<AdhocResponse>

    fun joinBroadcastSession(sessionHash: String, data: AdhocParam): Single<AdhocResponse>

    fun fetchLargeSessionDetail(sessionHash: String): Single<Session>

    fun verifyLargeSession(sessionHash: String): Single<Response<AdhocVerificationResponse>>

    /**
     * forLobby has no default here, unlike in fetchOpenTokData, so every caller must state it.
     */
    fun fetchSessionConfig(sessionHash: String, language: String, data: AdhocParam, forLobby: Boolean): Single<ChildSessionInfo>

    fun changeDisplayName(sessionId: String, participantId: String, data: NameRequest): Single<Any>

    fun fetchTimerInfo(sessionId: String): Single<TimerData>
}

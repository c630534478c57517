/*
 * Maps each SessionDataSource call onto one ApiService request and passes that request through
 * handleObservable, inherited from RemoteDataSource, before returning it. The speak-request and
 * display-name calls add the fixed role "participant". fetchSessionDetail and fetchOpenTokData
 * forward a role given by the caller, and the remaining calls send no role. Nothing is stored
 * between calls; each method only builds a request.
 */
package com.obretro.app.data.source.session

import android.content.Context
import com.obretro.app.data.api.ApiService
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
import com.obretro.app.data.source.RemoteDataSource
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Response

@Singleton
class SessionRemoteDataSource @Inject constructor(context: Context, val apiService: ApiService)
    : RemoteDataSource(context), SessionDataSource {

    override fun fetchSessions(eventId: String, userId: String, page: Int, perPage: Int): Single<Response<List<Session>>> {
        return handleObservable(apiService.fetchSessions(eventId, userId, page, perPage))
    }

    override fun fetchSessionDetail(sessionId: String, userId: String, role: String): Single<Session> {
        return handleObservable(apiService.fetchSessionDetail(sessionId, userId, role))
    }

    /**
     * No default is repeated here, because Kotlin carries forLobby = false over from the
     * interface. A call that omits the argument therefore still sends false.
     */
    override fun fetchOpenTokData(sessionId: String, userId: String, role: String, forLobby: Boolean): Single<OTData> {
        return handleObservable(apiService.fetchOpenTokData(sessionId, userId, role, forLobby))
    }

    override fun fetchSpeakRequests(sessionId: String): Single<List<SpeakRequest>> {
        return handleObservable(apiService.fetchSpeakRequests(sessionId, "participant"))
    }

    override fun createSpeakRequest(sessionId: String, data: SpeakRequestData): Single<SpeakRequest> {
        // The ApiService argument order differs from this method's own: data comes before the role
        // string.
        return handleObservable(apiService.createSpeakRequest(sessionId, data, "participant"))
    }

    override fun deleteSpeakRequest(sessionId: String, requestId: String): Single<GeneralResponse> {
        return handleObservable(apiService.deleteSpeakRequest(sessionId, requestId, "participant"))
    }

    /**
     * One method covers two endpoints. When isRelease is true it calls releaseSpeakRequest, and
     * when false it calls cancelSpeakRequest, both with the same sessionId, requestId and role.
     * The if-expression picks the request before handleObservable sees it, so only one request is
     * built.
     */
    override fun updateSpeakRequest(sessionId: String, requestId: String, isRelease: Boolean): Single<GeneralResponse> {
        return handleObservable(if (isRelease) apiService.releaseSpeakRequest(sessionId, requestId, "participant")
            else apiService.cancelSpeakRequest(sessionId, requestId, "participant"))
    }

    override fun getParticipantVipStatus(sessionId: String, userId: String): Single<ParticipantStatus> {
        return handleObservable(apiService.getParticipantVipStatus(sessionId, userId))
    }

    override fun fetchRosterList(sessionId: String): Single<List<Roster>> {
        return handleObservable(apiService.fetchRosterList(sessionId))
    }

    override fun updateRoster(sessionId: String, roster: Roster): Single<Roster> {
        return handleObservable(apiService.updateRoster(sessionId, roster))
    }

    /**
     * The three verify calls, which go to verifyAdhoc, verifyBroadcast and verifyLargeSession,
     * declare the whole Retrofit Response as their result rather than only its body. Callers can
     * therefore read the status code and headers.
     */
    override fun verifyAdhocSession(sessionHash: String): Single<Response<AdhocVerificationResponse>> {
        return handleObservable(apiService.verifyAdhoc(sessionHash))
    }

    override fun verifyBroadcastSession(sessionHash: String): Single<Response<AdhocVerificationResponse>> {
        return handleObservable(apiService.verifyBroadcast(sessionHash))
    }

    /**
     * Ad hoc and broadcast joins send the same AdhocParam body and return the same AdhocResponse
     * type; only the endpoint differs.
     */
    override fun joinAdhocSession(sessionHash: String, data: AdhocParam): Single<AdhocResponse> {
        return handleObservable(apiService.joinAdhoc(sessionHash, data))
    }

    override fun joinBroadcastSession(sessionHash: String, data: AdhocParam): Single<AdhocResponse> {
        return handleObservable(apiService.joinBroadcast(sessionHash, data))
    }

    override fun fetchLargeSessionDetail(sessionHash: String): Single<Session> {
        return handleObservable(apiService.fetchLargeSessionDetail(sessionHash))
    }

    override fun verifyLargeSession(sessionHash: String): Single<Response<AdhocVerificationResponse>> {
        return handleObservable(apiService.verifyLargeSession(sessionHash))
    }

    /**
     * The API expects forLobby before the body, so the arguments are reordered as hash, language,
     * forLobby, data. Because the types differ, passing them in this method's own order would not
     * compile.
     */
    override fun fetchSessionConfig(sessionHash: String, language: String, data: AdhocParam, forLobby: Boolean): Single<ChildSessionInfo> {
        return handleObservable(apiService.fetchSessionConfig(sessionHash, language, forLobby, data))
    }

    /**
     * participantId identifies whose name changes, while the role is still the fixed
     * "participant". The result is typed Any, so callers get no typed body.
     */
    override fun changeDisplayName(sessionId: String, participantId: String, data: NameRequest): Single<Any> {
        return handleObservable(apiService.changeDisplayName(sessionId, participantId, "participant", data))
    }

    override fun fetchTimerInfo(sessionId: String): Single<TimerData> {
        return handleObservable(apiService.fetchTimerInfo(sessionId))
    }
}

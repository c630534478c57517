/*
 * Declares the app's REST calls as a Retrofit interface whose methods return RxJava Singles, so
 * each request yields one result or one error. Each method's annotation picks the HTTP verb and a
 * relative path from the companion's constants. @Path arguments fill the braced placeholders,
 * @Query arguments are appended to the URL, and @Body objects are serialized by the converter the
 * Retrofit instance is built with. Methods typed Single<Response<...>> return the status and
 * headers even for error codes, while the others unwrap the body and signal non-2xx codes through
 * onError.
 */
package com.obretro.app.data.api

import com.obretro.app.data.model.AdhocParam
import com.obretro.app.data.model.AdhocResponse
import com.obretro.app.data.model.AdhocVerificationResponse
import com.obretro.app.data.model.ChildSessionInfo
import com.obretro.app.data.model.Country
import com.obretro.app.data.model.Document
import com.obretro.app.data.model.Event
import com.obretro.app.data.model.GeneralResponse
import com.obretro.app.data.model.NameRequest
import com.obretro.app.data.model.OTData
import com.obretro.app.data.model.ParticipantStatus
import com.obretro.app.data.model.Poll
import com.obretro.app.data.model.PollSubmitData
import com.obretro.app.data.model.Recording
import com.obretro.app.data.model.Roster
import com.obretro.app.data.model.Session
import com.obretro.app.data.model.SpeakRequest
import com.obretro.app.data.model.SpeakRequestData
import com.obretro.app.data.model.chat.ChatMessage
import com.obretro.app.data.model.login.LoginRequest
import com.obretro.app.data.model.login.LoginResponse
import com.obretro.app.data.model.login.LoginStatus
import com.obretro.app.data.model.timer.TimerData
import com.obretro.app.data.model.user.Profile
import com.obretro.app.data.model.user.User
import com.obretro.app.data.model.user.UserInfo

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Api calls class
 */
interface ApiService {

    /**
     * The paths are const vals because annotation arguments must be compile-time constants. They
     * are relative, so Retrofit resolves them against the base URL it is built with.
     */
    companion object {

        /**
         * It is private, yet the other constants can use it because they share this companion;
         * every endpoint below is built on it.
         */
        private const val API_PREFIX = "api/v2"

        const val API_SESSIONS = "$API_PREFIX/events/{id}/sessions"

        const val API_EVENT_DETAIL = "$API_PREFIX/events/{id}"

        const val API_UPCOMING_EVENTS = "$API_PREFIX/events/upcoming"

        const val API_PAST_EVENTS = "$API_PREFIX/events/archived"

        const val API_SESSION_DETAIL = "$API_PREFIX/sessions/{id}"

        /**
         * This path and the adhoc and broadcast paths are keyed by a {hash} rather than an id; the
         * join path also takes a {lang} segment.
         */
        const val API_LE_MASTER = "$API_PREFIX/kinetics/{hash}/info"

        const val API_LE_VERIFY = "$API_PREFIX/kinetics/{hash}/verify"

        const val API_LE_JOIN = "$API_PREFIX/kinetics/{hash}/{lang}/join"

        const val API_ADHOC_VERIFY = "$API_PREFIX/adhocs/{hash}/verify"

        const val API_ADHOC_JOIN = "$API_PREFIX/adhocs/{hash}/join"

        const val API_BROADCAST_VERIFY = "$API_PREFIX/broadcasts/{hash}/verify"

        const val API_BROADCAST_JOIN = "$API_PREFIX/broadcasts/{hash}/join"

        const val API_LOGIN = "$API_PREFIX/users/authenticate"

        const val API_LOGOUT = "$API_PREFIX/users/logout"

        const val API_EDIT_PROFILE = "$API_PREFIX/users/{uid}/profile/{pid}"

        const val API_LANGUAGE_LIST = "$API_PREFIX/languages"

        const val API_FEEDBACK = "$API_PREFIX/feedbacks"

        const val API_USER_DETAIL = "$API_PREFIX/users/{id}"

        const val API_SESSION_RECORDS = "$API_PREFIX/sessions/{id}/recordings"

        const val API_OPENTOK_DATA = "$API_PREFIX/sessions/{id}/token"

        const val API_LOGIN_STATUS = "$API_PREFIX/users/status"

        /**
         * This is the same path as API_ASK_QUESTION: the GET on fetchGroupMessages reads messages
         * and the POST on sendMessage creates one.
         */
        const val API_GROUP_MESSAGES = "$API_PREFIX/sessions/{id}/messages"

        const val API_PRIVATE_MESSAGES = "$API_PREFIX/sessions/{id}/user_messages"

        const val API_ASK_QUESTION = "$API_PREFIX/sessions/{id}/messages"

        const val API_CURRENT_POLLS = "$API_PREFIX/sessions/{id}/polls/ongoing"

        const val API_PAST_POLLS = "$API_PREFIX/sessions/{id}/polls/published"

        const val API_SUBMIT_POLL = "$API_PREFIX/sessions/{sid}/polls/{id}/vote"

        const val API_POLL_DETAIL = "$API_PREFIX/sessions/{sid}/polls/{id}"

        /**
         * This is the same path as API_UPDATE_ROSTER; the two calls are told apart only by GET
         * versus POST.
         */
        const val API_GET_ROSTER = "$API_PREFIX/sessions/{id}/rosters"

        const val API_CHANGE_NAME = "$API_PREFIX/sessions/{sid}/participants/{pid}/display_name"

        const val API_UPDATE_ROSTER = "$API_PREFIX/sessions/{id}/rosters"

        /**
         * The no_pagination query is fixed into the path string, so fetchCountries sends it on
         * every call without needing a parameter.
         */
        const val API_COUNTRY_LIST = "$API_PREFIX/countries?no_pagination=true"

        const val API_DOCUMENT_LIST = "$API_PREFIX/sessions/{id}/documents"

        const val API_IS_VIP = "$API_PREFIX/sessions/{id}/participant_details"

        const val API_POLL_CHECK = "$API_PREFIX/sessions/{sid}/polls/{id}/check"

        /**
         * This is identical to API_EDIT_PROFILE: fetchUserProfile reads it with GET and
         * updateProfile writes it with PUT.
         */
        const val API_PROFILE_DETAIL = "$API_PREFIX/users/{uid}/profile/{pid}"

        const val API_UPDATE_PASSWORD = "$API_PREFIX/users/{uid}"

        /**
         * This path serves both creating a request (POST) and listing requests (GET); the
         * per-request paths below add {rid}.
         */
        const val API_SPEAK_REQUEST = "$API_PREFIX/sessions/{id}/speak_requests"

        const val API_DELETE_SPEAK_REQUEST =
            "$API_PREFIX/sessions/{sid}/speak_requests/{rid}"

        const val API_CANCEL_SPEAK_REQUEST =
            "$API_PREFIX/sessions/{sid}/speak_requests/{rid}/cancel"

        const val API_RELEASE_SPEAK_REQUEST =
            "$API_PREFIX/sessions/{sid}/speak_requests/{rid}/release"

        const val API_TIMER = "$API_PREFIX/sessions/{sid}/timer"
    }

    /**
     * Returns the raw Response so the caller can inspect the HTTP status and headers. A non-2xx
     * reply arrives in onSuccess, and onError is left for network or parsing failures. The page
     * number and page size are sent exactly as given.
     */
    @GET(API_UPCOMING_EVENTS)
    fun fetchUpcomingEvents(
        @Query("user_id") userId: String,
        @Query("user_role") userRole: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Single<Response<MutableList<Event>>>

    @GET(API_PAST_EVENTS)
    fun fetchPastEvents(
        @Query("user_id") userId: String,
        @Query("user_role") userRole: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Single<Response<MutableList<Event>>>

    /**
     * Get Sessions for each event
     */

    @GET(API_SESSIONS)
    fun fetchSessions(
        @Path("id") eventId: String,
        @Query("user_id") userId: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Single<Response<MutableList<Session>>>

    /**
     * Get Session Detail
     */

    @GET(API_SESSION_DETAIL)
    fun fetchSessionDetail(
        @Path("id") sessionId: String,
        @Query("user_id") userId: String,
        @Query("current_role") role: String
    ): Single<Session>

    /**
     * Get Event Detail
     */

    @GET(API_EVENT_DETAIL)
    fun fetchEventDetail(@Path("id") eventId: String): Single<Event>

    /**
     * Get Large Session Detail
     */

    @GET(API_LE_MASTER)
    fun fetchLargeSessionDetail(@Path("hash") hash: String): Single<Session>

    @POST(API_LE_VERIFY)
    fun verifyLargeSession(@Path("hash") sessionHash: String): Single<Response<AdhocVerificationResponse>>

    @POST(API_ADHOC_VERIFY)
    fun verifyAdhoc(@Path("hash") sessionHash: String): Single<Response<AdhocVerificationResponse>>

    @POST(API_BROADCAST_VERIFY)
    fun verifyBroadcast(@Path("hash") sessionHash: String): Single<Response<AdhocVerificationResponse>>

    /**
     * Adhoc and broadcast joins post the same AdhocParam body to different paths. Both return a
     * plain AdhocResponse, so an HTTP error status surfaces through onError.
     */
    @POST(API_ADHOC_JOIN)
    fun joinAdhoc(
        @Path("hash") sessionHash: String,
        @Body data: AdhocParam
    ): Single<AdhocResponse>

    @POST(API_BROADCAST_JOIN)
    fun joinBroadcast(
        @Path("hash") sessionHash: String,
        @Body data: AdhocParam
    ): Single<AdhocResponse>

    /**
     * Because of the default, calls that omit forLobby still send lobby_request=false. Since
     * forLobby comes before the body parameter, such calls must pass data by name.
     */
    @POST(API_LE_JOIN)
    fun fetchSessionConfig(
        @Path("hash") hash: String,
        @Path("lang") lang: String,
        @Query("lobby_request") forLobby: Boolean = false,
        @Body data: AdhocParam
    ): Single<ChildSessionInfo>

    /**
     * Login returns the body directly, so a rejected login comes through onError as an HTTP
     * exception rather than as a LoginResponse.
     */
    @POST(API_LOGIN)
    fun login(@Body data: LoginRequest): Single<LoginResponse>

    /**
     * Logout sends the same LoginRequest type as login and keeps the raw Response with an untyped
     * body, so the caller can decide by status alone.
     */
    @POST(API_LOGOUT)
    fun logout(@Body data: LoginRequest): Single<Response<Any?>>

    @PUT(API_EDIT_PROFILE)
    fun updateProfile(
        @Path("uid") userId: String,
        @Path("pid") profileId: String, @Body data: UserInfo
    ): Single<Profile>

    /**
     * A password change PUTs a User object to the user's own path and receives a User back.
     */
    @PUT(API_UPDATE_PASSWORD)
    fun updatePassword(@Path("uid") userId: String, @Body data: User): Single<User>

    @GET(API_COUNTRY_LIST)
    fun fetchCountries(): Single<List<Country>>

    @GET(API_PROFILE_DETAIL)
    fun fetchUserProfile(
        @Path("uid") userId: String,
        @Path("pid") profileId: String
    ): Single<Profile>

    /**
     * Unlike the paged lists, recordings and rosters come back as a single unwrapped list, with no
     * page or per_page query.
     */
    @GET(API_SESSION_RECORDS)
    fun fetchRecordings(
        @Path("id") sessionId: String,
        @Query("current_role") currentRole: String
    ): Single<MutableList<Recording>>

    @GET(API_IS_VIP)
    fun getParticipantVipStatus(
        @Path("id") sessionId: String,
        @Query("user_id") userId: String
    ): Single<ParticipantStatus>

    /**
     * Documents are paged like events and returned in a Response, so the headers and status stay
     * visible to the caller.
     */
    @GET(API_DOCUMENT_LIST)
    fun fetchDocuments(
        @Path("id") sessionId: String,
        @Query("current_role") currentRole: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Single<Response<MutableList<Document>>>

    @GET(API_GET_ROSTER)
    fun fetchRosterList(@Path("id") sessionId: String): Single<MutableList<Roster>>

    /**
     * Posts one Roster to the same path that fetchRosterList reads and returns a Roster parsed
     * from the reply.
     */
    @POST(API_UPDATE_ROSTER)
    fun updateRoster(@Path("id") sessionId: String, @Body roster: Roster): Single<Roster>

    /**
     * OpenTok data
     */

    @POST(API_OPENTOK_DATA)
    fun fetchOpenTokData(
        @Path("id") sessionId: String,
        @Query("user_id") userId: String,
        @Query("current_role") role: String,
        @Query("lobby_request") forLobby: Boolean = false
    ): Single<OTData>

    /**
     * Current polls send user_id alongside the role, while past polls below send only the role.
     */
    @GET(API_CURRENT_POLLS)
    fun fetchCurrentPolls(
        @Path("id") sessionId: String,
        @Query("user_id") userId: String,
        @Query("current_role") currentRole: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Single<Response<MutableList<Poll>>>

    @GET(API_PAST_POLLS)
    fun fetchPastPolls(
        @Path("id") sessionId: String,
        @Query("current_role") currentRole: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Single<Response<MutableList<Poll>>>

    /**
     * Here sid names the session and id names the poll. The result is typed Any, so callers get no
     * typed body, though HTTP errors still reach onError.
     */
    @POST(API_SUBMIT_POLL)
    fun submitPoll(
        @Path("sid") sessionId: String, @Path("id") pollId: String,
        @Query("current_role") role: String, @Body data: PollSubmitData
    ): Single<Any>

    @POST(API_LOGIN_STATUS)
    fun checkLoginStatus(@Body data: LoginRequest): Single<LoginStatus>

    /**
     * For Group Chat
     */
    @GET(API_GROUP_MESSAGES)
    fun fetchGroupMessages(
        @Path("id") sessionId: String,
        @Query("type") type: String,
        @Query("tb_session_id") otSessionId: String,
        @Query("current_role") currentRole: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Single<Response<MutableList<ChatMessage>>>

    /**
     * For Private Chat
     */
    @GET(API_PRIVATE_MESSAGES)
    fun fetchPrivateMessages(
        @Path("id") sessionId: String,
        @Query("sender_id") senderId: String,
        @Query("receiver_id") receiverId: String,
        @Query("tb_session_id") otSessionId: String,
        @Query("current_role") currentRole: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Single<Response<MutableList<ChatMessage>>>

    /**
     * Posts to the group messages path and returns the created ChatMessage parsed from the reply.
     */
    @POST(API_ASK_QUESTION)
    fun sendMessage(
        @Path("id") sessionId: String,
        @Query("current_role") role: String, @Body message: ChatMessage
    ): Single<ChatMessage>

    /**
     * The body comes before the role query here; Retrofit matches parameters by their annotations,
     * so the order does not change the request.
     */
    @POST(API_SPEAK_REQUEST)
    fun createSpeakRequest(
        @Path("id") sessionId: String, @Body data: SpeakRequestData,
        @Query("current_role") role: String
    ): Single<SpeakRequest>

    @GET(API_SPEAK_REQUEST)
    fun fetchSpeakRequests(
        @Path("id") sessionId: String,
        @Query("current_role") role: String
    ): Single<MutableList<SpeakRequest>>

    /**
     * PUTs a NameRequest to the participant's display_name path, where sid is the session and pid
     * is the participant.
     */
    @PUT(API_CHANGE_NAME)
    fun changeDisplayName(
        @Path("sid") sessionId: String,
        @Path("pid") participantId: String,
        @Query("current_role") currentRole: String,
        @Body data: NameRequest
    ): Single<Any>

    @PUT(API_CANCEL_SPEAK_REQUEST)
    fun cancelSpeakRequest(
        @Path("sid") sessionId: String,
        @Path("rid") requestId: String,
        @Query("current_role") role: String
    ): Single<GeneralResponse>

    @PUT(API_RELEASE_SPEAK_REQUEST)
    fun releaseSpeakRequest(
        @Path("sid") sessionId: String,
        @Path("rid") requestId: String,
        @Query("current_role") role: String
    ): Single<GeneralResponse>

    /**
     * Removes the speak request with an HTTP DELETE on the same sid/rid pair that cancel and
     * release use.
     */
    @DELETE(API_DELETE_SPEAK_REQUEST)
    fun deleteSpeakRequest(
        @Path("sid") sessionId: String,
        @Path("rid") requestId: String,
        @Query("current_role") role: String
    ): Single<GeneralResponse>

    /**
     * Fetch Timer Data
     */
    @GET(API_TIMER)
    fun fetchTimerInfo(@Path("sid") sessionId: String): Single<TimerData>
}

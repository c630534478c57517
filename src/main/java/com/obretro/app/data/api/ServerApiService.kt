package com.obretro.app.data.api

import com.obretro.app.data.model.AppServer
import com.obretro.app.data.model.DeviceInfo
import com.obretro.app.data.model.PaasVerificationResponse
import com.obretro.app.data.model.ServerInfo

import io.reactivex.Single

import java.util.ArrayList

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Server API requests are performed via this interface
 */
interface ServerApiService {

    /**
     * Fetch server info
     * @param sessionHash is session hash
     */
    @POST(API_SERVER_INFO)
    fun getServerInfo(@Path("hash") sessionHash: String, @Body data: DeviceInfo): Single<ServerInfo>

    /**
     * Update server to one selected from dashboard
     * @param serverID user-selected server id
     */
    @POST(API_UPDATE_SERVER)
    fun updateServerId(@Path("id") serverID: String, @Query("region") region: String?, @Body data: DeviceInfo): Single<ServerInfo>

    /**
     * Verify PaaS code before signing in to your session
     * @param code is the PaaS code needed to access an enterprise
     */
    @POST(API_VERIFY_PAAS)
    fun verifyPaas(@Path("code") code: String, @Body data: DeviceInfo): Single<PaasVerificationResponse>

    /**
     * Fetch the list of servers available
     * @param isStaging identifies whether the app is in staging mode
     */
    @POST(API_FETCH_SERVERS)
    fun fetchServers(@Query("staging") isStaging: Boolean, @Body data: DeviceInfo): Single<ArrayList<AppServer>>

    companion object {
        /**
         * Prefix for all urls
         */
        private const val API_PREFIX = "api/v1"

        /**
         * Fetch the server Info using the session hash
         */
        const val API_SERVER_INFO = "${API_PREFIX}/infras/meetings/{hash}"

        /**
         * Query to retrieve the available servers
         */
        const val API_FETCH_SERVERS = "${API_PREFIX}/servers"

        /**
         * Update server to one selected from dashboard
         */
        const val API_UPDATE_SERVER = "${API_PREFIX}/infras/{id}"

        /**
         * Verify PaaS code before signing in to your session
         */
        const val API_VERIFY_PAAS = "${API_PREFIX}/paas/{code}/verify"
    }
}

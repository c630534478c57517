/*
 * Sends each server call through ServerApiService rather than the ApiService that the other remote
 * sources use, and wraps the request with handleObservable, inherited from RemoteDataSource.
 * Arguments are passed on in the order they arrive, and no role string is added.
 */
package com.obretro.app.data.source.server

import android.content.Context
import com.obretro.app.data.api.ServerApiService
import com.obretro.app.data.model.AppServer
import com.obretro.app.data.model.DeviceInfo
import com.obretro.app.data.model.PaasVerificationResponse
import com.obretro.app.data.model.ServerInfo
import com.obretro.app.data.source.RemoteDataSource
import io.reactivex.Single
import java.util.ArrayList
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ServerRemoteDataSource @Inject constructor(context: Context, val apiService: ServerApiService)
    : RemoteDataSource(context), ServerDataSource {

    override fun updateServerId(serverID: String, region: String, data: DeviceInfo): Single<ServerInfo> {
        return handleObservable(apiService.updateServerId(serverID, region, data))
    }

    override fun getServerInfo(sessionHash: String, data: DeviceInfo): Single<ServerInfo> {
        return handleObservable(apiService.getServerInfo(sessionHash, data))
    }

    /**
     * The result type is java.util.ArrayList rather than a read-only List, so callers receive a
     * mutable list type.
     */
    override fun fetchServers(isStaging: Boolean, data: DeviceInfo): Single<ArrayList<AppServer>> {
        return handleObservable(apiService.fetchServers(isStaging, data))
    }

    override fun verifyPaas(code: String, data: DeviceInfo): Single<PaasVerificationResponse> {
        return handleObservable(apiService.verifyPaas(code, data))
    }
}

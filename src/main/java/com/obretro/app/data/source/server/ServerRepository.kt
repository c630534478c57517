/*
 * Gives the app one shared entry point for server calls by forwarding each one, with its arguments
 * unchanged, to the ServerDataSource injected under @Remote. Nothing is cached, mapped or retried
 * here: the returned Single is the one the injected source returns.
 */
package com.obretro.app.data.source.server

import com.obretro.app.data.model.AppServer
import com.obretro.app.data.model.DeviceInfo
import com.obretro.app.data.model.PaasVerificationResponse
import com.obretro.app.data.model.ServerInfo
import com.obretro.app.util.annotation.Remote
import io.reactivex.Single
import java.util.ArrayList
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Declared open, so it can be subclassed and its methods overridden.
 */
@Singleton
open class ServerRepository @Inject constructor(@Remote private val remoteSource: ServerDataSource) : ServerDataSource {

    override fun updateServerId(serverID: String, region: String, data: DeviceInfo): Single<ServerInfo> {
        return remoteSource.updateServerId(serverID, region, data)
    }

    override fun getServerInfo(sessionHash: String, data: DeviceInfo): Single<ServerInfo> {
        return remoteSource.getServerInfo(sessionHash, data)
    }

    override fun fetchServers(isStaging: Boolean, data: DeviceInfo): Single<ArrayList<AppServer>> {
        return remoteSource.fetchServers(isStaging, data)
    }

    override fun verifyPaas(code: String, data: DeviceInfo): Single<PaasVerificationResponse> {
        return remoteSource.verifyPaas(code, data)
    }
}

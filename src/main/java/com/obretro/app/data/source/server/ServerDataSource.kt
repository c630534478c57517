/*
 * Declares the server lookup calls. Each call also carries a DeviceInfo. The server list
 * additionally takes an isStaging flag, and verifyPaas takes a code.
 */
package com.obretro.app.data.source.server

import com.obretro.app.data.model.AppServer
import com.obretro.app.data.model.DeviceInfo
import com.obretro.app.data.model.PaasVerificationResponse
import com.obretro.app.data.model.ServerInfo
import io.reactivex.Single
import java.util.ArrayList

interface ServerDataSource {

    fun updateServerId(serverID: String, region: String, data: DeviceInfo): Single<ServerInfo>

    fun getServerInfo(sessionHash: String, data: DeviceInfo): Single<ServerInfo>

    fun fetchServers(isStaging: Boolean, data: DeviceInfo): Single<ArrayList<AppServer>>

    fun verifyPaas(code: String, data: DeviceInfo): Single<PaasVerificationResponse>
}

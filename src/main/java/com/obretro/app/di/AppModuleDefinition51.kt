/*
 * Builds a Pusher client for one meeting from positional parameters, choosing a regional websocket
 * host and authorising channels against the meeting server.
 */
package com.obretro.app.di

import com.obretro.app.model.MeetingCredential
import parameter.ParametersHolder
import pusher.PusherClient
import pusher.PusherOptions
import org.koin.core.scope.Scope
import auth.PusherAuthorizer
import meeting.MeetingLocalStore

internal object AppModuleDefinition51 : Function2<Scope, ParametersHolder, PusherClient> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): PusherClient {
        // Parameters are read by index, so callers must pass credential, local store and app key
        // in this order; a mismatch fails resolution.
        val mc = params.get<MeetingCredential>(0)
        val ls = params.get<MeetingLocalStore>(1)
        val key = params.get<String>(2)

        // The EU cluster serves one host family, every other host uses mt1
        val region = if (ls.baseUrl.contains(".client-eu.example")) "eu" else "mt1"

        // The authorizer posts to the store's baseUrl plus the fixed authenticate path, and sends
        // the store's API token and the credential's role name as headers.
        val auth = PusherAuthorizer("${ls.baseUrl}/api/v2/pusher/authenticate/").apply {
            headers = mapOf(
                "X-API-TOKEN" to ls.apiToken,
                "X-ORIGIN-APPLICATION" to "Mobile/Android",
                "X-CURRENT-ROLE" to mc.roleName,
            )
        }

        return PusherClient(
            key,
            PusherOptions().apply {
                authorizer = auth
                // The host is "ws-" followed by the chosen region, with port 80 for plain
                // connections and 443 for TLS.
                host = "ws-$region.pusher.com"
                port = 80
                tlsPort = 443
            },
        )
    }
}

package com.obretro.app.util

import com.obretro.app.data.model.AppServer

/**
 * Holds the servers the app can talk to: the servers fetched from the mapper, the enterprise (PaaS)
 * server chosen at login and a temporary base URL used while joining a session of another server.
 */
object UrlHelper {

    var paasServer: AppServer? = null

    var tempBaseUrl: String? = null

    private var appServers: List<AppServer> = emptyList()

    fun getAppServers(): List<AppServer> = appServers

    fun setAppServers(servers: List<AppServer>) {
        appServers = servers
    }

    /**
     * The web page of the given server where a user resets a forgotten password, in the given language
     */
    fun getForgotPasswordUrl(webBaseUrl: String, locale: String): String =
        "${webBaseUrl.trimEnd('/')}/$locale/password/forgot"
}

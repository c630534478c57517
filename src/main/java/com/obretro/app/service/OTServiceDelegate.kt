package com.obretro.app.service

/*
 * Allows to communicate the host view controller about new events coming from service
 * */
interface OTServiceDelegate {
    /**
     * Values come from LobbyOTService.ConnectionState.
     */
    fun sessionStatusChanged(status: LobbyOTService.ConnectionState)
    fun interpreterNotAvailable(code: String)
    fun subscribedToInterpreter(name: String, connected: Boolean)
}

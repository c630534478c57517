/*
 * Callback reporting whether a lobby request was accepted.
 */
package com.obretro.app.service

interface LobbyRequestDelegate {
    fun lobbyRequestUpdated(accepted: Boolean)
}

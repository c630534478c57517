/*
 * Callback for receiving LobbyOTService.PublisherState changes from a publisher.
 */
package com.obretro.app.service

interface KudoPublisherDelegate {
    fun publisherStateChanged(state: LobbyOTService.PublisherState)
}

/*
 * A no-argument callback that signals only that the connection state changed.
 */
package com.obretro.app.screen.session.console.delegate

interface OTConnectionDelegate {
    fun onConnectionStateChanged()
}

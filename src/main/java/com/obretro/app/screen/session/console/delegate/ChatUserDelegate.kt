/*
 * Callback that receives a map of chat connections, a set of string keys and a string-to-string
 * map, all in one call.
 */
package com.obretro.app.screen.session.console.delegate

import com.opentok.android.Connection

interface ChatUserDelegate {
    fun onUserConnectionUpdated(
            connections: HashMap<String, Connection>,
            newMessageSet: HashSet<String>,
            msgLog: HashMap<String, String>
    )
}

package com.obretro.app.service

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.obretro.app.data.model.ConnectionData
import com.obretro.app.data.model.OTData
import com.obretro.app.util.KudoRole
import com.obretro.app.util.PreferencesHelper
import com.opentok.android.Connection
import com.opentok.android.OpentokError
import com.opentok.android.Session
import com.opentok.android.Stream
import org.json.JSONObject

/**
 * The lobby's own OpenTok session. It connects with the lobby credentials of a session that needs
 * the host's permission to join, then waits for the host's signal accepting or rejecting the
 * request. It publishes and subscribes to nothing.
 */
class LobbyOTService(private val context: Context) : Session.SessionListener,
    Session.ReconnectionListener, Session.SignalListener {

    enum class ConnectionState { Connected, Disconnected, Reconnecting, Reconnected }

    enum class PublisherState { Publishing, Stopped }

    /**
     * The host's answers to a lobby request. The payload names the user it answers with "user_id",
     * as the console's targeted signals do.
     */
    enum class Signal(val type: String) {
        LOBBY_REQUEST_ACCEPTED("LobbyRequestAccepted"),
        LOBBY_REQUEST_REJECTED("LobbyRequestRejected")
    }

    var otServiceDelegate: OTServiceDelegate? = null
    var lobbyRequestDelegate: LobbyRequestDelegate? = null

    private val pref = PreferencesHelper(context)
    private val gson = Gson()
    private var session: Session? = null

    fun initializeSession(otData: OTData) {
        session = Session.Builder(context, otData.apiKey, otData.otSessionId).build().apply {
            setSessionListener(this@LobbyOTService)
            setReconnectionListener(this@LobbyOTService)
            setSignalListener(this@LobbyOTService)
            connect(otData.token)
        }
    }

    fun destroySession() {
        session?.disconnect()
        session = null
    }

    override fun onConnected(session: Session?) {
        otServiceDelegate?.sessionStatusChanged(ConnectionState.Connected)
    }

    override fun onDisconnected(session: Session?) {
        otServiceDelegate?.sessionStatusChanged(ConnectionState.Disconnected)
    }

    override fun onStreamReceived(session: Session?, stream: Stream?) {}

    override fun onStreamDropped(session: Session?, stream: Stream?) {}

    override fun onError(session: Session?, error: OpentokError?) {
        Log.d("myLog_lobby", "${error?.errorCode} ${error?.message}")
        otServiceDelegate?.sessionStatusChanged(ConnectionState.Disconnected)
    }

    override fun onReconnecting(session: Session?) {
        otServiceDelegate?.sessionStatusChanged(ConnectionState.Reconnecting)
    }

    override fun onReconnected(session: Session?) {
        otServiceDelegate?.sessionStatusChanged(ConnectionState.Reconnected)
    }

    override fun onSignalReceived(session: Session?, type: String?, data: String?, connection: Connection?) {
        val accepted = when (type) {
            Signal.LOBBY_REQUEST_ACCEPTED.type -> true
            Signal.LOBBY_REQUEST_REJECTED.type -> false
            else -> return
        }
        if (data != null && isSignalForSelf(data) && canSenderControlSession(connection)) {
            lobbyRequestDelegate?.lobbyRequestUpdated(accepted)
        }
    }

    private fun isSignalForSelf(signalData: String): Boolean = try {
        JSONObject(signalData).getString("user_id") == pref.getStringValue("user_id_v1")
    } catch (e: Exception) {
        false
    }

    /**
     * The server (no connection) and anyone who is not a plain participant may answer.
     */
    private fun canSenderControlSession(connection: Connection?): Boolean {
        if (connection == null) return true
        return try {
            val sender = gson.fromJson(connection.data, ConnectionData::class.java)
            !sender.role.lowercase().contains(KudoRole.Participant.raw) || sender.isVip
        } catch (e: Exception) {
            false
        }
    }
}

/*
 * Shows the lobby for a viewer, using ViewerLobbyArgs in place of the participant arguments. It
 * requests no permissions and does nothing on session start or role change. It always reports
 * itself as host, and it sends the user to the reject screen on a lobby-state event.
 */
package com.obretro.app.view.screen.lobby

import android.os.Bundle
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.obretro.app.R
import com.obretro.app.model.KudoSession
import lobby.ViewerLobbyArgs

class ViewerLobbyFragment : LobbyFragment() {

    private val args by navArgs<ViewerLobbyArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val kudoSessionViewModel = lobbyViewModel

        lobbyViewModel.alternateNameInput.value = args.meetingCredential.alternateName?:""

        kudoSessionViewModel.sessionStarted.observe(viewLifecycleOwner) {
        }
    }

    override fun observeLobbyState() {
        findNavController().navigate(ActionOnlyNavDirections(R.id.action_viewerLobbyFragment_to_rejectFragment))
    }

    override fun onSessionStarted() {
        //Nothing to Do
    }

    override fun onRoleChanged() {
        //Nothing to Do
    }

    override val meetingCredential get() = args.meetingCredential

    override fun isLobbyCredential() = args.isLobbyCredential

    /**
     * Returns a copy of the credential with every feature switch off except enableVideo, which is
     * carried over from the current credential's setting.
     */
    fun buildCredentialWithSetting() = args.meetingCredential.copy(
        onlineParticipantSetting = KudoSession.Setting(
            enableActiveUserList = false,
            enableRequestList = false,
            enableDocument = false,
            enablePolls = false,
            enableMessage = false,
            enableUserCamera = false,
            enableVideo = meetingCredential.onlineParticipantSetting.enableVideo,
            voteOnly = false
        )
    )

    /**
     * Always true, whatever the arguments say.
     */
    override fun isHost(): Boolean = true

    companion object {
        const val defaultFlag = 0
    }


}

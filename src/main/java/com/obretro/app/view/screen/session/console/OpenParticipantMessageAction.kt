/*
 * Banner action that opens the message screen for one participant, passing the pair's String as
 * the participant argument.
 */
package com.obretro.app.view.screen.session.console

import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import com.obretro.app.R

internal class OpenParticipantMessageAction(
    private val fragment: MeetingConsoleContainerFragment,
    private val participantPair: Pair<String, MeetingConsoleViewModel.NotificationUi>
) : () -> Unit {
    override fun invoke() {
        // An inclusive popUpTo on the same destination first removes any message screen already on
        // the stack, so two taps leave one copy, not two.
        fragment.navController?.navigate(
            R.id.messageContainerFragment,
            bundleOf("participant" to participantPair.first),
            NavOptions.Builder().setPopUpTo(R.id.messageContainerFragment, true, false).build()
        )
    }
}

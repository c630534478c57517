/*
 * Banner action for raised hands that opens the polls container, passing the pair's Boolean as
 * showList.
 */
package com.obretro.app.view.screen.session.console

import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import com.obretro.app.R

internal class OpenPollsAction(
    private val fragment: MeetingConsoleContainerFragment,
    private val showListPair: Pair<Boolean, MeetingConsoleViewModel.NotificationUi>
) : () -> Unit {
    override fun invoke() {
        // An inclusive popUpTo on the polls container replaces an existing copy rather than
        // stacking another, and the false third flag leaves its state unsaved.
        fragment.navController?.navigate(
            R.id.pollsContainerFragment,
            bundleOf("showList" to showListPair.first),
            NavOptions.Builder().setPopUpTo(R.id.pollsContainerFragment, true, false).build()
        )
    }
}

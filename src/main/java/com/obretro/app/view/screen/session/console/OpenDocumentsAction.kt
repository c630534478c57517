/*
 * Banner action that opens the documents screen on the console's child controller, and does
 * nothing while that controller is null.
 */
package com.obretro.app.view.screen.session.console

import com.obretro.app.R

internal class OpenDocumentsAction(
    private val fragment: MeetingConsoleContainerFragment
) : () -> Unit {
    override fun invoke() {
        fragment.navController?.navigate(R.id.documentsFragment, null, null)
    }
}

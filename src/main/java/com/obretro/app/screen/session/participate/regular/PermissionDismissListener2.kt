/*
 * Dialog click handler that closes the dialog and ignores which button was pressed.
 */
package com.obretro.app.screen.session.participate.regular

import android.content.DialogInterface

internal object PermissionDismissListener2 : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
    }
}

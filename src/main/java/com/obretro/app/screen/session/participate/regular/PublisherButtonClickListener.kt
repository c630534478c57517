/*
 * Handles clicks on the point-of-order button. It reads the button's current state index and
 * either asks for confirmation first or goes straight to the fragment's handleSpeakRequest with
 * the point-of-order flag set.
 */
package com.obretro.app.screen.session.participate.regular

import android.app.AlertDialog
import android.view.View
import com.obretro.app.R
import com.obretro.app.util.view.ThreeStateButton

internal class PublisherButtonClickListener(val fragment: SessionParticipateFragment) : View.OnClickListener {
    override fun onClick(view: View?) {

        val state = fragment.requireView().findViewById<ThreeStateButton>(R.id.point_of_order).getStateIndex()
        // State index 0 means no point of order has been raised yet. Only then does the dialog
        // appear, and Cancel just closes it without touching the request.
        if ( state == 0 ) {
            AlertDialog.Builder(fragment.context)
                .setTitle("Point of Order")
                .setMessage("Are you sure you want to raise a Point of Order")
                .setNegativeButton(
                    fragment.getString(R.string.label_cancel)
                ) { dialog, _ ->
                    dialog.dismiss()
                }
                .setPositiveButton("Raise Point of Order") { dialog, _ ->
                    val button = fragment.requireView().findViewById<ThreeStateButton>(R.id.point_of_order)
                    fragment.handleSpeakRequest(button, true)
                    dialog.dismiss()

                }
                .create().show()

        } else {
            // In any later state, the click goes to handleSpeakRequest without a dialog.
            val button = fragment.requireView().findViewById<ThreeStateButton>(R.id.point_of_order)
            fragment.handleSpeakRequest(button, true)
        }
    }
}

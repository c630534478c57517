/*
 * An alert dialog configured entirely through its arguments bundle. Factory.newInstance writes the
 * texts and flags, onCreate reads them back under the same keys, and onCreateDialog builds the
 * AlertDialog from them. Button clicks are forwarded to the parent fragment when it implements
 * DialogListener; otherwise they only close the dialog.
 */
package com.obretro.app.view.screen

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

class MyDialogFragment : DialogFragment() {

    private var message: String = ""
    private var positiveButtonText: String = ""
    private var negativeButtonText: String? = null
    private var title: String? = null
    private var cancelable: Boolean = true

    private var listener: DialogListener? = null

    interface DialogListener {
        fun onPositiveClick()
        fun onNegativeClick()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the parent fragment is checked, not the activity. A dialog shown from an activity's
        // fragment manager has no parent fragment and so gets no listener.
        if (parentFragment is DialogListener) {
            listener = parentFragment as DialogListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            message = getString("message") ?: ""
            positiveButtonText = getString("positiveButtonText") ?: ""
            negativeButtonText = getString("negativeButtonText")
            // Bundle.getBoolean returns false for a missing key. With no arguments at all,
            // cancelable keeps its default of true.
            cancelable = getBoolean("isCancelable")
            title = getString("title")
        }
        isCancelable = cancelable
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .apply {
                setPositiveButton(positiveButtonText) { _, _ -> listener?.onPositiveClick() }
                setMessage(message)
                title?.also { setTitle(it) }
                // A null negative text gives a single-button dialog. A null title likewise leaves
                // the title unset.
                negativeButtonText?.also { setNegativeButton(it) { _, _ -> listener?.onNegativeClick() } }
            }
            .create()
    }

    object Factory {
        @JvmStatic
        fun newInstance(
            message: String,
            positiveButtonText: String,
            negativeButtonText: String?,
            title: String?,
            isCancelable: Boolean
        ): MyDialogFragment {
            val dialogFragment = MyDialogFragment()
            // These keys must match the ones read in onCreate. A mismatched key would leave that
            // value at its default.
            val bundle = bundleOf(
                "message" to message,
                "positiveButtonText" to positiveButtonText,
                "negativeButtonText" to negativeButtonText,
                "isCancelable" to isCancelable,
                "title" to title
            )
            dialogFragment.arguments = bundle
            return dialogFragment
        }
    }
}

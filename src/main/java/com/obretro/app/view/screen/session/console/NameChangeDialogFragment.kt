/*
 * Shows a dialog for editing the user's display name, prefilled from the accessInfo argument. When
 * save is tapped, the view model, built from that same argument, receives the meeting id, typed
 * name and joining id. It reports back through loading, error, success and dismiss events, which
 * update the button, show a toast, hide the keyboard or close the dialog.
 */
package com.obretro.app.view.screen.session.console

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import args.NameChangeDialogFragmentArgs
import com.heapanalytics.android.internal.HeapInternal
import com.obretro.app.R
import com.obretro.app.model.MeetingCredential
import databinding.FragmentNameChangeDialogBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class NameChangeDialogFragment : DialogFragment() {

    val navArgs by navArgs<NameChangeDialogFragmentArgs>()
    /**
     * Koin builds the view model with the access info from the navigation arguments.
     */
    private val viewModel: NameChangeDialogViewModel by viewModel {
        parametersOf(navArgs.accessInfo)
    }
    
    var binding: FragmentNameChangeDialogBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back and outside taps cannot close the dialog; it closes only when dismissEvent fires.
        isCancelable = false
        j0()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val nameChangeDialogInflater = layoutInflater
        binding = FragmentNameChangeDialogBinding.inflate(
            nameChangeDialogInflater, container, false
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.saveButton.setOnClickListener {
            requestSessionCredential()
        }
        // Prefills the name input with the display name carried in the arguments.
        HeapInternal.suppress_android_widget_TextView_setText(binding!!.nameInput, navArgs.accessInfo.displayName)
        // While Loading, the input is disabled so the name cannot change mid-request; any other
        // state re-enables it.
        viewModel.loadingState.observe(viewLifecycleOwner, {
            binding?.saveButton?.updateState(it)
            binding?.nameInput?.isEnabled = it != ButtonState.Loading
        })
        // messageId is a string resource id shown as a toast on the root view; null values are
        // ignored.
        viewModel.errorEvent.observe(viewLifecycleOwner, Observer { messageId ->
            messageId?.let { binding?.root?.showToast(getString(it)) }
        })
        viewModel.successEvent.observe(viewLifecycleOwner, Observer {
            // Hides the soft keyboard using the root's window token; with no context or service,
            // nothing happens.
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(binding?.root?.windowToken, 0)
        })
        viewModel.dismissEvent.observe(viewLifecycleOwner, Observer {
            dismiss()
        })
    }

    /**
     * Sends the meeting and joining ids from the arguments with the name typed in the input.
     */
    fun requestSessionCredential() {
        val credential: MeetingCredential = navArgs.accessInfo
        // The name is read at tap time, so an empty input sends an empty string.
        viewModel.getSessionCredential(credential.meetingId, binding!!.nameInput.text.toString(), credential.joiningId)
    }
}

/*
 * A dialog that cannot be cancelled and prompts a meeting-session user about a role change, with a
 * title that depends on whether the new role is vote-only. The fragment reads its navigation
 * arguments and builds a RoleChangeViewModel through Koin with the meeting credential, then binds
 * the dialog layout to that view model. It then observes three streams from the view model: the
 * countdown label drives the progress text, one-time messages become toasts, and a role-change
 * event of Action.NONE finishes the host activity. The binding is valid only between onCreateView
 * and onDestroyView.
 */
package com.obretro.app.view.screen.rolechange

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import com.obretro.app.R
import com.obretro.app.view.screen.session.console.NameChangeDialogViewModel.Action
import databinding.FragmentRoleChangeDialogBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import rolechange.MeetingSessionRoleChangeDialogFragmentArgs

class MeetingSessionRoleChangeDialogFragment : DialogFragment() {

    private val navArgsLazy: NavArgsLazy<MeetingSessionRoleChangeDialogFragmentArgs> = navArgs()
    /**
     * The view model is created on first access, and its factory reads the navigation arguments at
     * that moment, so the arguments must already be set when the view model is first used.
     */
    private val viewModelLazy =
        viewModel<RoleChangeViewModel> {
            val args: MeetingSessionRoleChangeDialogFragmentArgs = getArgs()
            val meetingCredential = args.meetingCredential
            parametersOf(meetingCredential)
        }

    /**
     * Non-null only between onCreateView and onDestroyView, and every !! access depends on being
     * inside that window.
     */
    private var binding: FragmentRoleChangeDialogBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // NON-CANCELABLE
        isCancelable = false
        j0()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding =
                FragmentRoleChangeDialogBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Dropping the binding here lets the destroyed view hierarchy be released while the
        // fragment instance lives on.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Setting the viewModel and lifecycleOwner lets the layout's own bindings observe LiveData
        // tied to the view lifecycle.
        binding!!.viewModel = viewModelLazy.value
        binding!!.lifecycleOwner = viewLifecycleOwner

        binding!!.titleTextNew.setText(
                        if (getArgs().role.isVoteOnly) R.string.title_change_to_vote_only_new
                        else R.string.title_change_to_participant_new
                    )

        viewModelLazy.value.countdownLabel.observe(viewLifecycleOwner, this::updateCountdown)

        // A toast appears only when getContentIfNotHandled returns a non-null string.
        viewModelLazy.value.message.observe(viewLifecycleOwner) {
            val msg = it.getContentIfNotHandled()
            if (msg != null) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            }
        }

        viewModelLazy.value.roleChangeEvents.observe(viewLifecycleOwner) {
            when (it) {
                // Action.NONE closes the whole host activity, not just this dialog, and every
                // other action is ignored.
                Action.NONE -> requireActivity().finish()
                else -> {}
            }
        }
    }

    /**
     * A null or empty label hides the text with INVISIBLE, so its layout space is kept; a label
     * such as "29" is shown as is.
     */
    private fun updateCountdown(label: String?) {
        if (!TextUtils.isEmpty(label)) {
            binding!!.progressText.visibility = View.VISIBLE
            binding!!.progressText.text = label
        } else {
            binding!!.progressText.visibility = View.INVISIBLE
        }
    }

    private fun getArgs(): MeetingSessionRoleChangeDialogFragmentArgs {
        return navArgsLazy.value
    }
}

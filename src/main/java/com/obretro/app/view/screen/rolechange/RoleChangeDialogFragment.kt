/*
 * Shows a role-change prompt dialog that cannot be cancelled and is driven by a
 * RoleChangeViewModel, which is built with the meeting credential from the navigation arguments.
 * It follows the same flow as the meeting-session variant but uses the titleText view and the
 * title strings without the _new suffix. It does not observe the view model's message stream. The
 * countdown label toggles the progress text, and an Action.NONE event finishes the host activity.
 */
package com.obretro.app.view.screen.rolechange

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import com.obretro.app.R
import com.obretro.app.view.screen.session.console.NameChangeDialogViewModel.Action
import databinding.FragmentRoleChangeDialogBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import rolechange.RoleChangeDialogFragmentArgs

class RoleChangeDialogFragment : DialogFragment() {

    private val navArgsLazy: NavArgsLazy<RoleChangeDialogFragmentArgs> = navArgs()
    /**
     * The view model is built lazily, and its factory reads navArgsLazy to pass the meeting
     * credential as the constructor parameter.
     */
    private val viewModelLazy =
        viewModel<RoleChangeViewModel> {
            val args: RoleChangeDialogFragmentArgs = navArgsLazy.value
            val meetingCredential = args.meetingCredential
            parametersOf(meetingCredential)
        }

    /**
     * Held only while the view exists, and the !! uses below assume onCreateView has run and
     * onDestroyView has not.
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
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.viewModel = viewModelLazy.value
        binding!!.lifecycleOwner = viewLifecycleOwner

        // A vote-only role selects title_change_to_vote_only, and any other role selects
        // title_change_to_participant.
        binding!!.titleText.setText(
                        if (navArgsLazy.value.role.isVoteOnly) R.string.title_change_to_vote_only
                        else R.string.title_change_to_participant
                    )

        viewModelLazy.value.countdownLabel.observe(viewLifecycleOwner, this::updateCountdown)

        viewModelLazy.value.roleChangeEvents.observe(viewLifecycleOwner) {
            when (it) {
                // Only Action.NONE acts, and it finishes the hosting activity.
                Action.NONE -> requireActivity().finish()
                else -> {}
            }
        }
    }

    /**
     * An empty or null label makes the text INVISIBLE rather than GONE, which keeps the dialog
     * layout stable.
     */
    private fun updateCountdown(label: String?) {
        if (!TextUtils.isEmpty(label)) {
            binding!!.progressText.visibility = View.VISIBLE
            binding!!.progressText.text = label
        } else {
            binding!!.progressText.visibility = View.INVISIBLE
        }
    }
}

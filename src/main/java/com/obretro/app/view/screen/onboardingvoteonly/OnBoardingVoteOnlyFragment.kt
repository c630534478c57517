/*
 * Shows vote-only onboarding for one session. Navigation arguments supply the meeting id on screen
 * and the credential, config and status passed on later. The binding exists only between
 * onCreateView and onDestroyView, so its !! accesses are valid only in that window. Button clicks
 * and the view model's loading, participantRoleSaved, message and errorMessage streams go to small
 * listener objects that are given this fragment. setParticipantRole forwards a role with the
 * credential's meeting and user ids, and navigateToSessionDetail continues to session detail with
 * the vote-only flag set in the config.
 */
package com.obretro.app.view.screen.onboardingvoteonly

import action.FragmentActionListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.i_2
import androidx.biometric.j_2
import androidx.biometric.l_2
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.obretro.app.R
import com.obretro.app.view.navigateSafely
import com.obretro.app.view.showMessage
import com.obretro.app.view.wrapInflater
import databinding.FragmentOnboardingVoteOnlyBinding
import home.ConsentDeclineListener
import listener.FragmentClickListener
import onboarding.OnBoardingViewModel
import onboarding.OnBoardingVoteOnlyFragmentArgs
import onboarding.ToSessionDetailDirections
import org.koin.android.viewmodel.ext.android.viewModel
import p.b0_2
import z5.w_2

class OnBoardingVoteOnlyFragment : Fragment() {

    companion object {
        /**
         * Exposed as a static method so Java-style callers can pass the fragment explicitly.
         */
        @JvmStatic
        fun showMessage(fragment: OnBoardingVoteOnlyFragment, message: String) {
            fragment.showMessage(message) {
                if (fragment.y()) {
                    // With inclusive set to false, sessionDetailContainerFragment stays as the top
                    // destination and only the entries above it are removed.
                    fragment.findNavController().popBackStack(R.id.sessionDetailContainerFragment, false)
                }
            }
        }
    }

    private val navArgs: OnBoardingVoteOnlyFragmentArgs by navArgs()
    private val voteOnlyViewModel: OnBoardingViewModel by viewModel()
    private var binding: FragmentOnboardingVoteOnlyBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentOnboardingVoteOnlyBinding.inflate(wrapInflater(layoutInflater), container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Dropping the binding lets the destroyed view hierarchy be collected while the fragment
        // instance lives on.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.apply {
            toolbar.setNavigationOnClickListener(z5.c(5, this@OnBoardingVoteOnlyFragment))
            sessionMeetingIdText.text = navArgs.sessionMeetingId
            acceptButton.setOnClickListener(FragmentClickListener(2, this@OnBoardingVoteOnlyFragment))
            declineButton.setOnClickListener(FragmentActionListener(3, this@OnBoardingVoteOnlyFragment))
        }
        voteOnlyViewModel.apply {
            // Observing with viewLifecycleOwner ends delivery at onDestroyView. Observers
            // therefore never run against a null binding and are not stacked when the view is
            // recreated.
            loading.observe(viewLifecycleOwner, l_2(13, this@OnBoardingVoteOnlyFragment))
            participantRoleSaved.observe(viewLifecycleOwner, b0_2(9, this@OnBoardingVoteOnlyFragment))
        }
        binding!!.apply {
            acceptButton.setOnClickListener(w_2(3, this@OnBoardingVoteOnlyFragment))
            declineButton.setOnClickListener(ConsentDeclineListener(1, this@OnBoardingVoteOnlyFragment))
        }
        voteOnlyViewModel.apply {
            message.observe(viewLifecycleOwner, i_2(13, this@OnBoardingVoteOnlyFragment))
            errorMessage.observe(viewLifecycleOwner, j_2(15, this@OnBoardingVoteOnlyFragment))
        }
    }

    fun navigateToSessionDetail(isVoteOnlyParticipant: Boolean) {
        findNavController().navigateSafely(
            ToSessionDetailDirections(
                navArgs.meetingCredential,
                navArgs.appConfig.copy(isVoteOnlyParticipant = isVoteOnlyParticipant),
                navArgs.participantStatus
            )
        )
    }

    fun setParticipantRole(role: Boolean) {
        voteOnlyViewModel.setParticipantRole(
            navArgs.meetingCredential.meetingId,
            navArgs.meetingCredential.userId,
            role
        )
    }
}

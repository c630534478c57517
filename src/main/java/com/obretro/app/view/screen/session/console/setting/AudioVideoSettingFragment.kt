/*
 * Meeting audio/video settings screen. It takes the meeting console view model from four fragment
 * levels up. The mute-offer button calls into that view model, and the raise-hand button navigates
 * to the raise-hand mode screen. Four LiveData observers keep each button's activated and enabled
 * flags in step with the view model.
 */
package com.obretro.app.view.screen.session.console.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.obretro.app.R
import com.obretro.app.view.screen.session.console.MeetingConsoleViewModel
import com.obretro.app.view.themedInflater
import databinding.AudioVideoSettingBinding
import org.koin.android.viewmodel.ext.android.getViewModel

class AudioVideoSettingFragment: Fragment() {
    private var binding: AudioVideoSettingBinding? = null
    /**
     * This walks exactly four parent fragments, so it depends on the nesting depth. Any missing
     * level makes requireParentFragment throw.
     */
    private val meetingConsoleViewModel: MeetingConsoleViewModel by lazy {
        requireParentFragment().requireParentFragment().requireParentFragment().requireParentFragment()
            .getViewModel<MeetingConsoleViewModel>()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AudioVideoSettingBinding.inflate(themedInflater(inflater), container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.also {
            // The toolbar is nullable in the binding, so layouts without it simply get no back
            // handler.
            it.toolbar?.setNavigationOnClickListener {
                findNavController().popBackStack()
            }

            it.offerAudioMuting.setOnClickListener {
                meetingConsoleViewModel.offerParticipantsToMuteMicrophone()
            }

            it.changeRaiseHand.setOnClickListener {
                findNavController().navigate(AudioVideoSettingFragmentDirections.actionNavigationMeetingSettingAudioVideoToNavigationMeetingSettingRaiseHandMode())
            }

            // isActivated shows the current state and isEnabled controls whether taps are allowed.
            // The observers use viewLifecycleOwner, so they stop when the view is destroyed.
            meetingConsoleViewModel.audioMuteStatus.observe(viewLifecycleOwner) { status ->
                it.offerAudioMuting.isActivated = status
            }
            meetingConsoleViewModel.offerAudioMuteEnabled.observe(viewLifecycleOwner) { enabled ->
                it.offerAudioMuting.isEnabled = enabled
            }
            meetingConsoleViewModel.raiseHandStatus.observe(viewLifecycleOwner) { status ->
                it.changeRaiseHand.isActivated = status
            }
            meetingConsoleViewModel.handRaiseConfirmationToggleEnabled.observe(viewLifecycleOwner) { enabled ->
                it.changeRaiseHand.isEnabled = enabled
            }
        }
    }
}

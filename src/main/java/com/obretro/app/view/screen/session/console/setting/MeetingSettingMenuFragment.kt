/*
 * Settings menu screen. Its three items report the chosen menu to the MeetingSettingViewModel of
 * the fragment two levels up. The notification item is shown only while the activity reports an
 * update is available. While the session is connecting, connected or reconnecting, the binding is
 * marked locked and the meeting-detail item is disabled.
 */
package com.obretro.app.view.screen.session.console.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obretro.app.R
import com.obretro.app.view.MainActivityViewModel
import com.obretro.app.view.themedInflater
import databinding.MeetingSettingMenuBinding
import org.koin.android.viewmodel.ext.android.getViewModel

class MeetingSettingMenuFragment : Fragment() {
    private var binding: MeetingSettingMenuBinding? = null

    private val meetingSettingViewModel: MeetingSettingViewModel by lazy {
        // The grandparent is used so that choices here reach the view model observed by the
        // fragment that hosts this menu's NavHostFragment.
        requireParentFragment().requireParentFragment().getViewModel<MeetingSettingViewModel>()
    }
    private val activityVewModel: MainActivityViewModel by lazy {
        requireActivity().getViewModel<MainActivityViewModel>()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MeetingSettingMenuBinding.inflate(themedInflater(inflater), container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.also {
            it.toolbar?.setNavigationOnClickListener {
                // This goes through the activity's back handling, so an enabled container callback
                // pops the inner stack first.
                requireActivity().onBackPressed()
            }
            it.audioVideoContainer.setOnClickListener {
                meetingSettingViewModel.updateCurrentMenu(MeetingSettingMenu.AudioVideoMenu)
            }
            it.meetingDetailContainer.setOnClickListener {
                meetingSettingViewModel.updateCurrentMenu(MeetingSettingMenu.MeetingDetailMenu)
            }
            it.notificationContainer.setOnClickListener {
                meetingSettingViewModel.updateCurrentMenu(MeetingSettingMenu.NotificationMenu)
            }
            activityVewModel.updateAvailableState.observe(viewLifecycleOwner) { available ->
                it.notificationContainer.visibility = if (available) View.VISIBLE else View.GONE
            }
            activityVewModel.sessionState.observe(viewLifecycleOwner) { sessionState ->
                it.isLocked = when (sessionState) {
                    AudioVideoSession.State.Connected,
                    AudioVideoSession.State.Connecting,
                    AudioVideoSession.State.Reconnecting -> true
                    else -> false
                }
                // Comparing with != true keeps the item enabled for any isLocked value other than
                // true.
                it.meetingDetailContainer.isEnabled = it.isLocked != true
            }
        }
    }
}

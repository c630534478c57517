/*
 * Notification setting screen driven by the activity-scoped view model. updateAvailableState does
 * two jobs here: it shows or hides the whole screen, and it supplies the toggle's initial checked
 * state. Toggling then calls enableNotification or disableNotification.
 */
package com.obretro.app.view.screen.session.console.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.obretro.app.R
import com.obretro.app.view.MainActivityViewModel
import com.obretro.app.view.themedInflater
import databinding.MeetingNotificationBinding
import org.koin.android.viewmodel.ext.android.getViewModel

class MeetingNotificationFragment : Fragment() {
    private var binding: MeetingNotificationBinding? = null
    private val activityViewModel: MainActivityViewModel by lazy {
        requireActivity().getViewModel<MainActivityViewModel>()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MeetingNotificationBinding.inflate(themedInflater(inflater), container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activityViewModel.updateAvailableState.observe(viewLifecycleOwner, Observer {
            // This hides the root view itself, not just the toggle.
            requireView().visibility = if (it) View.VISIBLE else View.GONE
        })
        binding!!.also {
            it.toolbar?.setNavigationOnClickListener {
                findNavController().popBackStack()
            }
            // With no value yet, the toggle starts checked. It is set before the listener is
            // attached, so this assignment does not call enable or disable.
            it.notificationEnableToggle.isChecked = activityViewModel.updateAvailableState.value ?: true
            it.notificationEnableToggle.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    activityViewModel.enableNotification()
                } else {
                    activityViewModel.disableNotification()
                }
            }
        }
    }
}

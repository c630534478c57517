/*
 * Settings container that hosts a menu NavHostFragment and, when the layout has one, a detail
 * NavHostFragment. The back callback pops the menu controller. It is enabled only while that
 * controller has a previous back stack entry; otherwise back falls through to the activity. Each
 * graph emitted by this fragment's MeetingSettingViewModel menu LiveData is set on the detail
 * controller, or on the menu controller if there is no detail container.
 */
package com.obretro.app.view.screen.session.console.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.obretro.app.R
import org.koin.android.viewmodel.ext.android.getViewModel

class MeetingSettingContainerFragment : Fragment() {
    /**
     * NONE skips synchronisation; the shown accesses all run in main-thread lifecycle callbacks.
     */
    private val meetingSettingViewModel: MeetingSettingViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<MeetingSettingViewModel>()
    }

    private var navController: NavController? = null

    /**
     * It starts disabled and is turned on by the destination listener below.
     */
    private val backPressCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            navController?.popBackStack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)
        val menuContainer =
            childFragmentManager.findFragmentById(R.id.fragmentMenuContainer) as NavHostFragment?
        navController = menuContainer?.navController
        navController?.addOnDestinationChangedListener { controller, _, _ ->
            backPressCallback.isEnabled = controller.previousBackStackEntry != null
        }
        val detailContainer = childFragmentManager.findFragmentById(R.id.fragmentDetailContainer) as NavHostFragment?
        val observingController = detailContainer?.navController ?: navController
        meetingSettingViewModel.menu.observe(viewLifecycleOwner) {
            // setGraph replaces the controller's graph and its back stack, starting the new menu
            // from its start destination.
            observingController?.setGraph(it, null)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_meeting_setting_container, container, false)
    }
}

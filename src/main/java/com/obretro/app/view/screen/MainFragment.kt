/*
 * A start-up routing screen that records a screen view and then navigates at once. It goes to home
 * when the shared userManager says the user is logged in, otherwise to welcome. Its own layout is
 * shown only until that navigation happens.
 */
package com.obretro.app.view.screen

import analytics.AnalyticsService
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.obretro.app.R
import com.obretro.app.view.MainActivityViewModel
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.getViewModel

class MainFragment : Fragment() {
    private val activityViewModel by lazy {
        requireActivity().getViewModel(MainActivityViewModel::class)
    }

    private val analyticsService by inject<AnalyticsService>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        analyticsService.trackScreenView()
        // BiometricFragment sets isLoggedIn to true after a successful authentication, so that
        // user takes this path straight to home.
        if (activityViewModel.userManager.isLoggedIn)
            findNavController().navigate(ActionOnlyNavDirections(R.id.action_mainFragment_to_homeFragment))
        else
            findNavController().navigate(ActionOnlyNavDirections(R.id.action_mainFragment_to_welcomeFragment))
    }
}

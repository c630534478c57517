/*
 * A screen where the user turns on biometric sign-in and then confirms it. The confirm button is
 * enabled only while the switch is on, and it starts authenticate() from BiometricPromptFragment.
 * On success the user is marked as logged in on the activity-scoped MainActivityViewModel and the
 * app goes home. Cancel goes home without changing that flag.
 */
package com.obretro.app.view.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.obretro.app.R
import com.obretro.app.util.BiometricPromptFragment
import com.obretro.app.view.MainActivityViewModel
import databinding.FragmentBiometricBinding
import org.koin.android.viewmodel.ext.android.getViewModel

class BiometricFragment : BiometricPromptFragment() {

    /**
     * Lazy because the activity can only be reached once the fragment is attached. The activity
     * scope means MainFragment reads this same userManager.
     */
    private val activityViewModel by lazy {
        requireActivity().getViewModel(MainActivityViewModel::class)
    }

    private var binding: FragmentBiometricBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBiometricBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Dropped so the destroyed view hierarchy is not held while the fragment instance lives
        // on.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.apply {
            biometricSwitch.setOnCheckedChangeListener { _, isChecked ->
                confirmButton.isEnabled = isChecked
            }
            confirmButton.setOnClickListener { authenticate() }
            cancelButton.setOnClickListener { findNavController().navigate(ActionOnlyNavDirections(R.id.action_biometricFragment_to_homeFragment)) }
        }
    }

    override fun onAuthSuccess() {
        activityViewModel.userManager.isLoggedIn = true
        findNavController().navigate(ActionOnlyNavDirections(R.id.action_biometricFragment_to_homeFragment))
    }

    override fun onAuthError() {
    }
}

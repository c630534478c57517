/*
 * Settings index screen. The server list and server options rows post events to
 * SettingContainerViewModel, and their visibility follows flags in MainActivityViewModel. The
 * biometric switch is enabled only when strong biometrics can authenticate. A user toggle opens
 * the prompt from BiometricPromptFragment, and the outcome arrives in onAuthSuccess, which stores
 * the new state, or onAuthError, which flips the switch back. A registered user with a PIN sees
 * the username, and the server options row is disabled.
 */
package com.obretro.app.view.screen.setting.index

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.BiometricManager
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.obretro.app.util.BiometricPromptFragment
import com.obretro.app.view.MainActivityViewModel
import com.obretro.app.view.screen.setting.SettingContainerViewModel
import databinding.FragmentSettingIndexBinding
import event.Event
import org.koin.android.viewmodel.ext.android.getViewModel

class SettingIndexFragment : BiometricPromptFragment() {

    /**
     * Fetched from the grandparent fragment so it is the container's instance that observes
     * settingEvents. Because it is lazy, first access needs the fragment nested two levels deep,
     * or requireParentFragment throws.
     */
    private val settingViewModel: SettingContainerViewModel by lazy {
        requireParentFragment().requireParentFragment().getViewModel<SettingContainerViewModel>()
    }
    /**
     * Activity-scoped, so it is shared with the hosting activity.
     */
    private val mainActivityViewModel: MainActivityViewModel by lazy {
        requireActivity().getViewModel<MainActivityViewModel>()
    }
    private var binding: FragmentSettingIndexBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSettingIndexBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding!!) {
            serverListRow.setOnClickListener {
                settingViewModel.settingEvents.value = Event(SettingContainerViewModel.Setting.SERVER_LIST)
            }
            serverOptionsRow.setOnClickListener {
                settingViewModel.settingEvents.value = Event(SettingContainerViewModel.Setting.SERVER_OPTIONS)
            }
            getMainActivityViewModel().serverListDisplay.observe(viewLifecycleOwner, Observer { isDisplayed ->
                binding?.serverListRow?.isVisible = isDisplayed
            })
            val context = requireContext()
            // Any code other than BIOMETRIC_SUCCESS disables the switch and leaves its checked
            // state as the layout set it.
            BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                .also { code ->
                    val isEnabled = code == BiometricManager.BIOMETRIC_SUCCESS
                    biometricSwitch.isEnabled = isEnabled
                    // Only the true case acts; when disabled, the stored preference is not shown.
                    when(isEnabled) {
                        true -> biometricSwitch.isChecked = getMainActivityViewModel().userManager.isBiometricEnabled()
                    }
                }
            // isPressed is true only for a touch, so the programmatic isChecked changes in
            // onAuthError do not reopen the prompt.
            biometricSwitch.setOnCheckedChangeListener { buttonView, _ ->
                // only user toggles ask for confirmation, programmatic resets do not
                if (buttonView.isPressed) showBiometricPrompt()
            }
            getMainActivityViewModel().let { viewModel ->
                when (viewModel.userManager.isRegistered() && viewModel.userManager.isPinSet()) {
                    true -> {
                        usernameText.text = getMainActivityViewModel().userManager.getUsername()
                        // The row stays visible but ignores taps, unlike the false branch, which
                        // may hide it.
                        serverOptionsRow.setEnabled(false)
                    }
                    false -> getMainActivityViewModel().serverOptionsDisplay.observe(viewLifecycleOwner, Observer { isDisplayed ->
                        serverOptionsRow.isVisible = isDisplayed
                    })
                }
            }
        }
    }

    override fun onAuthError() {
        with(binding!!) {
            // Reverts the user's toggle. For example, turning the switch on and then failing the
            // prompt leaves it off again, and the stored preference is untouched.
            biometricSwitch.isChecked = !biometricSwitch.isChecked
        }
    }

    override fun onAuthSuccess() {
        with(binding!!) {
            // The switch already shows the state the user toggled to, so that state is what gets
            // persisted.
            getMainActivityViewModel().userManager.setBiometricEnabled(biometricSwitch.isChecked)
        }
    }

    fun getMainActivityViewModel(): MainActivityViewModel {
        return mainActivityViewModel
    }
}

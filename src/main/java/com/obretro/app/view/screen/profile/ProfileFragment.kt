/*
 * Hosts the profile editing screen. It binds ProfileViewModel into the data-binding layout,
 * attaches avatar and save click listeners that receive this fragment, and observes profile errors
 * and update results. It also hands the activity-scoped picked image LiveData to the profile view
 * model, so a chosen image reaches the avatar upload URI.
 */
package com.obretro.app.view.screen.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.g_2
import androidx.biometric.h_2
import androidx.fragment.app.Fragment
import com.obretro.app.view.MainActivityViewModel
import databinding.FragmentProfileBinding
import home.HomeViewModel
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.android.viewmodel.ext.android.viewModel
import profile.EditAvatarClickListener
import profile.SaveProfileClickListener

class ProfileFragment : Fragment() {

    private var binding: FragmentProfileBinding? = null
    private val profileViewModel: ProfileViewModel by viewModel()
    /**
     * Resolved lazily at first use in onViewCreated rather than at construction.
     */
    private val mainActivityViewModel: MainActivityViewModel by lazy {
        org.koin.android.viewmodel.ext.android.a_2.a(X(), MainActivityViewModel::class)
    }
    private val homeViewModel: HomeViewModel by lazy {
        Z().Z().getViewModel<HomeViewModel>()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentProfileBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.apply {
            lifecycleOwner = this@ProfileFragment
            viewModel = profileViewModel

            editAvatarButton.setOnClickListener(EditAvatarClickListener(this@ProfileFragment))
            saveButton.setOnClickListener(SaveProfileClickListener(this@ProfileFragment))
        }

        // This assignment must come before the next line, which reads it. The LiveData object is
        // shared, so ProfileViewModel.onCleared acts on the activity's own instance.
        profileViewModel.pickedAvatarUri = mainActivityViewModel.pickedImageUri
        // The current picked value, or null when nothing was picked, seeds the upload URI.
        profileViewModel.avatarUploadUri.i(profileViewModel.pickedAvatarUri?.value)

        profileViewModel.apply {
            profileError.observe(viewLifecycleOwner, g_2(8, this@ProfileFragment))
            updateResult.observe(viewLifecycleOwner, h_2(7, this@ProfileFragment))
        }
    }
}

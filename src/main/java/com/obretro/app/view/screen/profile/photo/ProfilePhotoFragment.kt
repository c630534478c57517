/*
 * Lets the user set a profile photo from the camera, from a picker, or from a URI delivered
 * through the activity's view model, and sends it to ProfilePhotoViewModel. The camera path is
 * permission launcher, then take-photo launcher, then uploadPhoto. A picked or deep-linked URI
 * goes to uploadLocalPhoto instead. Saving needs profilePhotoUri to be set first and passes along
 * the lock switch state.
 */
package com.obretro.app.view.screen.profile.photo

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import b.PermissionContract
import b.PickPhotoContract
import b.TakePhotoContract
import com.obretro.app.R
import com.obretro.app.databinding.FragmentProfilePhotoBinding
import com.obretro.app.view.MainActivityViewModel
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import t9.ProfilePhotoViewModel

class ProfilePhotoFragment : Fragment() {

    private var binding: FragmentProfilePhotoBinding? = null

    private val viewModel: ProfilePhotoViewModel by viewModel()
    /**
     * This is resolved lazily from the activity, so it is the activity-scoped instance that other
     * fragments can share. Its first access happens in onViewCreated, when the fragment is
     * attached.
     */
    private val mainActivityViewModel: MainActivityViewModel by lazy {
        requireActivity().getViewModel(MainActivityViewModel::class)
    }

    /**
     * Launchers are registered as property initializers because registerForActivityResult must be
     * called before the fragment reaches STARTED.
     */
    private val takePhotoLauncher =
        registerForActivityResult(TakePhotoContract()) {
            it get {
                viewModel.uploadPhoto(it)
            }
        }

    private val pickPhotoLauncher =
        registerForActivityResult(PickPhotoContract()) { uri ->
            if (uri != null) {
                // A null uri, as when the picker is closed without a choice, is ignored.
                viewModel.uploadLocalPhoto(requireContext(), uri)
            }
        }

    private val permissionLauncher =
        registerForActivityResult(PermissionContract()) { granted ->
            if (granted)
                // The camera only starts after the CAMERA permission is granted. A denial does
                // nothing.
                takePhotoLauncher.launch(requireContext())
        }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = FragmentProfilePhotoBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.apply {
            lifecycleOwner = this@ProfilePhotoFragment
            viewModel = this@ProfilePhotoFragment.viewModel

            toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
        }
        mainActivityViewModel.deepLinkUri.observe(viewLifecycleOwner) {
                // A URI handed over by the activity takes the same upload path as a picked image.
                it get { uri -> viewModel.uploadLocalPhoto(requireContext(), uri) }
        }

        binding!!.takePhotoButton.setOnClickListener {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }

        binding!!.pickPhotoButton.setOnClickListener {
            pickPhotoLauncher.launch(requireContext())
        }

        binding!!.saveButton.setOnClickListener {
            // When no photo URI is set yet, run is skipped and the elvis branch shows the
            // hint_photo toast instead of saving.
            viewModel.profilePhotoUri.value?.run {
                viewModel.save(binding!!.lock.isChecked)
            } ?: Toast.makeText(requireContext(), R.string.hint_photo, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Here super runs before the binding is cleared, and the binding is dropped so the
        // destroyed view is not retained.
        binding = null
    }

    companion object {
        const val NO_FLAGS: Int = 0
    }
}

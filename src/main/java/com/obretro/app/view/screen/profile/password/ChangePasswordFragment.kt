/*
 * Runs the change-password screen. It inflates the data-bound layout and gives it
 * PasswordViewModel, so the layout can read and write the three password fields. It then turns the
 * view model's events into toasts or navigation. The binding only exists between onCreateView and
 * onDestroyView, so onViewCreated depends on inflation having happened first.
 */
package com.obretro.app.view.screen.profile.password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.obretro.app.databinding.FragmentChangePasswordBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangePasswordFragment : Fragment() {

    /**
     * This is nullable so the view tree can be released when the view is destroyed while the
     * fragment instance lives on.
     */
    private var binding: FragmentChangePasswordBinding? = null

    private val viewModel: PasswordViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        binding = FragmentChangePasswordBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // The binding is cleared before super because the fragment can outlive its view, and a
        // kept binding would hold the dead view tree.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.apply {
            lifecycleOwner = this@ChangePasswordFragment
            // Handing the view model to the binding lets the layout's expressions update the
            // password LiveData fields directly.
            viewModel = this@ChangePasswordFragment.viewModel

            toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
        }

        with(viewModel) {
            // Observing with viewLifecycleOwner ends these observers with the view, so a recreated
            // view does not collect duplicates.
            hintResId.observe(viewLifecycleOwner) { event ->
                event get { resId -> Toast.makeText(requireContext(), resId, Toast.LENGTH_SHORT).show() }
            }
            messageEvent.observe(viewLifecycleOwner) {
                it get { message -> Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show() }
            }
            successEvent.observe(viewLifecycleOwner) {
                // A success event leaves the screen by navigating up to the previous destination.
                it get { findNavController().navigateUp() }
            }
        }
    }

    companion object {
        const val NO_FLAGS: Int = 0
    }
}

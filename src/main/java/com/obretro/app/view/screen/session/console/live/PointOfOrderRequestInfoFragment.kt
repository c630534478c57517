/*
 * Shows a dialog about a point-of-order request that closes only through its two buttons. Cancel
 * pops the navigation back stack, while OK dismisses the dialog directly. The binding is cleared
 * when the view is destroyed, as in the other console screens.
 */
package com.obretro.app.view.screen.session.console.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import com.obretro.app.view.screen.session.console.MeetingConsoleViewModel
import databinding.FragmentPointOfOrderRequestInfoBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel

class PointOfOrderRequestInfoFragment : DialogFragment() {

    private var _binding: FragmentPointOfOrderRequestInfoBinding? = null
    private val binding get() = _binding!!

    private val viewModel by lazy {
        requireParentFragment().requireParentFragment()
            .getViewModel<MeetingConsoleViewModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this false, back presses and taps outside the dialog do not close it.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding =
            FragmentPointOfOrderRequestInfoBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        binding.cancel.setOnClickListener {
            findNavController().popBackStack()
        }
        binding.ok.setOnClickListener {
            // When the dialog is a navigation destination, the navigation component sees this
            // dismissal and removes its entry from the back stack.
            dismiss()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

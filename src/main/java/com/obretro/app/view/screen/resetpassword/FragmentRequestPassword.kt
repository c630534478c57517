/*
 * Runs the request-password screen. It binds an email field to ResetPasswordViewModel and wires
 * the keyboard action through EmailEditorActionListener. It also shows the view model's error
 * resource ids and server messages as short toasts. The binding is only valid between onCreateView
 * and onDestroyView.
 */
package com.obretro.app.view.screen.resetpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.obretro.app.databinding.FragmentRequestPasswordBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import u9.EmailEditorActionListener

class FragmentRequestPassword : Fragment() {

    private var binding: FragmentRequestPasswordBinding? = null
    private val viewModel: ResetPasswordViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRequestPasswordBinding.inflate(inflater, container, false)
        // The !! is safe because the binding was assigned on the line above.
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.apply {
            // Unlike the other screens, the binding uses viewLifecycleOwner, so its LiveData
            // observation ends with the view.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@FragmentRequestPassword.viewModel
            toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
            // The listener receives this fragment, so the keyboard action on the email field is
            // handled with access to it.
            emailInput.setOnEditorActionListener(EmailEditorActionListener(this@FragmentRequestPassword))
        }
        with(viewModel) {
            // Validation failures arrive as string resource ids, while messageEvent carries
            // ready-made text. Both appear as short toasts.
            errorResId.observe(viewLifecycleOwner) {
                it get { resId ->
                    Toast.makeText(requireContext(), resId, Toast.LENGTH_SHORT).show()
                }
            }
            messageEvent.observe(viewLifecycleOwner) {
                it get {msg -> Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()   }
            }
        }
    }

    companion object {
        const val NO_FLAGS: Int = 0
    }
}

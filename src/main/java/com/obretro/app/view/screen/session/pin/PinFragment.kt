/*
 * Collects a PIN for the session passed in the navigation arguments and shows that session's name
 * as the title. The submit button and the PinLayout completion callback both lead to submitPin. If
 * any digit is missing, submitPin shows a snackbar. Otherwise it posts the digits as a fragment
 * result and navigates back. Every binding!! access assumes the view exists, that is, between
 * onCreateView and onDestroyView.
 */
package com.obretro.app.view.screen.session.pin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import args.PinFragmentArgs
import com.obretro.app.R
import com.obretro.app.view.element.pinview.PinLayout
import com.obretro.app.view.showSnackbar
import databinding.FragmentPinBinding

class PinFragment : Fragment() {

    private val navArgs: PinFragmentArgs by navArgs()
    /**
     * Holds the view binding only while the view exists, so the fragment keeps no destroyed views
     * after onDestroyView clears it.
     */
    private var binding: FragmentPinBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPinBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding!!) {
            toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
            // Pads the root by the top and bottom system insets so the toolbar and content clear
            // the system bars. Returning the insets unconsumed lets child views still receive
            // them.
            ViewCompat.setOnApplyWindowInsetsListener(root) { rootView, insets ->
                rootView.updatePadding(top = insets.systemWindowInsetTop, bottom = insets.systemWindowInsetBottom)
                insets
            }
            titleText.text = navArgs.session.name
            submitButton.setOnClickListener { submitPin() }
            // Entering the last digit submits without a button press, taking the same validation
            // path as the button.
            pinLayout.setDoneListener(object : PinLayout.DoneListener {
                override fun onPinCompleted() {
                    submitPin()
                }
            })
        }
    }

    /**
     * Public and uses binding!!, so calling it after onDestroyView throws.
     */
    fun submitPin() {
        with(binding!!) {
            // -1 marks a digit that has not been entered yet
            if (pinLayout.userEnteredPin.contains(-1)) {
                showSnackbar(R.string.error_message_all_fields_required)
            } else {
                // A listener registered under "REQUEST_PIN" receives the entered digits under
                // "PIN". The result is set before leaving so it is ready when the previous screen
                // returns.
                setFragmentResult("REQUEST_PIN", bundleOf("PIN" to pinLayout.userEnteredPin))
                findNavController().navigateUp()
            }
        }
    }
}

/*
 * Shows the machine interpretation disclaimer, with an OK button that asks the meeting console
 * view model to dismiss it. The message text is built once in onViewCreated: if the privacy-policy
 * and terms labels are both found in it, ignoring case, both are set in bold and the
 * privacy-policy range also gets a DisclaimerLinkSpan holding this fragment. LinkMovementMethod is
 * needed so taps reach that span. Once the text view has been attached, a detach hook strips
 * clickable spans from its text.
 */
package com.obretro.app.view.screen.session.console.s2s

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnAttach
import androidx.core.view.doOnDetach
import androidx.fragment.app.Fragment
import com.obretro.app.R
import com.obretro.app.view.screen.session.console.MeetingConsoleViewModel
import com.obretro.app.view.themedInflater
import databinding.MachineInterpretationDisclaimerBinding
import disclaimer.DisclaimerLinkSpan
import org.koin.android.viewmodel.ext.android.getViewModel

class MachineInterpretationDisclaimerFragment : Fragment() {
    /**
     * The view model is looked up on the parent fragment, so this screen shares the parent's
     * instance. The first access must come after attachment, because requireParentFragment throws
     * when there is no parent.
     */
    private val meetingConsoleViewModel: MeetingConsoleViewModel by lazy {
        requireParentFragment().getViewModel<MeetingConsoleViewModel>()
    }
    /**
     * Non-null only between onCreateView and onDestroyView; the !! uses rely on that window.
     */
    private var binding: MachineInterpretationDisclaimerBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MachineInterpretationDisclaimerBinding.inflate(themedInflater(layoutInflater), container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Dropping the binding releases the destroyed view hierarchy while the fragment instance
        // itself may live on.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.also {
            it.okButton.setOnClickListener {
                meetingConsoleViewModel.dismissMachineInterpretationDisclaimer()
            }

            /**
             * AppCompatTextView Link Text Area Setting
             */
            it.machineInterpretationDisclamier.movementMethod = LinkMovementMethod.getInstance()
            val textView = it.machineInterpretationDisclamier
            val text = SpannableStringBuilder().apply {
                val message = getString(R.string.message_machine_interpretation_disclaimer)
                val privacyPolicy = getString(R.string.label_privacy_policy)
                val termsAndCondition = getString(R.string.label_terms_conditions_of_service)
                // The offsets come from message, and the builder gets the same resource string, so
                // they index the built text. For example, a label found at offset 4 with length 14
                // is styled over 4 until 18.
                val privacyPolicyStart = message.indexOf(privacyPolicy, ignoreCase = true)
                val termsAndConditionStart = message.indexOf(termsAndCondition, ignoreCase = true)
                // If either label is missing, the message goes in unstyled, even when the other
                // label was found.
                if (privacyPolicyStart == -1 || termsAndConditionStart == -1 ) {
                    append(message)
                } else {
                    append(getString(R.string.message_machine_interpretation_disclaimer))
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        privacyPolicyStart,
                        privacyPolicyStart + privacyPolicy.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        termsAndConditionStart,
                        termsAndConditionStart + termsAndCondition.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // Only the privacy-policy range is clickable; the terms label is bold but gets
                    // no link span.
                    setSpan(
                        DisclaimerLinkSpan(this@MachineInterpretationDisclaimerFragment),
                        privacyPolicyStart,
                        privacyPolicyStart + privacyPolicy.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            textView.text = text
            // Clickable spans hold the fragment, so they are removed once the text view is detached.
            // doOnDetach alone would run at once here, before the view is first attached.
            textView.doOnAttach { textView.doOnDetach {
                // Spans are removed only when the view's current text is a SpannableString; other
                // text types are left as they are.
                if (textView.text is SpannableString) {
                    val spannable = textView.text as SpannableString
                    val spans = spannable.getSpans(0, spannable.length, ClickableSpan::class.java)
                    for (span in spans) {
                        spannable.removeSpan(span)
                    }
                }
            } }
        }
    }
}

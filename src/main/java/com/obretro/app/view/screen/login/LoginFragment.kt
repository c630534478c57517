/*
 * Drives the login screen through LoginViewModel. Error resource ids, messages and toasts from the
 * view model are bound to the input fields and labels. Two labels are built from spans: a coloured
 * "contact us" suffix, and clickable terms and privacy phrases whose ClickableSpans are removed
 * when the view detaches. The activity-scoped MainActivityViewModel decides whether biometric
 * login is offered. A positive dialog answer starts loginUser, and a successful biometric prompt
 * switches the view model to SSO login before checking for a session on another device.
 */
package com.obretro.app.view.screen.login

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.navigation.fragment.navArgs
import com.obretro.app.R
import com.obretro.app.util.BiometricPromptFragment
import com.obretro.app.view.MainActivityViewModel
import com.obretro.app.view.screen.MyDialogFragment
import com.obretro.app.view.setHidden
import databinding.FragmentLoginBinding
import login.LoginFragmentArgs
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginFragment : BiometricPromptFragment(), MyDialogFragment.DialogListener {

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! in the observers
     * relies on viewLifecycleOwner stopping them before the binding is cleared.
     */
    private var binding: FragmentLoginBinding? = null

    private val args by navArgs<LoginFragmentArgs>()

    private val viewModel: LoginViewModel by viewModel()

    // To share the same view model with main activity
    private val mainViewModel: MainActivityViewModel by lazy {
        // Resolved on first use, so requireActivity is not called before the fragment is attached.
        requireActivity().getViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLoginBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        val serverCode = viewModel.appSetting.getServer().code
        viewModel.serverSetting.legacyCode()
        // Re-evaluated on every resume, so the flag follows a server change made while the screen
        // was in the background; only the code "05" sets it.
        viewModel.isLegacyBuild.value = serverCode == "05"
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.emailErrorEvent.observe(viewLifecycleOwner) {
            // A null or zero resource id clears the field error; any other id is resolved to its
            // string.
            if (it == null || it == 0) {
                binding!!.emailInput.error = null
            } else {
                binding!!.emailInput.error = getString(it)
            }
            // Redraws the field so a cleared error disappears at once.
            binding!!.emailInput.invalidate()
        }

        viewModel.passwordErrorEvent.observe(viewLifecycleOwner) {
            if (it == null || it == 0) {
                binding!!.passwordInput.error = null
            } else {
                binding!!.passwordInput.error = getString(it)
            }
            binding!!.passwordInput.invalidate()
        }

        viewModel.errorMessageRes.observe(viewLifecycleOwner) { hasErrorMessage ->
            if (hasErrorMessage == 0 || TextUtils.isEmpty(getString(hasErrorMessage))) binding!!.textViewError.run {
                visibility = View.GONE
                text = ""
            }
            else binding!!.textViewError.run {
                text = getString(hasErrorMessage)
                visibility = View.VISIBLE
            }
        }

        viewModel.toastMessage.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), getString(it), Toast.LENGTH_LONG).show()
        }

        // With sign-in disabled the current-server label is hidden; otherwise it shows the server
        // passed in the arguments.
        if (!args.signInEnabled) {
            binding!!.currentServer.run {
                setHidden(true)
            }

            mainViewModel.serverOptionsDisplay.observe(viewLifecycleOwner) {

            }
        } else {
            binding!!.currentServer.text = args.currentServer
        }

        // Sets the layout's data-binding variables; the lifecycle owner lets LiveData used in
        // layout expressions update the views.
        binding!!.let {
            it.lifecycleOwner = viewLifecycleOwner
            it.dialogListener = this
            it.viewModel = viewModel
            it.signInEnabled = args.signInEnabled
            it.legacyBuild = args.legacyBuild

            it.toolbar.setNavigationOnClickListener {

            }

            it.buttonForgotPassword.setOnClickListener {

            }

            val text = getString(R.string.label_no_account)
            val highlight = getString(R.string.label_contact_us)
            val builder = SpannableStringBuilder()
            builder.append(text)
            builder.append("   ")
            builder.append(highlight)
            // The colour covers exactly the trailing highlight: with text of 10 chars and
            // highlight of 7, the builder is 20 long and the span runs from 13 to 20.
            builder.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.colorPrimary)),
                builder.length - highlight.length,
                builder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            it.labelNoAccount.text = builder

            // A transparent highlight keeps a tapped span from showing a coloured background.
            it.labelTermsPrivacy.highlightColor = Color.TRANSPARENT
            val textView = getString(R.string.message_terms_privacy)
            val privacy = getString(R.string.label_privacy_policy)
            val terms = getString(R.string.label_terms_of_service)
            // Both phrases are searched without regard to case; if either is missing (-1), the
            // message is shown plain with no clickable spans.
            val indexPrivacy = textView.indexOf(privacy, ignoreCase = true)
            val indexTerms = textView.indexOf(terms, ignoreCase = true)
            val builder3 = SpannableStringBuilder()
            if(indexPrivacy != -1 && indexTerms != -1) {
                builder3.append(getString(R.string.message_terms_privacy))
                builder3.setSpan(
                    object: ClickableSpan() {
                        override fun onClick(widget: View) {
                        }
                    },
                    indexTerms,
                    terms.length + indexTerms,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                builder3.setSpan(
                    object: ClickableSpan() {
                        override fun onClick(widget: View) {
                        }
                    },
                    indexPrivacy,
                    privacy.length + indexPrivacy,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            else builder3.append(textView)

            // The SPANNABLE buffer type keeps the text mutable as Spannable, so its spans can be
            // removed later; the clearing only acts when the stored text is a SpannableString.
            it.labelTermsPrivacy.setText(builder3, TextView.BufferType.SPANNABLE)
            // ClickableSpans are cleared right away only when the view is not attached and the
            // fragment is no longer added. Otherwise they are cleared on detach through the listener.
            if(!ViewCompat.isAttachedToWindow(it.labelTermsPrivacy) && !isAdded) {
                // Clear Spans
                it.labelTermsPrivacy.text.run {
                    if(this is SpannableString) {
                        val spanList = getSpans(0, length, ClickableSpan::class.java)
                        for (span in spanList) {
                            removeSpan(span)
                        }
                    }
                }
            } else {
                it.labelTermsPrivacy.addOnAttachStateChangeListener(
                    SpanClearingListener(
                        it.labelTermsPrivacy,
                        it
                    )
                )
            }

            it.labelNoAccount.setOnClickListener {

            }

            // Returning true consumes only the Done action; any other action falls through to
            // default handling.
            it.passwordInput.setOnEditorActionListener { _, keyCode, _ ->
                if (keyCode == EditorInfo.IME_ACTION_DONE) {

                    true
                } else {
                    false
                }
            }

            val isEnabled = mainViewModel.userManager.isBiometricLoginEnabled()
            // The biometric sign-in button is shown only when the user manager reports biometric
            // login enabled.
            it.buttonSignInTouchId.setHidden(!isEnabled)

            it.buttonSignInTouchId.setOnClickListener {

            }

            it.buttonSignIn.setOnClickListener {

            }
        }
    }

    /**
     * Invoked through the layout's dialogListener, which is this fragment; it starts login with
     * the current sign-in flag.
     */
    override fun onPositiveClick() {
        viewModel.loginUser(args.signInEnabled)
    }

    override fun onNegativeClick() {
    }

    override fun onAuthSuccess() {
        viewModel.let {
            val b = args.signInEnabled
            // SSO mode is set before the device check so that check runs as an SSO login.
            it.useSsoLogin = true
            it.checkIfUserLoggedInToAnotherDevice(b)
        }
    }

    override fun onAuthError() {
    }

    /**
     * Keeps the label and binding so their ClickableSpans can be removed once the label leaves the
     * window.
     */
    private class SpanClearingListener(
        private val view: View,
        private val binding: FragmentLoginBinding
    ): View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) {

        }

        override fun onViewDetachedFromWindow(view: View) {
            // Unregistering first means the clearing runs at most once for each registration.
            this.view.removeOnAttachStateChangeListener(this)
            // Clear Spans
            binding.labelTermsPrivacy.text.run {
                if(this is SpannableString) {
                    val spanList = getSpans(0, length, ClickableSpan::class.java)
                    for (span in spanList) {
                        removeSpan(span)
                    }
                }
            }
        }
    }

    companion object {
        const val defaultFlag = 0
    }
}

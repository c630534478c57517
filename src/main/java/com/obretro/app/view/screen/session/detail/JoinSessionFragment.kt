/*
 * Shows the join form of a session detail screen. The join button and the password field's done
 * action both call joinSession on a view model taken from the grandparent fragment. That view
 * model's entering state disables the button, and its enter event clears the password focus. Two
 * notice texts get clickable spans from buildLinkedTerms, and clearClickableSpansWhenDetached
 * strips those spans when a text view is detached. The binding also receives this fragment, the
 * view model and the view lifecycle owner for data binding.
 */
package com.obretro.app.view.screen.session.detail

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.obretro.app.R
import com.obretro.app.view.openWebLink
import databinding.FragmentJoinSessionBinding
import navigation.JoinSessionArgs
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import spans.LinkClickableSpan

class JoinSessionFragment : Fragment() {
  private var binding: FragmentJoinSessionBinding? = null

  private val navArgs: JoinSessionArgs by navArgs()

  // Shares the view model of the enclosing session detail screen
  private val sessionDetailViewModel: SessionDetailViewModel by lazy {
    // The session id parameter is used only if the grandparent has no instance yet; otherwise the
    // existing view model is returned.
    requireParentFragment().requireParentFragment()
      .getViewModel<SessionDetailViewModel> { parametersOf(navArgs.sessionId) }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val viewBinding = FragmentJoinSessionBinding.inflate(layoutInflater, container, false)
    binding = viewBinding
    return viewBinding.root
  }

  override fun onDestroyView() {
    binding = null
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Non-null here because onCreateView set the binding before this callback.
    binding!!.also { viewBinding ->
      viewBinding.fragment = this
      ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root) { _, windowInsets ->
        val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Only the bottom padding follows the system bars inset; the other sides keep their
        // padding.
        viewBinding.root.updatePadding(bottom = systemBars.bottom)
        // Returned unconsumed, so child views still receive the insets.
        windowInsets
      }
      viewBinding.joinButton.setOnClickListener {
        sessionDetailViewModel.joinSession()
      }
      // The view's lifecycle owner makes data-bound LiveData stop updating once the view is
      // destroyed.
      viewBinding.lifecycleOwner = viewLifecycleOwner
      viewBinding.viewModel = sessionDetailViewModel

      // Make privacy and terms text links clickable
      viewBinding.labelTermsPrivacy.movementMethod = LinkMovementMethod.getInstance()
      // Remove the default text highlight when clicking on links
      viewBinding.labelTermsPrivacy.highlightColor = Color.TRANSPARENT
      // The link spans respond to taps only because LinkMovementMethod was set above.
      viewBinding.labelTermsPrivacy.setText(buildLinkedTerms(getString(R.string.message_terms_privacy)))
      // Called from onViewCreated, where the fragment view is already set, so this always takes
      // the detach-listener path.
      viewBinding.labelTermsPrivacy.clearClickableSpansWhenDetached()

      viewBinding.messageRecordingUse.movementMethod = LinkMovementMethod.getInstance()
      // Remove the default text highlight when clicking on links
      viewBinding.messageRecordingUse.highlightColor = Color.TRANSPARENT
      viewBinding.messageRecordingUse.setText(buildLinkedTerms(getString(R.string.message_kudo_recording_use)))
      viewBinding.messageRecordingUse.clearClickableSpansWhenDetached()

      // Only the done action returns true and is consumed; any other action returns false and
      // keeps its default handling.
      viewBinding.passwordField.setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          with(sessionDetailViewModel) {
            joinSession()
          }
          true
        } else {
          false
        }
      }
    }

    with(sessionDetailViewModel) {
      // Only true disables the button; false and null both leave it enabled.
      sessionEnterState.observe(viewLifecycleOwner) { isEntering ->
        binding?.joinButton?.isEnabled = isEntering != true
      }
      // Any enter event clears the password field's focus, whatever its payload.
      enterSessionEvent.observe(viewLifecycleOwner) {
        binding?.passwordField?.clearFocus()
      }
    }
  }

  /**
   * Removes every ClickableSpan from the text, at once if the view is not attached and the
   * fragment has no view, otherwise on its first detach. Only text stored as a SpannableString is
   * touched.
   */
  private fun TextView.clearClickableSpansWhenDetached() {
    if (!ViewCompat.isAttachedToWindow(this) && this@JoinSessionFragment.view == null) {
      if (this.text is SpannableString) {
        val spannableText = text as SpannableString
        // Spans are gathered over the whole range 0 to length and then removed one at a time.
        val spans = spannableText.getSpans(0, spannableText.length, ClickableSpan::class.java)
        for (span in spans) {
          spannableText.removeSpan(span)
        }
      }
      return
    }

    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
      override fun onViewAttachedToWindow(view: View) {}

      override fun onViewDetachedFromWindow(view: View) {
        // Because the listener removes itself first, only the first detach clears spans; after a
        // later re-attach the text keeps no links.
        removeOnAttachStateChangeListener(this)
        // The text is read at detach time, so this acts on whatever was set last, not on the text
        // present when the listener was added.
        if (text is SpannableString) {
          val spannableText = text as SpannableString
          val spans = spannableText.getSpans(0, spannableText.length, ClickableSpan::class.java)
          for (span in spans) {
            spannableText.removeSpan(span)
          }
        }
      }
    })
  }

  /**
   * Each label is searched case-insensitively from index 0, and only its first occurrence gets a
   * span. For example, if the label_terms_of_service text is 16 characters long and starts at
   * index 9, its span covers 9 up to 25. A label that is absent gets no span.
   */
  private fun buildLinkedTerms(stringToLink: String): SpannableStringBuilder {
    val termsOfServiceString = getString(R.string.label_privacy_policy)
    val privacyPolicyString = getString(R.string.label_terms_of_service)

    val termsOfServiceIndex = stringToLink.indexOf(privacyPolicyString, 0, true)
    val privacyPolicyIndex = stringToLink.indexOf(termsOfServiceString, 0, true)

    // With neither label found, the text is returned with no spans at all.
    if(termsOfServiceIndex == -1 && privacyPolicyIndex == -1){
      return SpannableStringBuilder().apply {
        append(stringToLink)
      }
    }

    return SpannableStringBuilder().apply {
      append(stringToLink)
      // termsOfServiceIndex marks where the label_terms_of_service text, held in
      // privacyPolicyString, was found, so the span length comes from that string. A tap opens the
      // terms web page.
      if (termsOfServiceIndex != -1) {
        setSpan(
          object : LinkClickableSpan() {
            override fun onClick(view: View) {
              openWebLink("https://static.meetings.example/english/terms/")
            }
          },
          termsOfServiceIndex,
          termsOfServiceIndex + privacyPolicyString.length,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
      }

      // In the mirror case, privacyPolicyIndex locates the label_privacy_policy text held in
      // termsOfServiceString, and a tap opens the privacy web page.
      if (privacyPolicyIndex != -1) {
        setSpan(
          object : LinkClickableSpan() {
            override fun onClick(view: View) {
              openWebLink("https://static.meetings.example/english/privacy/")
            }
          },
          privacyPolicyIndex,
          privacyPolicyIndex + termsOfServiceString.length,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
      }
    }
  }
}

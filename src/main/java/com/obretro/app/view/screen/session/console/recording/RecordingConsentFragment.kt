/*
 * Lets the user accept or decline data-collection consent for a meeting and relays the outcome to
 * the parent's MeetingConsoleViewModel. Accepting needs a confirmed dialog first, while declining
 * and confirmed accepts hand an UpdateDataCollectionConsentSubscription to
 * RecordingConsentViewModel. LiveData observers on that view model drive the dialog, notices,
 * progress and completion, and they forward the consent state. Meeting and user ids are read in
 * onCreate, before any view exists to send an update.
 */
package com.obretro.app.view.screen.session.console.recording

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.obretro.app.view.screen.session.console.MeetingConsoleViewModel
import com.obretro.app.view.showMessage
import com.obretro.app.view.themedInflater
import consent.RecordingConsentViewModel
import databinding.RecordingConsentBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecordingConsentFragment : Fragment() {

    companion object {
        const val DEFAULT_TAB = 0

        @JvmStatic
        fun showNotice(fragment: RecordingConsentFragment, message: String) {
            fragment.showMessage(
                message,
                onClickListener = {
                    if (fragment.isAdded) {
                        fragment.meetingConsoleViewModel.liveMeetingViewModel.onNoticeDismissed()
                    }
                }
            )
        }
    }

    /**
     * Assigned in onCreate; reading either lateinit before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var meetingId: String
    private lateinit var userId: String
    /**
     * Unlike the polls container, this looks only one parent level up for the shared view model.
     */
    private val meetingConsoleViewModel: MeetingConsoleViewModel by lazy {
        requireParentFragment().getViewModel<MeetingConsoleViewModel>()
    }
    private var binding: RecordingConsentBinding? = null

    private val consentViewModel: RecordingConsentViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or key both yield an empty string.
        meetingId = arguments?.getString("meeting_id", "") ?: ""
        userId = arguments?.getString("user_id", "") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        RecordingConsentBinding.inflate(themedInflater(layoutInflater), container, false).also { binding = it }.root

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.run {
            setViewModel(consentViewModel)

            acceptButton.setOnClickListener {
                updateDataCollectionConsent(true)
            }
            declineButton.setOnClickListener {
                updateDataCollectionConsent(false)
            }
        }
        // Comparing with true also ignores null values.
        consentViewModel.showConsentDialog.observe(viewLifecycleOwner) { show ->
            if (show == true) {
                consentViewModel.showConsentDialog.i(false)
                AlertDialog.Builder(requireActivity())
                    .setTitle("Data collection consent update")
                    .setMessage("It is helpful if you could allow us to collect data for the purpose of interaction learning and research.\n(You can always change your decision later on)")
                    .setPositiveButton("OK, I consent to data collecting") { _, _ ->
                        consentViewModel.consentConfirmed.i(true)
                        updateDataCollectionConsent(true)
                    }
                    .setNegativeButton("No, I don't") { _, _ ->
                        updateDataCollectionConsent(false)
                    }
                    .show()
            }
        }
        // Each notice goes through the companion showNotice with this fragment, so dismissing it
        // is guarded by isAdded.
        consentViewModel.noticeMessage.observe(viewLifecycleOwner) {
            showNotice(this, it)
        }
        consentViewModel.progressMessage.observe(viewLifecycleOwner) { message ->
            showProgress(message)
        }
        consentViewModel.updateFinished.observe(viewLifecycleOwner) { ready ->
            if (ready == true) {
                hideProgress {
                    // Only an explicit false skips recordingConsentUpdated; null passes, e.g. a
                    // direct decline before any dialog still triggers it.
                    if (consentViewModel.consentConfirmed.value != false) {
                        meetingConsoleViewModel.recordingConsentUpdated.i(Unit)
                    }
                    // Runs for every finished update, whatever the consent check above decided.
                    meetingConsoleViewModel.blurUpdate.i(false)
                }
            }
        }
        // Every consent state value is passed on unchanged to recordingConsentState.
        consentViewModel.consentState.observe(viewLifecycleOwner) { consent ->
            meetingConsoleViewModel.recordingConsentState.i(consent)
        }
    }

    // Granting consent needs a confirmed dialog first; otherwise the update is sent right away.
    private fun updateDataCollectionConsent(allow: Boolean) {
        with(consentViewModel) {
            // The send branch needs consentConfirmed.value to be exactly true; null or false with
            // allow opens the dialog instead, and allow=false always sends.
            if (allow && consentConfirmed.value != true) {
                showConsentDialog.i(true)
            } else {
                // This hands addDisposable the function object, not an active subscription; the
                // request is only created when it is invoked.
                addDisposable(
                    UpdateDataCollectionConsentSubscription(
                        this,
                        meetingId,
                        userId,
                        allow
                    )
                )
            }
        }
    }
}

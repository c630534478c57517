/*
 * Base fragment for entering and verifying a meeting ID. Subclasses decide whether a back button
 * shows and implement onSessionReceived. On first creation, a non-blank "meetingId" argument is
 * copied into the view model and verified at once; otherwise the user types into a data-bound
 * input. The binding exists only between onCreateView and onDestroyView. onViewCreated wires the
 * toolbar, the input listeners and the LiveData observers tied to the view lifecycle.
 */
package com.obretro.app.view.screen.meeting.verify

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obretro.app.model.KudoSession
import com.obretro.app.view.setVisible
import databinding.FragmentVerifyMeetingIdBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import verify.IntArgObserver
import verify.MeetingIdEditorActionListener
import verify.ServerInfoObserver
import verify.TextChangeObserver

abstract class AbstractVerifyMeetingIdFragment : Fragment() {

    private var binding: FragmentVerifyMeetingIdBinding? = null

    val viewModel: VerifyMeetingIdViewModel by viewModel()

    abstract fun showsBackButton(): Boolean

    abstract fun onSessionReceived(session: KudoSession)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is null only on a fresh creation, so a restored fragment does not
        // verify the argument again.
        if (savedInstanceState == null) {
            arguments?.getString("meetingId")?.let { meetingId ->
                if (meetingId.isNotBlank()) {
                    viewModel.meetingId.value = meetingId
                    viewModel.verifyMeetingId()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Giving the binding the view model and the view lifecycle owner lets layout expressions
        // read LiveData and update only while the view is alive.
        binding = FragmentVerifyMeetingIdBinding.inflate(inflater, container, false).apply {
            viewModel = this@AbstractVerifyMeetingIdFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        // Cleared because the fragment can outlive its view. The binding!! calls in onViewCreated
        // rely on onCreateView having run first.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.apply {
            toolbar.setVisible(showsBackButton())
            // The navigation listener is attached only when the back button is shown.
            if (showsBackButton()) {
                toolbar.setNavigationOnClickListener {
                    activity?.onBackPressed()
                }
            }

            meetingIdInput.setOnEditorActionListener(
                MeetingIdEditorActionListener(
                    binding = binding!!,
                    fragment = this@AbstractVerifyMeetingIdFragment
                )
            )
            meetingIdInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun afterTextChanged(s: Editable?) = Unit

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    // When exactly 13 characters arrive in one change, such as a paste, the
                    // meeting ID becomes the whole field text minus its first character. For
                    // example, "X123456789012" becomes "123456789012".
                    if (count == 13) {
                        this@AbstractVerifyMeetingIdFragment.viewModel.meetingId.value =
                            text?.subSequence(1, text.length)?.toString()
                    }
                }
            })
        }

        // LiveData observing
        viewModel.apply {
            // Observing with viewLifecycleOwner removes these observers when the view is
            // destroyed, so they are not duplicated when the view is recreated.
            serverInfo.observe(viewLifecycleOwner, ServerInfoObserver(fragment = this@AbstractVerifyMeetingIdFragment))
            errorMessage.observe(viewLifecycleOwner, IntArgObserver(1, this@AbstractVerifyMeetingIdFragment))
            session.observe(viewLifecycleOwner, TextChangeObserver(2, this@AbstractVerifyMeetingIdFragment))
        }
    }
}

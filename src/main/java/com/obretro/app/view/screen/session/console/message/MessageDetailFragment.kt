/*
 * Shows the conversation with one chat participant: a bottom-anchored list that requests more
 * messages when its end is reached, an input field with a send button, and an optional To label. F
 * resolves the participant before the view exists. The lazily built MessageDetailViewModel then
 * reads it along with the meeting and session credentials and the session controller. After setup,
 * viewState fills the adapter, loadState is passed to it, and chatState.messageSent hides the
 * keyboard and clears the input.
 */
package com.obretro.app.view.screen.session.console.message

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.e0_2
import chat.GetMessagesRequest
import chat.MessageAdapter
import chat.MessageDetailFragmentArgs
import chat.MessageItemDecoration
import chat.MessageListDecoration
import com.heapanalytics.android.internal.HeapInternal
import com.obretro.app.R
import com.obretro.app.view.MainActivityViewModel
import com.obretro.app.view.element.endlessrecyclerview.EndlessRecyclerAdapter
import com.obretro.app.view.element.endlessrecyclerview.EndlessRecyclerView
import com.obretro.app.view.screen.session.console.MeetingConsoleViewModel
import com.obretro.app.view.themedInflater
import databinding.FragmentMessageDetailBinding
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class MessageDetailFragment : Fragment() {
    private val meetingConsoleViewModel: MeetingConsoleViewModel by lazy {
        Z().Z().Z().Z().getViewModel<MeetingConsoleViewModel>()
    }
    private val activityViewModel: MainActivityViewModel by lazy {
        X().getViewModel<MainActivityViewModel>()
    }
    /**
     * First accessed in onViewCreated, after F has set participant; the parametersOf order must
     * match the view model's Koin definition, and participant is passed even if still null.
     */
    private val messageDetailViewModel: MessageDetailViewModel by lazy {
        getViewModel<MessageDetailViewModel> {
            parametersOf(meetingConsoleViewModel.meetingCredential,
                meetingConsoleViewModel.sessionCredential,
                participant,
                meetingConsoleViewModel.sessionController)
        }
    }

    override fun F(savedInstanceState: Bundle?) {
        super.F(savedInstanceState)
        // The participant from MessageDetailFragmentArgs wins; if that yields null, the current
        // chatState selection is used instead.
        participant = k?.let { MessageDetailFragmentArgs.fromBundle(it).chatParticipant }
            ?: meetingConsoleViewModel.chatState.selection.participant
    }

    private var participant: ChatParticipant? = null
    /**
     * Non-null only between onCreateView and I(); onViewCreated relies on that with !!, while the
     * messageSent observer uses a safe call.
     */
    private var binding: FragmentMessageDetailBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentMessageDetailBinding.inflate(themedInflater(inflater), container, false)
        .apply {
            binding = this
        }.root

    override fun I() {
        binding = null
        super.I()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = MessageAdapter(meetingConsoleViewModel.meetingCredential.userId)
        val layoutManager = LinearLayoutManager(Y()).apply {
            // Lays items out from the bottom, so a short conversation sits next to the input with
            // the last item at the end.
            stackFromEnd = true
        }
        binding!!.run {
            toolbar?.setNavigationOnClickListener { X().onBackPressed() }
            recyclerView.also {
                it.g(MessageItemDecoration(Y()))
                it.g(MessageListDecoration())
                it.layoutManager = layoutManager
                (it.itemAnimator as e0_2?)?.g = false
                it.adapter = adapter

                it.setBottomReachedListener(object :
                    EndlessRecyclerView.OnBottomReachedListener {
                    override fun onBottomReached() {
                        // Once loadState is FINISHED, reaching the bottom requests nothing more.
                        // Each request asks for paginator.page, whereas the initial request always
                        // asks for page 1.
                        if (messageDetailViewModel.loadState.value != EndlessRecyclerAdapter.State.FINISHED) {
                            messageDetailViewModel.execute {
                                messageDetailViewModel.paginator.loadMore {
                                    messageDetailViewModel.messageRepository.getMessages(
                                        GetMessagesRequest.Query(
                                            messageDetailViewModel.meetingCredential.meetingId,
                                            messageDetailViewModel.participant.name,
                                            messageDetailViewModel.meetingCredential.userId,
                                            messageDetailViewModel.paginator.page,
                                            messageDetailViewModel.paginator.pageSize,
                                            messageDetailViewModel.credential.userId
                                        )
                                    )
                                }
                            }
                        }
                    }
                })
            }

            // Stays disabled until InputTextWatcher sees non-blank text.
            sendButton.isEnabled = false
            HeapInternal.instrument_android_widget_TextView_addTextChangedListener(
                editTextMessage,
                InputTextWatcher(this)
            )
            sendButton.setOnClickListener {
                // Sends the text untrimmed; clearing the field is left to the messageSent observer
                // below.
                messageDetailViewModel.sendMessage(editTextMessage.text.toString())
            }

            textViewTo?.let { label ->
                label.setOnClickListener { X().onBackPressed() }
                val builder = SpannableStringBuilder(getString(R.string.label_to))
                builder.append(" ")
                // The grey span covers only the label and its trailing space;
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the participant name appended afterwards from
                // taking the colour.
                builder.setSpan(
                    ForegroundColorSpan(Color.parseColor("#CBCBCB")),
                    0,
                    builder.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                HeapInternal.suppress_android_widget_TextView_setText(
                    label,
                    builder.append(participant?.name)
                )
            }
        }
        messageDetailViewModel.viewState.observe(viewLifecycleOwner, {
            when (it) {
                is MessageDetailViewState.Reloaded -> {
                    // A full reload replaces the list and jumps to the last item, e.g. 20 messages
                    // scroll to position 19.
                    adapter.setItems(it.messages)
                    layoutManager.scrollToPosition(adapter.itemCount - 1)
                }
                is MessageDetailViewState.Loaded -> {
                    // A further page is inserted at position 0, with no scroll.
                    adapter.addItems(it.messages, 0)
                }
                else -> {
                }
            }
        })
        messageDetailViewModel.loadState.observe(viewLifecycleOwner, {
            adapter.updateState(it)
        })
        meetingConsoleViewModel.chatState.messageSent.observe(viewLifecycleOwner, {
            // The keyboard is hidden only when the focused view still holds focus; the text is
            // cleared either way.
            X().currentFocus?.let { focusedView ->
                if (focusedView.hasFocus()) {
                    focusedView.clearFocus()
                    val inputMethodManager =
                        Y().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(
                        focusedView.windowToken,
                        0
                    )
                }
            }
            binding?.editTextMessage?.setText("")
        })
    }

    /**
     * Keeps the send button in step with the text: an empty field or "  " disables it, "hi"
     * enables it, and a null Editable leaves it unchanged.
     */
    class InputTextWatcher(private val binding: FragmentMessageDetailBinding) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            if (s != null) {
                binding.sendButton.isEnabled = !s.isBlank()
            }
        }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

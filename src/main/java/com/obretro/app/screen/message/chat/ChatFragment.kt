/*
 * Shows one chat conversation in the session console. The chat type argument picks what it is: the
 * participants group, the support group, or a personal chat with one friend. newInstance packs the
 * session, friend and type into arguments, and onCreate reads them back. onActivityCreated then
 * injects the presenter through a Dagger component, wires the buttons and sets up the list and its
 * adapter. The presenter answers through the ChatContract.View callbacks here, which replace,
 * extend or append to the adapter's collection, and scrolling to the top asks it for one more
 * page.
 */
package com.obretro.app.screen.message.chat

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.obretro.app.R
import com.obretro.app.base.OTFragment
import com.obretro.app.data.model.chat.ChatMessage
import com.obretro.app.screen.poll.list.ChatContract
import com.obretro.app.screen.poll.list.DaggerChatComponent
import com.obretro.app.screen.session.console.SessionConsoleActivity
import com.obretro.app.util.SessionSection
import com.obretro.app.util.SessionType
import javax.inject.Inject

/**
 * Argument keys shared by newInstance, which writes them, and onCreate, which reads them, so a key
 * renamed in one place must be renamed in both.
 */
private const val ARG_CHAT_TYPE = "chatType"
private const val ARG_FRIEND_ID = "friendID"
private const val ARG_FRIEND_NAME = "friendName"
private const val ARG_FRIEND_CONNECTION_ID = "friendConnectionId"
private const val ARG_SESSION_ID = "sessionID"

class ChatFragment : OTFragment(), ChatContract.View {
    @Inject
    lateinit var presenter: ChatPresenter
    lateinit var adapter: MessageAdapter
    private var sessionID: String? = null
    private var friendId: String? = null
    private var friendName: String = ""
    private var friendConnectionId: String? = null
    /**
     * Falls back to the participants group chat when the arguments carry no chat type.
     */
    var type: Int = TYPE_PARTICIPANTS_GROUP

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_chat, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // sessionID and friendId may be null here, but onActivityCreated unwraps both with !!, so
        // a fragment built without newInstance and lacking them throws a NullPointerException
        // there.
        sessionID = requireArguments().getString(ARG_SESSION_ID)
        friendId = requireArguments().getString(ARG_FRIEND_ID)
        friendName = requireArguments().getString(ARG_FRIEND_NAME, "")
        friendConnectionId = requireArguments().getString(ARG_FRIEND_CONNECTION_ID)
        type = requireArguments().getInt(ARG_CHAT_TYPE, TYPE_PARTICIPANTS_GROUP)
    }

    private val keyboardLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {

        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val contentView = requireView().findViewById(R.id.container) as ConstraintLayout
        contentView.viewTreeObserver.addOnGlobalLayoutListener(
            keyboardLayoutListener
        )
        // Injection happens here rather than in onCreate, so presenter is only usable from this
        // point on; onResume runs later in the lifecycle and can rely on it.
        DaggerChatComponent.builder()
            .repositoryComponent(getRepositoryComponent())
            .chatPresenterModule(
                ChatPresenterModule(
                    this, otService, sessionID!!,
                    getOTSessionId(), pref.getStringValue("user_id_v1"), friendId!!,type
                )
            ).build().inject(this)

        requireView().findViewById<TextView>(R.id.toLabel).text =
            getString(R.string.label_to_user, friendName)

        requireView().findViewById<TextView>(R.id.toLabel).setOnClickListener {
            // The safe cast to a nullable type yields null when the fragment is detached, so the
            // click then does nothing.
            val activity = context as SessionConsoleActivity?
            if (activity != null) {
                activity.popFragmentStack()
                activity.showSection(SessionSection.MESSAGES, true)
            }
        }

        requireView().findViewById<ImageView>(R.id.close).setOnClickListener {
            val activity = context as SessionConsoleActivity?
            if (activity != null) {
                // The current chat user is cleared before the fragment is popped; the label click
                // above pops without clearing it.
                otService.currentChatUserId = ""
                activity.popFragmentStack()
            }
        }
        requireView().findViewById<ImageView>(R.id.send).setOnClickListener {
            val code = requireView().findViewById<EditText>(R.id.messageInput)
            val text = code.text.toString().trim()

            // Maps the chat type to the outgoing message type: 0 gives MSG_TYPE_EVERYONE, 1 gives
            // MSG_TYPE_SUPPORT, and any other value, including TYPE_PERSONAL, gives
            // MSG_TYPE_PRIVATE.
            val messageType= if(type==TYPE_PARTICIPANTS_GROUP) MSG_TYPE_EVERYONE else if(type==TYPE_SUPPORT_GROUP) MSG_TYPE_SUPPORT else
                MSG_TYPE_PRIVATE

            // Whitespace-only input trims to empty and is not sent. The input box is cleared only
            // later, in onMessageSent.
            if (text.isNotEmpty()) {
                var name = pref.getStringValue("first_name_v1") +" " + pref.getStringValue("last_name_v1")

                // If the host is not a SessionConsoleActivity, the safe cast gives null, and null
                // is not equal to Normal. In that case, as in any non-Normal session, the display
                // name replaces the first and last name.
                if ((activity as? SessionConsoleActivity)?.sessionType != SessionType.Normal ) {
                    name=pref.getStringValue("display_name_v1")
                }
                presenter.sendMessage(name,text,messageType, friendConnectionId)
            }
        }


        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Items are laid out from the top; keeping the newest message in view is left to
        // scrollToBottom.
        layoutManager.stackFromEnd = false

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager

        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(@Suppress("UNREACHABLE_CODE")
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newScrollState: Int) {
                super.onScrollStateChanged(recyclerView, newScrollState)
                // If we haven't hit the end yet, calculate whether we need to load more
                val itemCount = layoutManager.itemCount
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

                // Loads another page only when the first item is visible and the list is already
                // full enough for the pages fetched so far. For example, with pageToLoad 3 and
                // perPage 20, it needs at least (3 - 1) * 20 = 40 items. The loading and last-page
                // flags keep repeated scroll events from starting overlapping or useless requests.
                if (!presenter.isLoadingMessages && !presenter.isLastPage && firstVisibleItem == 0 && itemCount >= (presenter.pageToLoad - 1) * presenter.perPage) {
                    Log.d("myLog_scroll","This is a debug log"+presenter.pageToLoad)
                    presenter.fetchMessages(false)
                }
            }
        })

        // The current user's id is handed to the adapter, which uses the same preference key as
        // the sender checks in appendNewMessage.
        adapter = MessageAdapter(requireContext(), pref.getStringValue("user_id_v1"))
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter =  adapter
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, with true; the scroll listener passes false for later pages.
        presenter.fetchMessages(true)
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the fragment leaves the foreground.
        hideSoftInput()
    }

    override fun onDestroyView() {
        activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(
            keyboardLayoutListener
        )
        super.onDestroyView()
    }

    override fun showLoader(show: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.progress).visibility =
            if (show) View.VISIBLE else View.GONE
    }

    override fun onMessageSent(message: ChatMessage) {

        requireView().findViewById<EditText>(R.id.messageInput).setText("")
        // The sent message goes through the same filter as incoming ones; it is kept because its
        // sender id matches the current user.
        appendNewMessage(message)
    }

    override fun showSnackbar(message: String) {
        Snackbar.make(
            requireView().findViewById(R.id.container),
            message, Snackbar.LENGTH_SHORT
        ).show()
    }

    override fun showNetworkConnectionError(error: String) {
        Snackbar.make(
            requireView().findViewById(R.id.container),
            error, Snackbar.LENGTH_LONG
        ).show()
    }

    override fun appendNewMessage(message: ChatMessage) {

        // A message is shown if any of three cases holds: it is a group message of this group's
        // kind, a personal message from this friend to the current user, or a message sent by the
        // current user. Anything else is dropped.
        var handled = true
        try {

            // Group messages match only on message type. For example, in a support chat (type 1),
            // a message of type MSG_TYPE_EVERYONE fails this test and falls through to the sender
            // checks.
            if ( (type==TYPE_PARTICIPANTS_GROUP && message.type==MSG_TYPE_EVERYONE) || (type==TYPE_SUPPORT_GROUP && message.type==MSG_TYPE_SUPPORT) )
            {
                // Group message for the open group chat
            }
            else if (type==TYPE_PERSONAL && friendId == message.data_2?.senderId && pref.getStringValue(
                    "user_id_v1") == message.data_2?.receiverId) {
                // Personal message from the chat partner to the current user
            }
            else if (pref.getStringValue("user_id_v1") == message.data_2?.senderId) {
                // Message sent by the current user
            } else {
                handled = false
            }

            if (handled) {
                adapter.addToCollection(message)
                scrollToBottom()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun isActive(): Boolean {
        // Reports activity by visibility, so a fragment that is added but hidden counts as
        // inactive.
        return this.isVisible
    }

    override fun replaceMessageList(messages: List<ChatMessage>?) {
        // A null list returns early and leaves the current collection as it is.
        var list = messages ?: return

        adapter.setCollection(list)
        // Jumps to the newest message after a full reload, unlike appendMessageList, which leaves
        // the scroll position unchanged.
        scrollToBottom()
    }

    override fun appendMessageList(messages: List<ChatMessage>?) {
        var list = messages ?: return
        adapter.addToCollection(list)
    }

    private fun scrollToBottom() {
        // Guards against an empty list, where itemCount - 1 would be -1.
        if (adapter.itemCount >= 1) {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).smoothScrollToPosition(adapter.itemCount - 1)
        }
    }

    private fun hideSoftInput() {
        val context = this.context
        // With no context, the fragment is detached and there is no keyboard to hide.
        context?.let {
            val imm: InputMethodManager =
                it.getSystemService(
                    Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.messageInput).windowToken, 0);
        }
    }

    companion object {
        const val TAG = "ChatFragment"
        const val TYPE_PARTICIPANTS_GROUP = 0
        const val TYPE_SUPPORT_GROUP = 1
        const val TYPE_PERSONAL = 2

        const val MSG_TYPE_EVERYONE = "AskQuestion"
        const val MSG_TYPE_SUPPORT = "SpeakersOperators"
        const val MSG_TYPE_PRIVATE = "PersonalMessage"

        fun newInstance(
            sessionId: String,
            type: Int,
            friendId: String,
            friendName: String,
            friendConnectionId: String? = null
        ): ChatFragment {
            // sessionId and friendId are non-null parameters, which satisfies the !! checks in
            // onActivityCreated. friendConnectionId may be null and is passed unchanged to
            // sendMessage.
            val args = Bundle().apply {
                putString(ARG_SESSION_ID, sessionId)
                putString(ARG_FRIEND_ID, friendId)
                putString(ARG_FRIEND_NAME, friendName)
                putSerializable(ARG_FRIEND_CONNECTION_ID, friendConnectionId)
                putInt(ARG_CHAT_TYPE, type)
            }

            var pairedListFragment = ChatFragment().apply {
            }

            pairedListFragment.arguments = args

            return pairedListFragment
        }
    }
}

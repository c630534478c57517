package com.obretro.app.screen.message.user

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obretro.app.R
import com.obretro.app.base.OTFragment
import com.obretro.app.screen.poll.list.ChatUserContract
import com.obretro.app.screen.poll.list.ChatUserPresenter
import com.obretro.app.screen.poll.list.ChatUserPresenterModule
import com.obretro.app.screen.poll.list.DaggerChatUserComponent
import com.obretro.app.screen.session.console.SessionConsoleActivity
import com.obretro.app.util.view.EmptyStateRecyclerView
import com.opentok.android.Connection
import javax.inject.Inject

private const val ARG_SESSION_ID = "session_id"

class ChatUserFragment : OTFragment(), ChatUserContract.View,
    UserListAdapter.UserSelectListener {

    lateinit var adapter: UserListAdapter
    @Inject
    lateinit var presenter: ChatUserPresenter
    private var alreadyLoaded = false


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_chat_user_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (!alreadyLoaded) {
            alreadyLoaded = true
            // initialise dagger
            DaggerChatUserComponent.builder().chatUserPresenterModule(ChatUserPresenterModule(this,
                otService
            )).build().inject(this)
        }

        adapter = UserListAdapter(requireContext(), this)

        requireView().findViewById<ImageView>(R.id.close).setOnClickListener { (context as SessionConsoleActivity).popFragmentStack() }
        requireView().findViewById<View>(R.id.participantsGroupChat).setOnClickListener {
            if (context != null) {
                (context as SessionConsoleActivity).showChatScreen(0, "participants-group", "All Participants")
                presenter.setMessageToViewed("participants-group")
            }
        }

        requireView().findViewById<View>(R.id.supportGroupChat).setOnClickListener {
            if (context != null) {
                (context as SessionConsoleActivity).showChatScreen(1, "support-group", "Technical Support")
                presenter.setMessageToViewed("support-group")
            }
        }
        requireView().findViewById<EmptyStateRecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        requireView().findViewById<EmptyStateRecyclerView>(R.id.recyclerView).adapter = adapter
        requireView().findViewById<EditText>(R.id.query).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (requireView().findViewById<EditText>(R.id.query) != null)
                    adapter.filterData(requireView().findViewById<EditText>(R.id.query).text.toString().trim())
            }

        })

    }

    override fun onResume() {
        super.onResume()
        otService.currentChatUserId = ""
        presenter.fetchUserList()
    }

    override fun isActive(): Boolean {
        return isAdded
    }

    override fun showParticipantList(data: HashMap<String, Connection>, newMessageSet: HashSet<String>, msgLog: HashMap<String, String>) {
        adapter.setUserData(data, newMessageSet, msgLog)
    }

    override fun showGroupIndicator(type: Int, show: Boolean) {
        if (type == 0) {
            requireView().findViewById<Group>(R.id.participantsIndicatorGroup).visibility = if (show) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } else if (type == 1) {
            requireView().findViewById<Group>(R.id.supportIndicatorGroup).visibility = if (show) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun onUserSelected(id: String, name: String, connectionId: String) {
        if (context != null) {
            (context as SessionConsoleActivity).showChatScreen(2, id, name, connectionId)
            presenter.setMessageToViewed(id)
        }
    }

    companion object {
        const val TAG = "ChatUserFragment"
    }
}

/*
 * Lets the user pick a server, but sends a logged-in user's pick through a confirmation dialog
 * that ends in logout. A logged-in tap stores the ServerInfo in the fragment-level
 * ServerSelectionViewModel and shows the dialog. onPositiveClick later reads it back, applies it
 * on the activity-wide MainActivityViewModel and logs out. A logged-out tap applies the server
 * directly. Server options, language selection and loading state feed callbacks registered in
 * onViewCreated.
 */
package com.obretro.app.view.screen.setting.server

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.j_2
import androidx.fragment.app.Fragment
import binding.FragmentSelectServerBinding
import com.obretro.app.R
import com.obretro.app.view.MainActivityViewModel
import com.obretro.app.view.logoutUser
import com.obretro.app.view.showDialog
import com.obretro.app.view.screen.MyDialogFragment
import consent.ConsentDeclineListener
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import kotlin.LazyThreadSafetyMode
import listener.OnItemClickListener
import message.MessageDetailViewModel
import model.ServerInfo
import n4.q
import observer.DataObserver
import org.otwebrtc.e0_2
import serverlist.ServerAdapter
import serverlist.ServerSelectionViewModel

class SelectServerFragment : Fragment(), MyDialogFragment.DialogListener {

    private var binding: FragmentSelectServerBinding? = null
    private val viewModel: MainActivityViewModel by lazy {
        org.koin.android.viewmodel.ext.android.a_2.a(requireActivity(), MainActivityViewModel::class)
    }
    /**
     * Built from this fragment's viewModelStore, so the pending choice lives apart from the
     * activity-wide model. NONE skips locking, which relies on it being touched only from the
     * click and dialog callbacks here.
     */
    private val serverSelectionViewModel: ServerSelectionViewModel by lazy(LazyThreadSafetyMode.NONE) {
        q(this, { cd.a_2(viewModelStore) }, ServerSelectionViewModel::class, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSelectServerBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Safe call: if this binding has no toolbar, no navigation listener is set.
        binding!!.toolbar?.setNavigationOnClickListener(ConsentDeclineListener(6, this))

        val serverAdapter = ServerAdapter()
        serverAdapter.onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(item: Any?) {
                val serverInfo = item as ServerInfo
                // A logged-in user confirms the change first; the choice waits in serverSelectionViewModel
                if (viewModel.userManager.isLoggedIn()) {
                    serverSelectionViewModel.selectedServer = serverInfo
                    // The answer is expected through this fragment's
                    // MyDialogFragment.DialogListener methods below, which read back the server
                    // just stored.
                    showDialog(
                        this@SelectServerFragment,
                        getString(R.string.message_change_server),
                        getString(R.string.label_change_server),
                        getString(R.string.label_cancel),
                        getString(R.string.label_change_server_question)
                    )
                } else {
                    viewModel.setAppServer(serverInfo)
                }
            }
        }
        binding!!.recyclerView.adapter = serverAdapter
        binding!!.swipeRefresh.setOnRefreshListener(MessageDetailViewModel(5, this))

        viewModel.serverOptions.e(viewLifecycleOwner, j_2(26, serverAdapter))
        viewModel.languageSelection.e(viewLifecycleOwner, DataObserver(5, this))
        viewModel.loadingState.e(viewLifecycleOwner, e0_2(this))
    }

    override fun onPositiveClick() {
        // Null when no logged-in tap stored a server; in that case neither the server change nor
        // the userManager logout happens.
        serverSelectionViewModel.selectedServer?.let {
            viewModel.setAppServer(it)
            viewModel.userManager.logout().a(LambdaObserver(xa.a_2.c, xa.a_2.d))
        }
        // Runs even if no server was pending, and is skipped only when the fragment has no
        // context, as after detaching.
        getContext()?.let { context ->
            logoutUser(context)
        }
    }

    /**
     * Cancel leaves selectedServer as stored; the next logged-in tap overwrites it before the
     * dialog is shown again.
     */
    override fun onNegativeClick() {
    }
}

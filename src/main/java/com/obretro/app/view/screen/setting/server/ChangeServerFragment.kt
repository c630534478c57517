/*
 * Shows the available servers and applies a tapped one at once through the activity-scoped
 * MainActivityViewModel, with no login check or confirmation step. onViewCreated wires the
 * toolbar, the ServerAdapter click handler and a pull-to-refresh listener. It then registers
 * callbacks on serverOptions, languageSelection and loadingState, passing viewLifecycleOwner to
 * each. The binding exists only between onCreateView and onDestroyView.
 */
package com.obretro.app.view.screen.setting.server

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.g_2
import androidx.biometric.h_2
import androidx.fragment.app.Fragment
import binding.FragmentChangeServerBinding
import click.ViewClickListener
import com.obretro.app.view.MainActivityViewModel
import listener.OnItemClickListener
import message.MessageDetailViewModel
import model.ServerInfo
import serverlist.ServerAdapter
import state.ConsentStateObserver

class ChangeServerFragment : Fragment() {

    private var binding: FragmentChangeServerBinding? = null
    /**
     * Resolved lazily on first use; requireActivity throws if the fragment is not attached by
     * then.
     */
    private val viewModel: MainActivityViewModel by lazy {
        org.koin.android.viewmodel.ext.android.a_2.a(requireActivity(), MainActivityViewModel::class)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChangeServerBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not keep the destroyed view hierarchy alive until
        // onCreateView runs again.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.toolbar.setNavigationOnClickListener(ViewClickListener(14, this))

        val serverAdapter = ServerAdapter()
        serverAdapter.onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(item: Any?) {
                // Any item that is not a ServerInfo makes this cast throw, so the adapter must
                // only deliver ServerInfo rows.
                val serverInfo = item as ServerInfo
                viewModel.setAppServer(serverInfo)
            }
        }
        binding!!.recyclerView.adapter = serverAdapter
        binding!!.swipeRefresh.setOnRefreshListener(ConsentStateObserver(22, this))

        viewModel.serverOptions.e(viewLifecycleOwner, g_2(26, serverAdapter))
        viewModel.languageSelection.e(viewLifecycleOwner, h_2(24, this))
        viewModel.loadingState.e(viewLifecycleOwner, MessageDetailViewModel(4, this))
    }
}

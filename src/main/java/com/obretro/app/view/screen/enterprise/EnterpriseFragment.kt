/*
 * A screen where the user types a server address; submitting from the keyboard asks
 * EnterpriseViewModel to fetch that server's info. The fetched ServerInfo is observed and routes
 * to sign-in when the server is configured, or to email verification otherwise, passing the
 * address along. Both error streams are shown as messages.
 */
package com.obretro.app.view.screen.enterprise

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import databinding.FragmentEnterpriseBinding
import model.ServerInfo
import org.koin.androidx.viewmodel.ext.android.viewModel

class EnterpriseFragment : Fragment() {

    private val viewModel by viewModel<EnterpriseViewModel>()

    private var binding: FragmentEnterpriseBinding? = null

    private var handledServerInfo: ServerInfo? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            FragmentEnterpriseBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.apply {
            viewModel = this@EnterpriseFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
            // Any editor action submits, whatever its id, and returning true consumes it.
            serverAddressInput.setOnEditorActionListener { input, _, _ ->
                onServerAddressInputSubmit(input)
                true
            }
            toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        }
        viewModel.apply {
            serverInfo.observe(viewLifecycleOwner, ::onServerInfoObserve)
            errorMessage.observe(viewLifecycleOwner, ::showErrorMessage)
            errorMessageId.observe(viewLifecycleOwner, ::showErrorMessage)
        }
    }

    private fun onServerAddressInputSubmit(view: View) {
        view.apply {
            clearFocus()
        }
        viewModel.fetchServerInfo()
    }

    private fun onServerInfoObserve(info: ServerInfo) {
        // LiveData redelivers its latest value to each new observer. When the view is recreated
        // after coming back to this screen, that same object would trigger the navigation again.
        // The identity check skips it because this field outlives the view.
        if (info === handledServerInfo) return
        handledServerInfo = info
        val direction = if (info.isConfigured) EnterpriseFragmentDirections.actionEnterpriseToSignIn(info.serverAddress!!)
        else EnterpriseFragmentDirections.actionEnterpriseToEmailVerification(info.serverAddress!!)
        findNavController().navigate(direction)
    }
}

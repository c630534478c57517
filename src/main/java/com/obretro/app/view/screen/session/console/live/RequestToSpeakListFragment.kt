/*
 * Shows the request-to-speak queue for the live meeting, with pull-to-refresh, a point-of-order
 * button and a point-of-order notice whose visibility is toggled. Creating the view clears the
 * pointOfOrderAlert flag, binds the list to requestList and asks the view model to refresh once. A
 * swipe calls the same refresh. The notice follows showPointOfOrderAlert.
 */
package com.obretro.app.view.screen.session.console.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.obretro.app.R
import com.obretro.app.view.wrapInflater
import com.obretro.app.view.screen.session.console.MeetingConsoleViewModel
import console.RequestToSpeakAdapter
import console.RequestToSpeakDecoration
import databinding.FragmentRequestToSpeakListBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel

class RequestToSpeakListFragment : Fragment() {
    private val meetingConsoleViewModel by lazy {
        requireParentFragment().requireParentFragment().getViewModel<MeetingConsoleViewModel>()
    }
    private var _binding: FragmentRequestToSpeakListBinding? = null
    private val binding get() = _binding!!
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding =
            FragmentRequestToSpeakListBinding.inflate(wrapInflater(inflater), container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Runs on every view creation, so each return to this list resets the flag to false.
        meetingConsoleViewModel.pointOfOrderAlert.value = false
        val adapter = RequestToSpeakAdapter()
        // The binding field is nullable because view binding makes a view nullable when some
        // layout configurations lack it; where it is missing, no button is wired.
        binding.btnPointOfOrder?.setOnClickListener {
            findNavController().navigate(R.id.askForPermissionFragment)
        }
        binding.wrap.addItemDecoration(RequestToSpeakDecoration(this))
        binding.wrap.adapter = adapter
        // The refreshed data reaches the adapter through the requestList observer below.
        binding.refresh.setOnRefreshListener {
            meetingConsoleViewModel.refreshRequestList()
        }

        meetingConsoleViewModel.requestToSpeakStateHolder.apply {
            requestList.observe(viewLifecycleOwner) { list ->
                adapter.submitList(list)
            }
            // Even with empty bodies, these observers keep the LiveData active while the view is
            // started.
            status.observe(viewLifecycleOwner) {}
            pushError.observe(viewLifecycleOwner) {}
        }

        // Null counts as hidden; only true shows the notice.
        meetingConsoleViewModel.showPointOfOrderAlert.observe(viewLifecycleOwner) { showAlert ->
            binding.pointOfOrderRequest?.isVisible = showAlert == true
        }
        // Called after the observers are attached, so the fetched list reaches the adapter through
        // requestList.
        meetingConsoleViewModel.refreshRequestList()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

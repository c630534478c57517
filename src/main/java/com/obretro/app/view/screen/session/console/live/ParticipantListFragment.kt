/*
 * Lists the participants connected to the live meeting in a RecyclerView fed by the attendee state
 * holder's connectedParticipant LiveData. As a page of the attendee pager it is a child of that
 * pager host, so it walks three parent levels to reach the fragment that scopes the shared meeting
 * console view model. Change animations are turned off, so updated rows redraw in place without a
 * fade.
 */
package com.obretro.app.view.screen.session.console.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.SimpleItemAnimator
import com.obretro.app.view.wrapInflater
import com.obretro.app.view.screen.session.console.MeetingConsoleViewModel
import console.ParticipantListDecoration
import console.ViewerListAdapter
import databinding.FragmentParticipantListBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ParticipantListFragment : Fragment() {
    private var _binding: FragmentParticipantListBinding? = null
    private val binding get() = _binding!!

    private val meetingConsoleViewModel by lazy {
        requireParentFragment().requireParentFragment().requireParentFragment()
            .getViewModel<MeetingConsoleViewModel>()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentParticipantListBinding.inflate(wrapInflater(inflater), container, false)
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
        // A new adapter for each view, so rows from a destroyed view are never carried over.
        val adapter = ViewerListAdapter()
        binding.recyclerView.adapter = adapter
        // Added once per onViewCreated; the RecyclerView is new each time, so decorations do not
        // pile up.
        binding.recyclerView.addItemDecoration(ParticipantListDecoration(this))
        // The cast assumes a SimpleItemAnimator, as the default animator is; a null animator skips
        // the block.
        binding.recyclerView.itemAnimator?.apply { (this as SimpleItemAnimator).supportsChangeAnimations = false }

        // Each emission replaces the whole list shown by the adapter.
        meetingConsoleViewModel.attendeeStateHolder.connectedParticipant.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

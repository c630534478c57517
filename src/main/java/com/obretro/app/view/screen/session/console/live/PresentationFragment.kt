/*
 * Displays the live meeting's presentation by putting render views from the presentation state
 * holder into one of two containers, one for screen share and one for a snapshot. When a
 * screen-share view arrives the snapshot container is emptied first, and the reverse happens when
 * a snapshot arrives. The view model is reached four parent levels up, the same scope the other
 * console screens use.
 */
package com.obretro.app.view.screen.session.console.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.obretro.app.view.wrapInflater
import com.obretro.app.view.screen.session.console.MeetingConsoleViewModel
import databinding.FragmentPresentationBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel

class PresentationFragment : Fragment() {
    private var _binding: FragmentPresentationBinding? = null
    private val binding get() = _binding!!

    private val meetingConsoleViewModel by lazy {
        requireParentFragment().requireParentFragment().requireParentFragment()
            .requireParentFragment().getViewModel<MeetingConsoleViewModel>()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentPresentationBinding.inflate(wrapInflater(layoutInflater), container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The render views are held by the view model and outlive this view, so they are detached
        // here; a View can have only one parent, and re-adding one still attached to an old
        // container would throw.
        binding.wrapScreenShare.removeAllViews()
        binding.wrapScreenShot.removeAllViews()
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        meetingConsoleViewModel.presentationStateHolder.renders.apply {
            // On a recreated view, LiveData redelivers its latest value and re-attaches the same
            // render that onDestroyView detached.
            shareView.observe(viewLifecycleOwner, Observer {
                // Null emissions are ignored and leave the current render in place.
                if (it != null) {
                    removeSnapshotTrack()
                    addCSTrack(it)
                }
            })

            snapshotView.observe(viewLifecycleOwner, Observer {
                if (it != null) {
                    removeCSTrack()
                    addSnapshotTrack(it)
                }
            })
        }
    }

    private fun removeCSTrack() {
        binding.wrapScreenShare.removeAllViews()
    }

    private fun removeSnapshotTrack() {
        binding.wrapScreenShot.removeAllViews()
    }

    private fun addSnapshotTrack(render: View) {
        binding.wrapScreenShot.addView(render)
    }

    private fun addCSTrack(render: View) {
        binding.wrapScreenShare.addView(render)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

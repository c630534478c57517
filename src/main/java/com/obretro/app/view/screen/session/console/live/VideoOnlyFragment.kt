/*
 * Drives a paged video-only layout for the live console from the videoOnly state holder in the
 * shared MeetingConsoleViewModel. onViewCreated first wires the previous, next and layout buttons.
 * It then registers view-lifecycle observers for mode, participants, both mute states, the two
 * user and stream slots, and paging. Only after that does it call start() on the holder.
 * onDestroyView empties the video and tile containers before releasing the binding.
 */
package com.obretro.app.view.screen.session.console.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.i_2
import androidx.biometric.j_2
import androidx.biometric.k_2
import androidx.fragment.app.Fragment
import viewmodelowner.ViewModelStoreProvider
import com.obretro.app.R
import com.obretro.app.view.createLocalInflater
import com.obretro.app.view.screen.session.console.MeetingConsoleViewModel
import viewmodelext.getViewModel
import databinding.FragmentVideoOnlyBinding
import lifecycleobservers.ParticipantObserver
import meetingconsole.VideoOnlyStateObserver
import meetingconsole.VideoOnlyUserObserver
import meetingconsole.VideoOnlyStreamObserver
import clicklisteners.StateHolderClickListener
import clicklisteners.ViewClickListener
import fragmentclicks.FragmentClickListener

/**
 * The public no-argument constructor is what the framework calls to recreate the fragment after a
 * configuration change or process death.
 */
class VideoOnlyFragment() : Fragment() {
    var binding: FragmentVideoOnlyBinding? = null

    // Shared with the console container four fragment levels up
    private val meetingConsoleViewModel: MeetingConsoleViewModel by lazy {
        val tabVideoOnlyContainer = requireParentFragment().requireParentFragment().requireParentFragment()
            .requireParentFragment()
        getViewModel(
            tabVideoOnlyContainer,
            { ViewModelStoreProvider(tabVideoOnlyContainer.viewModelStore) },
            MeetingConsoleViewModel::class,
            null
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val localInflater = createLocalInflater(this, layoutInflater)
        binding = FragmentVideoOnlyBinding.inflate(localInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding!!.videoContainer.removeAllViews()
        // The tile containers are nullable in the binding, so ?. skips them when the inflated
        // layout variant lacks them.
        binding!!.firstTileContainer?.removeAllViews()
        binding!!.secondTileContainer?.removeAllViews()
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        resources.getDimensionPixelSize(R.dimen.grid_margin_horizontal)
        // One holder backs every listener and observer below; it lives in the ancestor-scoped view
        // model, so it outlives this fragment's view.
        val videoOnlyStateHolder = meetingConsoleViewModel.videoLayouts.videoOnly

        binding!!.apply {
            // previousButton and nextButton exist only in some layout variants, so their listeners
            // are set only when present, while layoutButton is wired in every variant.
            previousButton?.setOnClickListener(ViewClickListener(11, videoOnlyStateHolder))
            nextButton?.setOnClickListener(StateHolderClickListener(12, videoOnlyStateHolder))
            layoutButton.setOnClickListener(FragmentClickListener(5, this@VideoOnlyFragment))
        }

        with(videoOnlyStateHolder) {
            mode.observe(
                viewLifecycleOwner,
                k_2(23,this@VideoOnlyFragment)
            )
            // Inside with, this is the state holder, so ParticipantObserver receives both the
            // fragment and videoOnlyStateHolder.
            meetingConsoleViewModel.participants.observe(
                viewLifecycleOwner,
                ParticipantObserver(this@VideoOnlyFragment, 5, this)
            )
            // The integer 1 goes with localMuted, secondUser and secondStream, and 0 goes with
            // remoteMuted, firstUser and firstStream.
            meetingConsoleViewModel.localMuted.observe(
                viewLifecycleOwner,
                VideoOnlyStateObserver(this@VideoOnlyFragment, 1)
            )
            secondUser.observe(
                viewLifecycleOwner,
                VideoOnlyUserObserver(this@VideoOnlyFragment, 1)
            )
            secondStream.observe(
                viewLifecycleOwner,
                VideoOnlyStreamObserver(this@VideoOnlyFragment, 1)
            )
            pageCount.observe(
                viewLifecycleOwner,
                i_2(25,this@VideoOnlyFragment)
            )
            pageIndex.observe(
                viewLifecycleOwner,
                j_2(23,this@VideoOnlyFragment)
            )
            remoteMuted.observe(
                viewLifecycleOwner,
                VideoOnlyStateObserver(this@VideoOnlyFragment, 0)
            )
            firstUser.observe(
                viewLifecycleOwner,
                VideoOnlyUserObserver(this@VideoOnlyFragment, 0)
            )
            firstStream.observe(
                viewLifecycleOwner,
                VideoOnlyStreamObserver(this@VideoOnlyFragment, 0)
            )
            // start() runs after every observer is registered and again on each view recreation,
            // since onViewCreated runs once per view.
            start()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

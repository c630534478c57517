/*
 * Shows a session's live video tiles as a square grid of pages. The fragment is driven by the
 * videoRoom of the shared MeetingConsoleViewModel. onViewCreated sets the grid size from the
 * subclass span count and wires the paging and action buttons. It then observes participant,
 * speaker and videoRoom LiveData, and videoRoom.refresh runs before and after those observers are
 * attached.
 */
package com.obretro.app.view.screen.session.console.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.g_2
import androidx.biometric.k_2
import androidx.fragment.app.Fragment
import buttons.ButtonClickListener
import com.obretro.app.R
import com.obretro.app.view.inflateDarkTheme
import com.obretro.app.view.screen.session.console.MeetingConsoleViewModel
import databinding.FragmentGalleryBinding
import gallery.GalleryObserver
import gallery.GalleryStateObserver
import gallery.GalleryViewObserver
import listeners.ViewClickListener
import n4.a_2
import pager.PagerClickListener

abstract class AbstractGalleryFragment : Fragment() {

    /**
     * The view model is taken from the fragment four parent levels up, so it is the same instance
     * the other console screens share.
     */
    private val meetingConsoleViewModelLazy = lazy(lambda@{
        val fragment = requireParentFragment().requireParentFragment().requireParentFragment().requireParentFragment()
        return@lambda a_2.q(
            fragment,
            AbstractGalleryFragmentMeetingConsoleViewModelFactory(fragment),
            MeetingConsoleViewModel::class,
            null
        ) as MeetingConsoleViewModel
    })
    private val meetingConsoleViewModel: MeetingConsoleViewModel
        get() = meetingConsoleViewModelLazy.value

    private var binding: FragmentGalleryBinding? = null

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This uses the fragment's own layoutInflater property, not the inflater argument.
        val dark_inflater = inflateDarkTheme(this, layoutInflater)
        binding = FragmentGalleryBinding.inflate(dark_inflater, parent, false)
        return binding!!.root
    }
    /**
     * Video views are removed from the group before the binding is dropped; binding!! throws if
     * onCreateView never set it.
     */
    override fun onDestroyView() {
        binding!!.videoGroup.removeAllViews()
        binding = null
        super.onDestroyView()
    }

    abstract fun getSpanCount(): Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val videoRoom = meetingConsoleViewModel.liveMeetingViewModel.videoRoom
        meetingConsoleViewModel.participants.observe(viewLifecycleOwner, GalleryObserver(this, DEFAULT_INDEX))
        meetingConsoleViewModel.activeSpeaker.observe(viewLifecycleOwner, GalleryViewObserver(this, DEFAULT_INDEX))
        // gridSize is set before the first refresh so that the tiles are computed for this
        // fragment's span count.
        videoRoom.gridSize = getSpanCount()
        videoRoom.refresh()
        binding!!.videoGroup.apply {
            // Rows and columns both use the span count, so a span of 3 gives a 3×3 page of nine
            // tiles.
            setRowSize(getSpanCount())
            setColSize(getSpanCount())
            setSpacing(resources.getDimensionPixelSize(R.dimen.grid_margin))
        }
        // The previous and next buttons act directly on videoRoom.
        binding!!.previousButton.setOnClickListener(PagerClickListener(6, videoRoom))
        binding!!.nextButton.setOnClickListener(ViewClickListener(8, videoRoom))
        binding!!.actionButton.setOnClickListener(ButtonClickListener(3, this))
        videoRoom.tiles.observe(viewLifecycleOwner, g_2(13, this))
        videoRoom.currentPage.observe(viewLifecycleOwner, GalleryObserver(this, 1))
        videoRoom.pageCount.observe(viewLifecycleOwner, GalleryStateObserver(this, 1))
        videoRoom.previousPageVisible.observe(viewLifecycleOwner, GalleryViewObserver(this, 1))
        videoRoom.nextPageVisible.observe(viewLifecycleOwner, k_2(17, this))
        videoRoom.pinnedTile.observe(viewLifecycleOwner, GalleryStateObserver(this, DEFAULT_INDEX))
        // A second refresh runs once all videoRoom observers are registered.
        videoRoom.refresh()
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}

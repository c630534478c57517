/*
 * Shows a two-page pager for a live meeting, with participants on page 0 and viewers on page 1,
 * and a radio-group tab bar that stays in step with the pager in both directions. The meeting
 * console view model comes from the fragment two parent levels up, so the pages read the same
 * meeting state. That model's meeting title and its participantViewer pair fill the toolbar. Back
 * presses and the toolbar arrow both pop the navigation back stack, and a "done" attendee status
 * tells the view model to exit the participant screen.
 */
package com.obretro.app.view.screen.session.console.live

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.obretro.app.R
import com.obretro.app.view.screen.session.console.MeetingConsoleViewModel
import databinding.FragmentAttendeeContainerBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel

class AttendeeContainerFragment : Fragment() {
    private var _binding: FragmentAttendeeContainerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window _binding is null and
     * this throws.
     */
    private val binding get() = _binding!!

    private val meetingConsoleViewModel by lazy {
        // Lazy, so the parent chain is walked only on first use, after the fragment is attached;
        // the view model is scoped to that grandparent fragment.
        requireParentFragment().requireParentFragment().getViewModel<MeetingConsoleViewModel>()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentAttendeeContainerBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment, which can outlive its view on the back stack, keeps no
        // reference to a destroyed view tree.
        _binding = null
        super.onDestroyView()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Bound to viewLifecycleOwner, so the callback is removed with the view and a recreated
        // view does not register a second one.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().popBackStack()
                }
            },
        )
        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }
        meetingConsoleViewModel.meeting.observe(viewLifecycleOwner, Observer {
            // A null meeting leaves the previous title in place.
            it?.run {
                binding.toolbar.title = it.title
            }
        })
        // false gives two pages; passing this makes the pages child fragments of this fragment,
        // which is why they walk one extra parent level to reach the view model.
        binding.pager.adapter = ParticipantPagerAdapter(this, false)
        // Any checked id other than labelParticipant selects page 1, without smooth scrolling.
        binding.tab.setOnCheckedChangeListener { radioGroup, i ->
            if (i == R.id.labelParticipant) binding.pager.setCurrentItem(DEFAULT_INDEX, false)
            else binding.pager.setCurrentItem(DEFAULT_INDEX + 1, false)
        }
        // Keeps the tabs in step when the user swipes.
        binding.pager.registerOnPageChangeCallback(TabPageChangeListener(binding))

        meetingConsoleViewModel.attendeeStateHolder.apply {
            participantViewer.observe(viewLifecycleOwner, Observer {
                // For the pair (3, 10) the subtitle reads "3/10".
                binding.toolbar.subtitle = "${it.first}/${it.second}"
            })
            // Only the exact string "done" triggers exitParticipant(false); any other status is
            // ignored.
            status.observe(viewLifecycleOwner) { status ->
                if (status == "done") meetingConsoleViewModel.exitParticipant(false)
            }
        }
    }

    class TabPageChangeListener(
        private val binding: FragmentAttendeeContainerBinding,
    ) : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            if (position == DEFAULT_INDEX) binding.tab.check(R.id.labelParticipant)
            else binding.tab.check(R.id.labelViewer)
        }
    }

    class ParticipantPagerAdapter(
        fragment: AttendeeContainerFragment, private val singleTab: Boolean,
    ) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = if (singleTab) 1 else 2

        /**
         * Position 0 is the participant list; every other position is the viewer list.
         */
        override fun createFragment(position: Int): Fragment =
            if (position == DEFAULT_INDEX) ParticipantListFragment() else ViewerListFragment()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

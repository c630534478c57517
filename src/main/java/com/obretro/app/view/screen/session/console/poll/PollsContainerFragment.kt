/*
 * Shows a two-page pager, with the poll list at position 0 and results at position 1, and keeps it
 * in step with a radio group in both directions. Each page change also writes showList on the
 * pollViewModel of the MeetingConsoleViewModel taken from two fragment levels up. Back press and
 * toolbar navigation both pop the nav back stack. On first creation only, the "showList" argument
 * picks the starting page.
 */
package com.obretro.app.view.screen.session.console.poll

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.obretro.app.R
import com.obretro.app.view.screen.session.console.MeetingConsoleViewModel
import databinding.PollsContainerBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel

class PollsContainerFragment : Fragment() {
    /**
     * Lazy, so it is resolved on first use; requireParentFragment throws IllegalStateException
     * unless this fragment sits two parent levels deep.
     */
    private val meetingConsoleViewModel: MeetingConsoleViewModel by lazy {
        requireParentFragment().requireParentFragment().getViewModel<MeetingConsoleViewModel>()
    }
    /**
     * Non-null only between onCreateView and onDestroyView, which is why the !! in onViewCreated
     * holds.
     */
    private var binding: PollsContainerBinding? = null

    companion object {
        const val DEFAULT_TAB = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        PollsContainerBinding.inflate(layoutInflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registered with viewLifecycleOwner, so the callback is removed when this view is
        // destroyed and cannot pop the stack for a stale view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                NavHostFragment.findNavController(this@PollsContainerFragment).popBackStack()
            }
        })
        binding!!.run {
            toolbar.setNavigationOnClickListener {
                NavHostFragment.findNavController(this@PollsContainerFragment).popBackStack()
            }
            viewPager.adapter = PollsPagerAdapter(this@PollsContainerFragment)
            // Any checked id other than labelPolls selects page 1.
            radioGroup.setOnCheckedChangeListener { _, checkedId ->
                viewPager.currentItem = if (checkedId == R.id.labelPolls) 0 else 1
            }
            // This and the radio listener feed each other, but the loop stops after one round:
            // checking an already checked id and selecting the current page fire no further
            // callbacks.
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    if (position == 0) {
                        meetingConsoleViewModel.pollViewModel.showList = true
                        radioGroup.check(R.id.labelPolls)
                    } else {
                        meetingConsoleViewModel.pollViewModel.showList = false
                        radioGroup.check(R.id.labelResult)
                    }
                }
            })
            // Skipped on restore, so the pager keeps the page it restores itself.
            if (savedInstanceState == null) {
                // The default true applies only when the key is missing; with no arguments bundle
                // at all the expression is null, not true, so page 1 is chosen.
                if (arguments?.getBoolean("showList", true) == true) {
                    viewPager.currentItem = 0
                } else {
                    // Posted, so the switch to page 1 runs in a later main-thread message rather
                    // than during onViewCreated.
                    viewPager.post { viewPager.currentItem = 1 }
                }
            }
        }
    }

    private class PollsPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = 2

        /**
         * Any position other than 0 yields PollResultFragment; getItemCount limits positions to 0
         * and 1.
         */
        override fun createFragment(position: Int): Fragment = if (position == 0) {
            PollFragment()
        } else {
            PollResultFragment()
        }
    }
}

/*
 * Shows a settings screen whose toggle mirrors the activity-wide session state. The toggle starts
 * from sessionState, stays in step by observing it, and sends each user change back through
 * setSessionState. The binding exists only between onCreateView and onDestroyView.
 */
package com.obretro.app.view.screen.session.console.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obretro.app.view.MainActivityViewModel
import com.obretro.app.view.screen.session.console.MeetingConsoleViewModel
import com.obretro.app.view.wrapWithTheme
import databinding.FragmentMeetingTipsBinding
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MeetingTipsFragment : Fragment() {
  private var binding: FragmentMeetingTipsBinding? = null

  // Owned by the meeting console fragment, four levels up the fragment hierarchy
  private val meetingConsoleViewModel: MeetingConsoleViewModel by lazy {
    // Resolved lazily on first use, so the four-level parent chain must exist by then;
    // requireParentFragment throws at any level that has no parent.
    requireParentFragment().requireParentFragment().requireParentFragment().requireParentFragment()
      .getViewModel<MeetingConsoleViewModel>()
  }
  /**
   * Scoped to the hosting activity, so this state outlives this fragment's view.
   */
  private val activityViewModel: MainActivityViewModel by lazy {
    requireActivity().getViewModel(MainActivityViewModel::class)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val localInflater = wrapWithTheme(inflater)
    val viewBinding = FragmentMeetingTipsBinding.inflate(localInflater, container, false)
    binding = viewBinding
    return viewBinding.root
  }

  override fun onDestroyView() {
    binding = null
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // CompoundButton calls its listener only on a real change, so an update that matches the
    // toggle's current state does not call setSessionState again.
    activityViewModel.sessionState.observe(viewLifecycleOwner) { enabled ->
      binding?.toggle?.isChecked = enabled
    }
    // Safe here because onCreateView has already set the binding.
    val viewBinding = binding!!
    // The toolbar is nullable in the binding, so back navigation is wired only when the inflated
    // layout has one.
    viewBinding.toolbar?.setNavigationOnClickListener {
      parentFragmentManager.popBackStack()
    }
    // With no value posted yet, the toggle starts checked.
    viewBinding.toggle.isChecked = activityViewModel.sessionState.value ?: true
    viewBinding.toggle.setOnCheckedChangeListener { _, isChecked ->
      activityViewModel.setSessionState(isChecked)
    }
  }
}

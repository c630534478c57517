/*
 * Shows a menu screen with a back arrow and two entries. The entries navigate to the translation
 * toggle destination and to the meeting exam list destination. The binding exists only while the
 * view does.
 */
package com.obretro.app.view.screen.session.console.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.obretro.app.R
import com.obretro.app.view.screen.session.console.MeetingConsoleViewModel
import databinding.FragmentMoreMenuBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MoreMenuFragment : Fragment() {

    private var _binding: FragmentMoreMenuBinding? = null
    private val binding get() = _binding!!

    /**
     * Lazy, so the lookup through two parent levels happens only when first accessed.
     */
    private val viewModel by lazy {
        requireParentFragment().requireParentFragment().getViewModel<MeetingConsoleViewModel>()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentMoreMenuBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }
        // navigate by id throws if the destination cannot be reached from the current navigation
        // graph.
        binding.translate.setOnClickListener {
            findNavController().navigate(R.id.toggleTranslationFragment)
        }
        binding.engageExam.setOnClickListener {
            findNavController().navigate(R.id.meetingExamListFragment)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

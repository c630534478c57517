/*
 * Shows attendee figures for the live console by observing participantCount and viewerCount from
 * the attendees part of a view model owned by an ancestor fragment. Both observers are bound to
 * viewLifecycleOwner, so they are removed when the view is destroyed and registered again on the
 * next onViewCreated. The binding exists only between onCreateView and onDestroyView.
 */
package com.obretro.app.view.screen.session.console.live

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.j_2
import androidx.biometric.k_2
import androidx.fragment.app.Fragment
import viewmodelowner.ViewModelStoreProvider
import com.obretro.app.view.createLocalInflater
import com.obretro.app.view.screen.session.console.MeetingConsoleViewModel
import viewmodelext.getViewModel
import databinding.FragmentTabAttendeeContainerBinding

class TabAttendeeContainerFragment : Fragment() {
    var binding: FragmentTabAttendeeContainerBinding? = null

    // Shared with the console container two fragment levels up
    private val meetingConsoleViewModel: MeetingConsoleViewModel by lazy {
        val tabConsoleContainer = requireParentFragment().requireParentFragment()
        // Lazy, so the parent chain is walked on first access in onViewCreated, once the fragment
        // is attached; a missing level makes requireParentFragment throw.
        getViewModel(
            tabConsoleContainer,
            { ViewModelStoreProvider(tabConsoleContainer.viewModelStore) },
            MeetingConsoleViewModel::class,
            null
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val localInflater = createLocalInflater(this, inflater)
        // Passing false leaves attaching the root to the fragment manager.
        binding = FragmentTabAttendeeContainerBinding.inflate(localInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Nulling the binding keeps the fragment, which can outlive its view, from holding
        // references to destroyed views.
        binding = null
        super.onDestroyView()
    }

    /**
     * The annotation only silences Android lint's SetTextI18n warning for this method.
     */
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(meetingConsoleViewModel.attendees) {
            participantCount.observe(viewLifecycleOwner, j_2(22,this@TabAttendeeContainerFragment))
            viewerCount.observe(viewLifecycleOwner, k_2(22,this@TabAttendeeContainerFragment))
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

/*
 * Lists the viewers of the live console in viewerList, using a ViewerListAdapter fed from
 * attendees.viewers of a view model owned by an ancestor fragment. Each view creation builds a new
 * adapter and hands that same adapter to the observer, so updates reach the list of the current
 * view.
 */
package com.obretro.app.view.screen.session.console.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.i_2
import androidx.fragment.app.Fragment
import viewmodelowner.ViewModelStoreProvider
import com.obretro.app.view.createLocalInflater
import com.obretro.app.view.screen.session.console.MeetingConsoleViewModel
import viewmodelext.getViewModel
import databinding.FragmentViewerListBinding
import meetingconsole.ViewerListAdapter

class ViewerListFragment : Fragment() {
    var binding: FragmentViewerListBinding? = null

    // Shared with the console container three fragment levels up
    private val meetingConsoleViewModel: MeetingConsoleViewModel by lazy {
        // Walks three parents up lazily, on first access in onViewCreated; requireParentFragment
        // throws IllegalStateException if any level is missing.
        val tabMsgContainer = requireParentFragment().requireParentFragment().requireParentFragment()
        getViewModel(
            tabMsgContainer,
            { ViewModelStoreProvider(tabMsgContainer.viewModelStore) },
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
        binding = FragmentViewerListBinding.inflate(localInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Drops view references because the fragment can outlive its view.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // A fresh adapter per view means nothing from a destroyed view's list is reused.
        val viewerAdapter = ViewerListAdapter()

        binding!!.apply {
            viewerList.setAdapter(viewerAdapter)
        }

        // Because the observer is bound to viewLifecycleOwner, it is removed with the view, so an
        // adapter from a destroyed view gets no further updates.
        meetingConsoleViewModel.attendees.viewers.observe(viewLifecycleOwner, i_2(26,viewerAdapter))
    }


    companion object {
        const val DEFAULT_INDEX = 0
    }
}

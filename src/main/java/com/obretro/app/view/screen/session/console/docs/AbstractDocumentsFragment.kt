/*
 * Shows a session's documents in a grid and keeps that grid fed from the shared
 * MeetingConsoleViewModel. onCreateView inflates the binding and onViewCreated wires the adapter,
 * refresh and paging listeners. It then registers observers on the document LiveData and starts
 * the first load. Subclasses supply only the column count, and the binding exists only between
 * onCreateView and onDestroyView.
 */
package com.obretro.app.view.screen.session.console.docs

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.h_2
import androidx.biometric.i_2
import androidx.biometric.j_2
import androidx.biometric.k_2
import androidx.biometric.l_2
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.obretro.app.view.element.endlessrecyclerview.EndlessRecyclerAdapter
import com.obretro.app.view.element.endlessrecyclerview.EndlessRecyclerView
import com.obretro.app.view.inflateDarkTheme
import com.obretro.app.view.screen.session.console.MeetingConsoleViewModel
import databinding.FragmentDocumentsBinding
import documents.DocumentAdapter
import listeners.ViewClickListener
import n4.a_2
import observers.AdapterObserver

abstract class AbstractDocumentsFragment : Fragment() {

    /**
     * The view model belongs to the grandparent fragment, so sibling screens under that fragment
     * share one instance; it is resolved lazily, on first use.
     */
    private val meetingConsoleViewModelLazy = lazy(lambda@{
        val fragment = requireParentFragment().requireParentFragment()
        return@lambda a_2.q(
            fragment,
            AbstractDocumentsFragmentMeetingConsoleViewModelFactory(fragment),
            MeetingConsoleViewModel::class,
            null
        ) as MeetingConsoleViewModel
    })
    val meetingConsoleViewModel: MeetingConsoleViewModel
        get() = meetingConsoleViewModelLazy.value

    /**
     * Held as nullable so the view hierarchy is released in onDestroyView; binding!! below relies
     * on onViewCreated running after onCreateView.
     */
    private var binding: FragmentDocumentsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated with the dark-themed inflater rather than the one passed in.
        val dark_inflater = inflateDarkTheme(this, inflater)
        val binding = FragmentDocumentsBinding.inflate(dark_inflater, parent, false).also {
            this.binding = it
        }
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Sets the number of grid columns used by the GridLayoutManager.
     */
    abstract fun getSpanCount(): Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        meetingConsoleViewModel.controlsVisible.i(false)
        val documentAdapter = DocumentAdapter()
        // The URL is opened only when some activity can handle it; otherwise the click does
        // nothing, and startActivity never runs without a handler.
        documentAdapter.onDocumentClick = { document ->
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(document.url))
            if (browserIntent.resolveActivity(requireContext().packageManager) != null) {
                startActivity(browserIntent)
            }
        }
        // Paging can be triggered both from the adapter and from the recycler's bottom-reached
        // callback; both call loadMoreDocuments.
        documentAdapter.loadMoreListener = object : EndlessRecyclerAdapter.LoadMoreListener {
            override fun onLoadMore() {
                meetingConsoleViewModel.loadMoreDocuments()
            }
        }
        binding!!.apply {
            toolbar?.setNavigationOnClickListener(ViewClickListener(7, this@AbstractDocumentsFragment))

            // Pull-to-refresh restarts from the first page instead of appending.
            refreshLayout.setOnRefreshListener {
                meetingConsoleViewModel.loadDocumentsInitial()
            }

            recyclerView.setBottomReachedListener(object : EndlessRecyclerView.OnBottomReachedListener {
                override fun onBottomReached() {
                    meetingConsoleViewModel.loadMoreDocuments()
                }
            })
            recyclerView.layoutManager = GridLayoutManager(requireContext(), getSpanCount())
            recyclerView.adapter = documentAdapter
        }
        val documentViewModel = meetingConsoleViewModel.documentViewModel
        // Every observer is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed and added again on the next onViewCreated.
        documentViewModel.documents.observe(viewLifecycleOwner, AdapterObserver(this@AbstractDocumentsFragment, 3, documentAdapter))
        documentViewModel.refreshing.observe(viewLifecycleOwner, h_2(11, this))
        documentViewModel.error.observe(viewLifecycleOwner, i_2(18, this))
        documentViewModel.empty.observe(viewLifecycleOwner, j_2(20, this))
        documentViewModel.loadingMore.observe(viewLifecycleOwner, k_2(16, documentAdapter))
        meetingConsoleViewModel.documentsState.observe(viewLifecycleOwner, l_2(17, this))
        // The initial load is requested only after all observers are attached, and it is requested
        // again each time the view is recreated.
        meetingConsoleViewModel.loadDocumentsInitial()
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}

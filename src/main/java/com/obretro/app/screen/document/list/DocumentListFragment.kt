/*
 * Fragment that lists the documents of one session, with pull-to-refresh and paging on scroll, and
 * opens a tapped document's link in a Custom Tab. A Dagger-built DocumentListPresenter, created
 * with the session id read in onCreate, does the fetching. The presenter calls back through the
 * DocumentListContract.View methods to show the loader, replace or append rows and show snackbars.
 * While resumed, the fragment registers itself with otService as the document list delegate, so
 * refreshList can be triggered from outside, and a full fetch also runs on every resume.
 */
package com.obretro.app.screen.document.list

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.obretro.app.R
import com.obretro.app.base.OTFragment
import com.obretro.app.data.model.Document
import com.obretro.app.screen.poll.list.DaggerDocumentListComponent
import com.obretro.app.screen.poll.list.DocumentListContract
import com.obretro.app.screen.poll.list.DocumentListPresenter
import com.obretro.app.screen.poll.list.DocumentListPresenterModule
import com.obretro.app.screen.session.console.SessionConsoleActivity
import com.obretro.app.screen.session.console.delegate.DocListRefreshDelegate
import com.obretro.app.util.decoration.DefaultItemDecoration
import com.obretro.app.util.view.EmptyStateRecyclerView
import javax.inject.Inject

private const val ARG_SESSION_ID: String = "session_id"
private const val ARG_LIST: String = "list"

class DocumentListFragment : OTFragment(), DocumentListContract.View,
        SwipeRefreshLayout.OnRefreshListener, DocListRefreshDelegate {
    /**
     * Passing true matches the swipe-refresh and resume paths here; scroll paging passes false.
     */
    override fun refreshList() {
        presenter.fetchDocuments(true)
    }

    private val documentSubmitListener : DocumentListAdapter.DocumentSelectListener = object : DocumentListAdapter.DocumentSelectListener {
        override fun onDocumentSelected(document: Document) {
            // Only a non-null URL that is not blank after trimming is opened; any other tap is
            // ignored.
            document.url?.let {
                if(it.trim().isNotEmpty()) {
                    var intent = CustomTabsIntent.Builder()
                    intent.setShowTitle(true)
                    intent.setToolbarColor(resources.getColor(R.color.colorPrimaryDark))
                    intent.build().launchUrl(context!!, Uri.parse(it))
                }
            }
        }
    }

    override fun onRefresh() {
        presenter?.fetchDocuments(true)
    }
    /**
     * Set by initialize through Dagger, which must run before the presenter is used.
     */
    @Inject
    lateinit var presenter: DocumentListPresenter
    private var documents: List<Document>? = null
    /**
     * Set the first time onActivityCreated runs without saved state, so a later call without saved
     * state takes neither branch.
     */
    private var alreadyLoaded = false
    private var sessionId: String = ""
    private lateinit var adapter: DocumentListAdapter
    lateinit var layoutManager: LinearLayoutManager

    companion object {
        fun newInstance(sessionId: String) = DocumentListFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_SESSION_ID, sessionId)
            }
        }

        const val TAG = "document_list"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_document_list, container, false)
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing argument falls back to "-1", so the check below throws only when an empty id
        // was passed explicitly.
        sessionId = arguments!!.getString(ARG_SESSION_ID, "-1") ?: "-1"
        if (sessionId.length == 0) {
            throw IllegalStateException("Session id not provided")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeContainer)!!.setOnRefreshListener(this)
        // Injection happens here, after onCreate has set sessionId, because the presenter module
        // is built with that id.
        initialize()
        adapter = DocumentListAdapter(context!!, documentSubmitListener)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        view!!.findViewById<EmptyStateRecyclerView>(R.id.recyclerView)!!.layoutManager = layoutManager
        view!!.findViewById<EmptyStateRecyclerView>(R.id.recyclerView)!!.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val totalCount = layoutManager.itemCount
                val lastPosition = layoutManager.findLastVisibleItemPosition()
                if (!presenter.isLoading && !presenter.isLastPage) {
                    // Paging starts when the last visible row is within four of the end: with 20
                    // items, reaching position 16 gives 16 + 4 = 20 and loads the next page, while
                    // position 15 does not.
                    if ((lastPosition + 4) >= totalCount) {
                        // findLastVisibleItemPosition returns -1 when no row is visible, and -1 +
                        // 4 would otherwise pass the check on an empty list.
                        if (lastPosition >= 0)
                            presenter.fetchDocuments(false)
                    }
                }
            }
        })
        view!!.findViewById<EmptyStateRecyclerView>(R.id.recyclerView)!!.adapter = adapter
        var emptyView = view!!.findViewById<View>(R.id.emptyView)!!
        view!!.findViewById<EmptyStateRecyclerView>(R.id.recyclerView)!!.setEmptyView(emptyView)
        val padding = resources.getDimensionPixelOffset(R.dimen.spacing_default)
        view!!.findViewById<EmptyStateRecyclerView>(R.id.recyclerView)!!.addItemDecoration(DefaultItemDecoration(padding))

        // The close button treats the host as SessionConsoleActivity and pops this fragment off
        // its stack.
        view!!.findViewById<ImageView>(R.id.close)!!.setOnClickListener {
            context?.let {
                (context as SessionConsoleActivity).popFragmentStack()
            }
        }

        if (savedInstanceState == null && !alreadyLoaded) {
            alreadyLoaded = true
        } else if (savedInstanceState != null) {
            documents = savedInstanceState.getParcelableArrayList(ARG_LIST)
            adapter.data = documents?.toMutableList()
        }
    }

    override fun onResume() {
        super.onResume()
        otService.docListDelegate = this
        otService.viewingDoc = true
        // The isInitialized check keeps a resume that comes before injection from throwing on the
        // lateinit presenter.
        if (this::presenter.isInitialized) {
            presenter.fetchDocuments(true)
        }
    }

    override fun onPause() {
        super.onPause()
        // Unregistering here means outside refresh requests reach the fragment only between
        // onResume and onPause.
        otService.docListDelegate = null

    }

    override fun onDestroy() {
        // Any exception while clearing the flag is swallowed, so super.onDestroy still runs.
        try {
            otService.viewingDoc = false
        } catch (e: Exception) {
        }

        super.onDestroy()
    }

    override fun showLoader(show: Boolean) {
        // The spinner change is posted to run later on the UI thread, while the adapter's loader
        // row is toggled at once.
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeContainer)!!.post({
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeContainer)!!.setRefreshing(show)
        })
        adapter.showLazyLoader(show)
    }

    override fun replaceDocumentList(documents: List<Document>?) {
        // A null list leaves the current rows untouched; a non-null list replaces all rows, unlike
        // appendDocumentList, which adds after them.
        documents?.let {
            adapter.setCollection(it)
        }
    }

    override fun appendDocumentList(documents: List<Document>?) {
        documents?.let {
            adapter.addToCollection(it)
        }
    }

    override fun showSnackbar(message: String) {
        Snackbar.make(view!!.findViewById<SwipeRefreshLayout>(R.id.swipeContainer)!!,
                message, Snackbar.LENGTH_SHORT).show()
    }

    override fun showNetworkConnectionError(error: String) {
        Snackbar.make(view!!.findViewById<SwipeRefreshLayout>(R.id.swipeContainer)!!,
                error, Snackbar.LENGTH_LONG).show()
    }

    override fun isActive() = isVisible

    private fun initialize() {
        DaggerDocumentListComponent
                .builder()
                .documentListPresenterModule(DocumentListPresenterModule(this, sessionId))
                .repositoryComponent(getRepositoryComponent())
                .build()
                .inject(this)
    }
}

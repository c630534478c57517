/*
 * Lists upcoming or past events, chosen by an argument, with swipe-to-refresh and paging as the
 * user scrolls. onActivityCreated sets up the refresh listener, adapter, layout manager,
 * scroll-based paging and empty view. On the instance's first pass it injects the presenter
 * through Dagger and fetches the first page with reset. When the view is rebuilt on the same
 * instance, it shows the events the presenter already holds. The presenter calls back into
 * replaceEventList, appendEventList, showLoader and the snackbar methods. Tapping an event opens
 * EventDetailActivity with that event as a Parcelable extra.
 */
package com.obretro.app.screen.event.list

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.obretro.app.R
import com.obretro.app.base.BaseFragment
import com.obretro.app.data.model.Event
import com.obretro.app.databinding.EventViewBinding
import com.obretro.app.screen.event.detail.EventDetailActivity
import com.obretro.app.util.decoration.DefaultItemDecoration
import com.obretro.app.util.view.EmptyStateRecyclerView
import javax.inject.Inject

class EventListFragment: BaseFragment(), EventListContract.View, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set only by initialize(), so code that can run before injection must check isInitialized.
     */
    @Inject
    lateinit var presenter: EventListPresenter

    /**
     * This default is replaced in onCreate by the value in the arguments.
     */
    private var eventType: Int = TYPE_UPCOMING
    private lateinit var adapter: EventListAdapter
    lateinit var layoutManager: LinearLayoutManager
    private var alreadyLoaded = false
    companion object {
        const val TYPE_UPCOMING = 0
        const val TYPE_PAST = 1

        /**
         * The type goes into the arguments, so it is restored with the fragment and read back in
         * onCreate.
         */
        fun newInstance(eventType: Int): EventListFragment {
            val args = Bundle()
            args.putInt(ARG_EVENT_TYPE, eventType)
            val fragment = EventListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_event_list, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without arguments, for example not through
        // newInstance.
        eventType = arguments!!.getInt(ARG_EVENT_TYPE)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).setOnRefreshListener(this)
        adapter = EventListAdapter(requireContext(), listItemSelectListener)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Inside apply, a bare layoutManager would mean the RecyclerView's own property, so the
        // fragment's field is qualified.
        requireView().findViewById<EmptyStateRecyclerView>(R.id.recyclerView).apply {
            layoutManager = this@EventListFragment.layoutManager
        }
        requireView().findViewById<EmptyStateRecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Example: with 20 items and the last visible at 16, 16 + 4 >= 20 starts the next
                // fetch; findLastVisibleItemPosition returns -1 when nothing is laid out, and that
                // case is excluded.
                val itemCount = layoutManager.itemCount
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                // Load the next page once the last visible item is within 4 items of the end
                if (this@EventListFragment::presenter.isInitialized && !presenter.isLoading && !presenter.isLastPage && lastVisibleItem + 4 >= itemCount && lastVisibleItem >= 0) {
                    presenter.fetchEvents(false)
                }
            }
        })
        requireView().findViewById<EmptyStateRecyclerView>(R.id.recyclerView).adapter = adapter

        requireView().findViewById<EmptyStateRecyclerView>(R.id.recyclerView).setEmptyView(requireView().findViewById(R.id.emptyView))
        // The empty message differs between upcoming and past lists.
        requireView().findViewById<EmptyStateRecyclerView>(R.id.recyclerView).setEmptyMessage(getString(if (eventType == TYPE_UPCOMING) R.string.message_no_event else R.string.message_no_event_past))
        // The info text in the empty view shows only for upcoming events.
        requireView().findViewById<EmptyStateRecyclerView>(R.id.recyclerView).emptyView?.findViewById<TextView>(R.id.info)?.visibility = if (eventType == TYPE_UPCOMING) View.VISIBLE else View.GONE
        requireView().findViewById<EmptyStateRecyclerView>(R.id.recyclerView).addItemDecoration(DefaultItemDecoration(resources.getDimensionPixelOffset(R.dimen.spacing_default)))

        // View rebuilt on the same instance: the held events are shown. First creation, or
        // restored on a new instance: inject, then fetch.
        if (alreadyLoaded) {
            // The presenter outlives the view, so its held events refill the new adapter without a
            // fetch.
            presenter.events?.let { adapter.setCollection(it)  }
        } else {
            alreadyLoaded = true
            // Injection has to come before fetchEvents because presenter is lateinit.
            initialize()
            presenter.fetchEvents(true)
        }
    }

    override fun onRefresh() {
        presenter.fetchEvents(true)
    }

    override fun showLoader(show: Boolean) {
        // The change is posted to run later, and the view is looked up again when it runs, so
        // nothing happens if the view has been destroyed by then.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).post(object: Runnable {
            override fun run() {
                view?.findViewById<SwipeRefreshLayout>(R.id.swipeContainer)?.isRefreshing = show
            }
        })
        // This also switches the adapter's trailing loader row, which turns the last position into
        // TYPE_LOADER.
        this.adapter.showLazyLoader(show)
    }

    override fun replaceEventList(events: List<Event>?) {
        // A null list leaves the current items unchanged.
        events?.let { adapter.setCollection(it) }
    }

    override fun appendEventList(events: List<Event>?) {
        // Adds a page to the existing items; null adds nothing.
        events?.let { adapter.addToCollection(it) }
    }

    override fun showSnackbar(message: String) {
        Snackbar.make(requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer), message, Snackbar.LENGTH_SHORT).show()
    }

    override fun showNetworkConnectionError(error: String) {
        Snackbar.make(requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer), error, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Follows Fragment.isVisible: added, not hidden, and with its view attached and shown.
     */
    override fun isActive(): Boolean = isVisible

    private fun initialize() {
        // The module gets this view, the stored "user_id_v1" preference value, the "participant"
        // string and the event type.
        DaggerEventListComponent.builder()
                .eventListPresenterModule(EventListPresenterModule(this, pref.getStringValue("user_id_v1"), "participant", eventType))
                .repositoryComponent(getRepositoryComponent())
                .build()
                .inject(this)
    }

    private val listItemSelectListener = object : EventListAdapter.EventSelectListener {
        override fun onListItemSelected(binding: EventViewBinding, model: Event) {
            //Intent to EventDetail.
            val intent = Intent(context, EventDetailActivity::class.java)
            // Event must implement Parcelable, or this cast throws.
            intent.putExtra("event", model as Parcelable)
            startActivity(intent)
        }
    }

}

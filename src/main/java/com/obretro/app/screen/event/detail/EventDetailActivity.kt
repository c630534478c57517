/*
 * Shows one event passed in the launching intent and a paged list of its sessions, with a
 * presenter driving the data. onCreate reads the event extra and builds the Dagger component with
 * the event id and a stored user id, which injects the presenter. It then sets up the click,
 * refresh and scroll listeners and the recycler view, and starts the first session fetch. The
 * presenter calls back through the view methods to toggle loaders, replace or append sessions and
 * show messages. The scroll listener reads the presenter's isLoading and isLastPage flags to
 * decide when to request the next page.
 */
package com.obretro.app.screen.event.detail

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.obretro.app.R
import com.obretro.app.base.BaseActivity
import com.obretro.app.data.model.Event
import com.obretro.app.data.model.Session
import com.obretro.app.databinding.EventDetailBinding
import com.obretro.app.databinding.SessionViewBinding
import com.obretro.app.screen.session.detail.SessionDetailActivity
import javax.inject.Inject

/**
 * Event detail screen to show sessions and detail of event
 */
class EventDetailActivity : BaseActivity(), EventDetailContract.View {

    lateinit var binding: EventDetailBinding

    @Inject lateinit var presenter: EventDetailPresenter
    private lateinit var adapter: SessionListAdapter
    lateinit var layoutManager: LinearLayoutManager

    private var sessions: List<Session>? = null
    lateinit var event: Event

    //Click handler for session list items
    private val listItemSelectListener = object : SessionListAdapter.SessionSelectListener {
        // Opens the session detail screen, passing the tapped session under the "session" extra.
        override fun onListItemSelected(binding: SessionViewBinding, model: Session) {
            Intent(this@EventDetailActivity, SessionDetailActivity::class.java).apply {
                putExtra("session", model)
                startActivity(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_event_detail)
        binding.home.setOnClickListener {
            // finishAfterTransition exists only from API 21 (LOLLIPOP), so older devices fall back
            // to a plain finish.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAfterTransition()
            }else{
                finish()
            }
        }

        // Precondition: the launching intent must carry an Event under ARG_EVENT; without it this
        // cast throws and the screen cannot open.
        event = intent.getParcelableExtra(ARG_EVENT) as Event

        // Injection has to come after event is read, because the module needs event.id, and before
        // any listener below touches presenter.
        DaggerEventDetailComponent.builder()
                .repositoryComponent(repositoryComponent)
                .eventDetailPresenterModule(EventDetailPresenterModule(this, event.id, pref.getStringValue("user_id_v1")))
                .build().inject(this)

        binding.event = event

        //Show/hide event detail section
        binding.showDetails.setOnClickListener {
            // The toggle is keyed on the details section's visibility, and collapsing hides the
            // thumbnail along with it.
            if (binding.details.visibility == View.VISIBLE) {
                binding.showDetails.isActivated = false
                binding.details.visibility = View.GONE
                binding.thumbnail.visibility = View.GONE
            } else {
                binding.showDetails.isActivated = true
                binding.details.visibility = View.VISIBLE
                val thumbnailUrl = event.image?.thumbnailUrl
                // The thumbnail is shown only when the event has a thumbnail URL that is not the
                // default placeholder image.
                if (thumbnailUrl != null && !thumbnailUrl.contains("thumb_default_image")) {
                    binding.thumbnail.visibility = View.VISIBLE
                } else {
                    binding.thumbnail.visibility = View.GONE
                }
            }
            binding.thumbnail.invalidate()
        }

        // Pull-to-refresh reloads the event detail and restarts the session list from page 1.
        binding.swipeContainer.setOnRefreshListener {
            presenter.fetchEvent()
            presenter.fetchSessions(true)
        }
        adapter = SessionListAdapter(this@EventDetailActivity, listItemSelectListener)
        layoutManager = LinearLayoutManager(this@EventDetailActivity, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager

        findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                val totalItemCount = layoutManager.itemCount
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                // Fires when the last visible item is within 4 of the end: with 10 items loaded
                // and last visible position 6, 6 + 4 >= 10 holds, so the next page is requested.
                val isLastItem = lastVisibleItem + 4 >= totalItemCount

                //Check pagination limit reached or not
                if (!presenter.isLoading && !presenter.isLastPage && isLastItem && lastVisibleItem >= 0) {
                    presenter.fetchSessions(false)
                }
            }
        })
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // The initial load uses reset, so the first page replaces whatever the adapter holds.
        presenter.fetchSessions(true)
    }

    override fun showLoader(show: Boolean) {
        // post queues the change on the swipe container rather than applying it immediately.
        binding.swipeContainer.post {
            binding.swipeContainer.isRefreshing = show
        }
    }

    override fun showLazyLoader(show: Boolean) {
        adapter.showLazyLoader(show)
    }

    override fun showEventDetail(event: Event) {
        binding.event = event
    }

    override fun replaceSessionList(sessions: List<Session>?) {
        // A null list is ignored, leaving the current rows in place.
        sessions?.let {
            adapter.setCollection(it)
        }
    }

    override fun appendSessionList(sessions: List<Session>?) {
        sessions?.let {
            adapter.addToCollection(it)
        }
    }

    override fun showSnackbar(message: String) {
        Snackbar.make(binding.title, message, Snackbar.LENGTH_SHORT).show()
    }

    override fun showNetworkConnectionError(error: String) {
        Snackbar.make(binding.title, error, Snackbar.LENGTH_LONG).show()
    }

    //Required for LoadDataView
    override fun getContext(): Context = this
    /**
     * Always reports active, so the presenter's isActive checks never skip an update.
     */
    override fun isActive() = true

    companion object {
        const val ARG_EVENT = "event"

    }
}

/*
 * Shows a paged list of polls for one session, either current polls or past results, chosen by the
 * type argument. onActivityCreated injects the presenter through Dagger and wires a RecyclerView
 * whose scroll listener asks for the next page as the end nears. Each resume, pull-to-refresh or
 * matching refreshList call from otService reloads from page 1. The presenter answers through the
 * View methods to replace or append rows, toggle the loader and report votes, which travel from
 * the adapter through pollSubmitListener to presenter.submitPoll.
 */
package com.obretro.app.screen.poll.list

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.snackbar.Snackbar
import com.obretro.app.R
import com.obretro.app.base.OTFragment
import com.obretro.app.data.model.Poll
import com.obretro.app.screen.session.console.delegate.PollListRefreshDelegate
import com.obretro.app.util.decoration.DefaultItemDecoration

import kotlinx.android.synthetic.main.fragment_poll_list.*

import javax.inject.Inject

/**
 * Keys of the arguments Bundle that newInstance writes and onCreate reads.
 */
private const val ARG_LIST = "list"
private const val ARG_POLL_TYPE = "type"
private const val ARG_SESSION_ID = "session_id"

class PollListFragment : OTFragment(), PollListContract.View, SwipeRefreshLayout.OnRefreshListener,
    PollListRefreshDelegate {

  @Inject
  lateinit var presenter: PollListPresenter

  private var sessionId: String = ""

  /**
   * Either TYPE_CURRENT or TYPE_PAST; it goes to the presenter module and the adapter, and picks
   * the empty-list message.
   */
  private var pollType: Int = TYPE_CURRENT

  /**
   * Set on the first onActivityCreated without saved state; a later call with it already true only
   * reads presenter.polls.
   */
  private var alreadyLoaded: Boolean = false

  private lateinit var adapter: PollListAdapter

  lateinit var layoutManager: LinearLayoutManager

  /**
   * Returns false and shows a snackbar when no option is picked; otherwise passes the index, poll
   * id and chosen ids to the presenter and returns true.
   */
  private val pollSubmitListener = object : PollListAdapter.PollSubmitListener {
    override fun onPollSubmit(index: Int, poll: Poll, selectedIds: HashSet<String>): Boolean {
      if (selectedIds.isEmpty()) {
        Snackbar.make(swipeContainer, R.string.message_no_option_selected, Snackbar.LENGTH_LONG)
            .show()
        return false
      }
      presenter.submitPoll(index, poll.id, selectedIds)
      return true
    }
  }

  companion object {

    const val TYPE_CURRENT = 1
    const val TYPE_PAST = 2

    const val TAG = "poll_list"
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment [PollListFragment].
     */

    fun newInstance(sessionId: String, type: Int): PollListFragment {
      // onCreate reads these back with arguments!!, so a fragment made without this method fails
      // there.
      val args = Bundle().apply {
        putInt(ARG_POLL_TYPE, type)
        putString(ARG_SESSION_ID, sessionId)
      }
      return PollListFragment().apply {
        arguments = args
      }
    }
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_poll_list, container, false)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments!!.let {
      pollType = it.getInt(ARG_POLL_TYPE)
      // A missing or null value gives "-1", so only an explicitly empty id reaches the throw
      // below.
      sessionId = it.getString(ARG_SESSION_ID, "-1") ?: "-1"
      if (sessionId.isEmpty()) {
        throw IllegalStateException("Session id not provided")
      }
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    swipeContainer.setOnRefreshListener(this)

    // Must follow onCreate, since the presenter module captures sessionId and pollType; presenter
    // is unset until this runs.
    initialize()

    adapter = PollListAdapter(context!!, pollType, pollSubmitListener)
    layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    recyclerView.layoutManager = layoutManager
    recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // This is the adapter's total item count, not the visible count.
        val visibleItemCount = layoutManager.getItemCount()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

        if (!presenter.isLoading && !presenter.isLastPage) {
          // Loads the next page once the last visible row is within four of the end, e.g. with 10
          // items and last visible position 6, 6 + 4 >= 10 fires; the >= 0 check skips the -1
          // given when nothing is laid out.
          if (lastVisibleItemPosition + 4 >= visibleItemCount && lastVisibleItemPosition >= 0) {
            Log.d("myLog_poll", "PollListFragment => onScrollStateChanged => " + presenter.pageToLoad)
            presenter.fetchPolls(false)
          }
        }
      }
    })
    recyclerView.setAdapter(adapter)
    recyclerView.setEmptyView(emptyView)
    recyclerView.setEmptyMessage(
        getString(
            if (pollType == TYPE_CURRENT) R.string.message_no_polls
            else R.string.message_no_poll_results
        )
    )
    recyclerView.addItemDecoration(
        DefaultItemDecoration(
            resources.getDimensionPixelOffset(R.dimen.spacing_default)
        )
    )

    // Load fragment content only 1st time
    if (savedInstanceState == null && !alreadyLoaded) {
      // Nothing is fetched here; onResume requests the first page.
      alreadyLoaded = true
    } else if (alreadyLoaded) {
      presenter.polls
    }
  }

  override fun onResume() {
    super.onResume()
    // Registered only between onResume and onPause, so service refresh pushes reach only a resumed
    // fragment.
    otService.addPollListDelegate(this)
    presenter.fetchPolls(true)
  }

  override fun onPause() {
    super.onPause()
    otService.removePollListDelegate(this)
  }

  override fun refreshList(isResult: Boolean) {
    // A result refresh reloads only past lists and a non-result refresh only current lists; other
    // pairs are ignored.
    if ((isResult && pollType == TYPE_PAST) || (!isResult && pollType == TYPE_CURRENT)) {
      presenter.fetchPolls(true)
    }
  }

  override fun onRefresh() {
    presenter.fetchPolls(true)
  }

  override fun showLoader(show: Boolean) {
    // The synthetic swipeContainer is null once the view is gone, and ?. then skips it; post
    // defers the change to the view's message queue.
    swipeContainer?.apply {
      post {
        // Executes on the main thread
        isRefreshing = show
      }
    }
    adapter.showLazyLoader(show)
  }

  /**
   * pollId is null when the presenter's submit failed; the adapter gets the index either way.
   */
  override fun onPollSubmitted(index: Int, pollId: String?) {
    adapter.addSubmittedId(index, pollId)
  }


  /**
   * A null list leaves the adapter unchanged; page 1 responses arrive here, later pages in
   * appendPollList.
   */
  override fun replacePollList(polls: List<Poll>?) {
    polls?.let { adapter.setCollection(it) }
  }

  override fun appendPollList(polls: List<Poll>?) {
    Log.d("myLog_poll", "PollListFragment => appendPollList => ${polls?.size ?: 0} ${presenter.pageToLoad}")
    polls?.let { adapter.addToCollection(it) }
  }

  override fun showSnackbar(message: String) {
    Snackbar.make(swipeContainer, message, Snackbar.LENGTH_SHORT).show()
  }

  override fun showNetworkConnectionError(error: String) {
    Snackbar.make(swipeContainer, error, Snackbar.LENGTH_LONG).show()
  }

  /**
   * The presenter checks this before each of its own view calls, so results arriving while the
   * fragment is not visible are dropped.
   */
  override fun isActive(): Boolean = isVisible

  /**
   * Builds the Dagger graph from this view, sessionId, the stored user id and pollType, then
   * injects presenter.
   */
  private fun initialize() {
    DaggerPollListComponent
        .builder()
        .pollListPresenterModule(
            PollListPresenterModule(
                this,
                sessionId,
                pref.getStringValue("user_id_v1"),
                pollType
            )
        )
        .repositoryComponent(getRepositoryComponent())
        .build()
        .inject(this)
  }
}

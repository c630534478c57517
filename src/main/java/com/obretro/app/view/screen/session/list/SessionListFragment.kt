/*
 * Shows the paged session list as a timeline: a RecyclerView with a SessionListAdapter, an item
 * decoration that draws a vertical line and a status icon per row, and a swipe-to-refresh wrapper.
 * The view model's LiveData streams feed the adapter, the refresh spinner, a toast for errors and
 * an empty-state panel, all bound to the view lifecycle. Paging is driven from two places, the
 * adapter's load-more callback and the recycler's bottom-reached callback, and both call
 * moreRequest. Tapping a row stores the current app setting and user in the meeting store, then
 * navigates to the session detail.
 */
package com.obretro.app.view.screen.session.list

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.obretro.app.R
import com.obretro.app.model.KudoSession
import com.obretro.app.view.element.endlessrecyclerview.EndlessRecyclerAdapter
import com.obretro.app.view.element.endlessrecyclerview.EndlessRecyclerView
import f9.ItemClickListener
import fa.SessionListAdapter
import m9.SessionDetailAction
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import u8.FragmentSessionListBinding
import w8.AnalyticsService

class SessionListFragment : Fragment() {

    private val viewModel: SessionListViewModel by viewModel()

    private var _binding: FragmentSessionListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because the backing field is null.
     */
    private val binding get() = _binding!!

    private val tracker: AnalyticsService by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSessionListBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        // Drops the view reference so the destroyed view hierarchy is not held while the fragment
        // instance lives on, for example on the back stack.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tracker.logOpenSessionListFragment()

        val adapter = SessionListAdapter()
        adapter.loadMoreListener = object : EndlessRecyclerAdapter.LoadMoreListener {
            override fun onLoadMore() {
                viewModel.moreRequest()
            }
        }
        adapter.itemClickListener = object : ItemClickListener<KudoSession> {
            override fun onItemClick(item: KudoSession) {
                // Copies the current app setting and user into the meeting store first, so both
                // are stored before navigation begins.
                viewModel.meetingSetting.setAppSetting(viewModel.appSetting.currentSetting())
                viewModel.meetingSetting.setUser(viewModel.userManager.currentUser())
                // Uses the nav controller of the grandparent fragment, so this fragment must be
                // nested two fragments deep or requireParentFragment throws.
                requireParentFragment().requireParentFragment().findNavController().navigate(SessionDetailAction(item))
            }
        }

        binding.recyclerView.adapter = adapter

        // for making line to chain order
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            // The line runs through the middle of the start padding; with 48px of padding it sits
            // at x = 24.
            private val lineX = (binding.recyclerView.paddingStart / 2).toFloat()

            init {
                paint.color = Color.parseColor(DEFAULT_COLOR)
                paint.strokeWidth = resources.getDimensionPixelSize(R.dimen.session_list_line_width).toFloat()
            }

            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                // With one child or none there is nothing to connect, and this guard also ensures
                // the second-to-last child read below exists.
                if (parent.childCount <= 1) {
                    return
                }

                // When the first visible child is the first item, the line starts at its vertical
                // centre (y 0 and height 100 give 50); otherwise it starts at the child's top, so
                // it seems to continue from rows scrolled off screen.
                var startY: Float = parent.getChildAt(0).let {
                    if (parent.getChildAdapterPosition(it) == FIRST_ITEM_POSITION) {
                        it.y + (it.height / 2)
                    } else {
                        it.y
                    }
                }

                // If the last visible child is the adapter's final item, the line stops at the
                // centre of the child before it; otherwise it runs to the bottom edge of the last
                // child.
                val endY = parent.getChildAt(parent.childCount - 1).let {
                    if (parent.getChildAdapterPosition(it) == binding.recyclerView.layoutManager!!.itemCount - 1) {
                        val secondLastChild = parent.getChildAt(parent.childCount - 2)
                        secondLastChild.y + (secondLastChild.height / 2)
                    } else {
                        it.y + it.height
                    }
                }

                c.drawLine(lineX, startY, lineX, endY, paint)

                for (index in 0 until parent.childCount) {
                    val currentView = parent.getChildAt(index)

                    // A child without an adapter position, for example during removal animations,
                    // ends icon drawing for this frame, including any children after it.
                    if (parent.getChildAdapterPosition(currentView) == RecyclerView.NO_POSITION) {
                        return
                    }

                    // The adapter must be a ListAdapter so the row's model can be read from
                    // currentList; entries that are not KudoSession get no icon.
                    val item = parent.adapter as ListAdapter<*, *>
                    val icon = item.currentList[parent.getChildAdapterPosition(currentView)]

                    if (icon is KudoSession) {
                        if (icon.isLiveOrStarted()) {
                            drawIcon(currentView, ContextCompat.getDrawable(requireContext(), R.drawable.ic_live)!!, lineX, c)
                        } else if (icon.isFinishedOrCanceled()) {
                            drawIcon(currentView, ContextCompat.getDrawable(requireContext(), R.drawable.ic_past)!!, lineX, c)
                        } else {
                            drawIcon(currentView, ContextCompat.getDrawable(requireContext(), R.drawable.ic_upcoming)!!, lineX, c)
                        }
                    }
                }
            }
        })

        // Observers use the view lifecycle, so they detach in onDestroyView and are registered
        // again when the view is recreated.
        viewModel.sessionList.observe(viewLifecycleOwner, adapter::sessions)
        viewModel.errorMessage.observe(viewLifecycleOwner, ::error)
        viewModel.refreshing.observe(viewLifecycleOwner) {
            binding.swipeRefresh.isRefreshing = it
        }
        viewModel.emptyState.observe(viewLifecycleOwner, ::empty)
        // Pull-to-refresh reloads from page one; the spinner is cleared through the refreshing
        // stream.
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.initialRequest()
        }

        viewModel.loadState.observe(viewLifecycleOwner, adapter::loadingState)
        // Bottom-reached also asks for more; moreRequest itself ignores requests once the load
        // state is FINISHED.
        binding.recyclerView.setBottomReachedListener(object : EndlessRecyclerView.OnBottomReachedListener {
            override fun onBottomReached() {
                viewModel.moreRequest()
            }
        })
    }

    /**
     * Centres the drawable on the line horizontally and on the row's vertical middle; a 24x24 icon
     * with lineX 30 on a row at y 100 with height 80 gets bounds left 18, top 128, right 42,
     * bottom 152.
     */
    private fun drawIcon(view: View, drawable: Drawable, lineX: Float, canvas: Canvas) {
        val drawableWidth = drawable.intrinsicWidth
        val drawableHeight = drawable.intrinsicHeight

        val left = lineX - (drawableWidth / 2)
        val centerY = ((view.y + (view.height / 2)))
        val halfDrawableHeight = drawableHeight / 2
        val top = centerY - halfDrawableHeight
        val right = lineX + (drawableWidth / 2)
        val bottom = (view.y + (view.height / 2)) + halfDrawableHeight

        drawable.setBounds(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
        drawable.draw(canvas)
    }

    private fun error(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Text and drawable are set only when empty, but both visibilities are set on every call, so
     * exactly one of the empty panel and the refreshable list shows.
     */
    private fun empty(isEmpty: Boolean) {
        if (isEmpty) {
            binding.emptyText.text = getString(R.string.sessions_text_empty_list)
            binding.emptyText.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_session_list_empty_state), null, null,
                null)
        }
        binding.emptyContainer.isVisible = isEmpty
        binding.swipeRefresh.isVisible = isEmpty.not()
    }

    companion object {
        private const val FIRST_ITEM_POSITION = 0

        private const val DEFAULT_COLOR = "#f2f2f2"
    }

}

/*
 * Hosts the session's poll pager with a tab strip whose tabs use custom views. onCreate reads and
 * checks the arguments. onActivityCreated then wires the adapter, builds the tabs, attaches the
 * styling listener and moves to the requested page, in that order. The resume, pause and destroy
 * callbacks keep the shared service's viewingPoll flag in step with whether this screen is
 * showing. The close button asks the hosting SessionConsoleActivity to pop its fragment stack.
 */
package com.obretro.app.screen.poll.masterlist

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.obretro.app.R
import com.obretro.app.base.OTFragment
import com.obretro.app.screen.session.console.SessionConsoleActivity

private const val ARG_SESSION_ID = "session_id"
private const val ARG_SCREEN = "screen"

class PollScreenFragment : OTFragment() {

    /**
     * Both fields are filled from the arguments in onCreate, and screen becomes the initially
     * shown page index.
     */
    var sessionId: String = ""
    var screen: Int = 0
    lateinit var adapter: PollPagerAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_poll_screen, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments!! throws if the fragment was not created with an argument bundle, for example
        // not through newInstance.
        arguments!!.let {
            sessionId = it.getString(ARG_SESSION_ID, "")
            screen = it.getInt(ARG_SCREEN, 0)
        }
        // A missing key falls back to "", so an absent session ID also ends up here and fails
        // early rather than building empty list pages.
        if (sessionId.isEmpty()) {
            throw IllegalStateException("Session ID not provided")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The pager view is handed to the adapter so it can build fragment lookup tags from its
        // id, and the child manager keeps the pages nested in this fragment.
        adapter = PollPagerAdapter(context!!, sessionId, childFragmentManager, view!!.findViewById(R.id.viewpager))
        view!!.findViewById<ViewPager>(R.id.viewpager).adapter = adapter

        // setupWithViewPager creates one tab per adapter page using getPageTitle. The custom tab
        // views below must be set after this call, because it rebuilds the tabs.
        view!!.findViewById<TabLayout>(R.id.tabs).setupWithViewPager(view!!.findViewById(R.id.viewpager))

        // The icons are indexed by tab position, so there must be one icon per adapter page
        // (currently 2).
        val pagerTabIcons = arrayOf(R.drawable.icon_polls_tab, R.drawable.icon_results_tab)
        for (i in 0 until view!!.findViewById<TabLayout>(R.id.tabs).tabCount) {
            val tab = view!!.findViewById<TabLayout>(R.id.tabs).getTabAt(i)
            val tabView = layoutInflater.inflate(R.layout.view_event_tab, null, false)
            tabView.findViewById<TextView>(R.id.title).text = adapter.getPageTitle(i)
            // Tab 0 starts styled as selected because the pager starts on page 0. If screen is
            // non-zero, the listener below restyles the tabs when currentItem changes.
            tabView.findViewById<TextView>(R.id.title)?.typeface =
                if (i == 0) Typeface.create("work_sans_bold", Typeface.BOLD)
                else Typeface.create("work_sans_regular", Typeface.NORMAL)
            tabView.findViewById<TextView>(R.id.title)?.setTextColor(
                if (i == 0) resources.getColor(R.color.textDarkPrimary)
                else resources.getColor(R.color.textDarkSecondary)
            )
            tabView.findViewById<ImageView>(R.id.icon).setImageDrawable(
                resources.getDrawable(pagerTabIcons[i])
            )

            tab?.customView = tabView
        }

        // The listener is registered before currentItem is set. With screen = 1, selecting page 1
        // fires onTabUnselected for tab 0 and onTabSelected for tab 1, so the bold and primary
        // style moves to the right tab.
        view!!.findViewById<TabLayout>(R.id.tabs).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.title)?.typeface = Typeface.create("work_sans_regular", Typeface.NORMAL)
                tab?.customView?.findViewById<TextView>(R.id.title)?.setTextColor(resources.getColor(R.color.textDarkSecondary))
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.title)?.typeface = Typeface.create("work_sans_bold", Typeface.BOLD)
                tab?.customView?.findViewById<TextView>(R.id.title)?.setTextColor(resources.getColor(R.color.textDarkPrimary))
            }
        })

        view!!.findViewById<ViewPager>(R.id.viewpager).currentItem = screen

        view!!.findViewById<ImageView>(R.id.close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The host must be a SessionConsoleActivity, otherwise this cast throws.
                context?.let {
                    (it as SessionConsoleActivity).popFragmentStack()
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The flag is set on every resume and cleared on pause, so it is true only while the
        // screen is in the foreground.
        otService.viewingPoll = true
    }

    override fun onPause() {
        otService.viewingPoll = false
        super.onPause()
    }

    override fun onDestroy() {
        // The flag is cleared here as well as in onPause.
        otService.viewingPoll = false
        super.onDestroy()
    }

    companion object {
        const val TAG = "poll_screen"

        /**
         * screen defaults to 0, the first page. Any other value is applied as the pager's current
         * item once the views are wired.
         */
        fun newInstance(sessionId: String, screen: Int = 0) =
            PollScreenFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_SESSION_ID, sessionId)
                    putInt(ARG_SCREEN, screen)
                }
            }
    }
}

/*
 * Builds the events screen once the activity exists. A ViewPager is fed by EventPagerAdapter over
 * the child fragment manager, and a TabLayout is linked to it. Each tab gets a custom view whose
 * title comes from the adapter. styleTab switches a tab's font and colour between the selected and
 * unselected look; it runs once while the tabs are built, then from the selection listener.
 */
package com.obretro.app.screen.event.masterlist

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.obretro.app.R
import com.obretro.app.base.BaseFragment

/**
 * Events screen of the main screen: the upcoming and past event lists as two tabs.
 */
class EventScreenFragment : BaseFragment() {

    /**
     * Assigned in onActivityCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: EventPagerAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_event_screen, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The lists are children of this fragment, so they live and are destroyed with it.
        adapter = EventPagerAdapter(requireContext(), childFragmentManager, requireView().findViewById(R.id.viewpager))
        // The adapter must be set before setupWithViewPager, which creates one tab per adapter
        // page.
        requireView().findViewById<ViewPager>(R.id.viewpager).adapter = adapter

        val tabs = requireView().findViewById<TabLayout>(R.id.tabs)
        tabs.setupWithViewPager(requireView().findViewById(R.id.viewpager))

        // Runs after setupWithViewPager, so tabCount equals the adapter's page count; each custom
        // view replaces that tab's default label.
        for (i in 0 until tabs.tabCount) {
            val tabView = layoutInflater.inflate(R.layout.view_event_tab, null, false)
            tabView.findViewById<TextView>(R.id.title).text = adapter.getPageTitle(i)
            // The initially selected tab gets its bold style here, because the listener added
            // below only sees later selection changes.
            styleTab(tabView, tabs.selectedTabPosition == i)
            tabs.getTabAt(i)?.customView = tabView
        }

        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Reselecting keeps the tab's current style, so nothing is done.
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.let { styleTab(it, false) }
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.let { styleTab(it, true) }
            }
        })
    }

    private fun styleTab(tabView: View, selected: Boolean) {
        // Typeface.create looks the family up by name and falls back to the default family if none
        // matches; the safe call skips a tab view without a title.
        tabView.findViewById<TextView>(R.id.title)?.typeface =
            if (selected) Typeface.create("work_sans_bold", Typeface.BOLD)
            else Typeface.create("work_sans_regular", Typeface.NORMAL)
        tabView.findViewById<TextView>(R.id.title)?.setTextColor(
            resources.getColor(if (selected) R.color.textDarkPrimary else R.color.textDarkSecondary)
        )
    }
}

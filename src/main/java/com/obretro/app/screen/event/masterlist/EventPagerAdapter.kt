/*
 * Supplies the two event tabs, upcoming and past, as EventListFragment pages of a ViewPager, with
 * titles taken from a string array resource. getItem first tries to reuse a fragment the
 * FragmentManager already holds under a tag built from the pager id and position. Only when none
 * is found does it create a new fragment with the event type for that tab.
 */
package com.obretro.app.screen.event.masterlist

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.obretro.app.R
import com.obretro.app.screen.event.list.EventListFragment

class EventPagerAdapter(context: Context,
                        private val fragmentManager: FragmentManager,
                        private val viewpager: ViewPager) : FragmentStatePagerAdapter(fragmentManager) {

    /**
     * The array needs at least getCount() entries, or getPageTitle fails for the missing
     * positions.
     */
    private val titles: Array<String> = context.resources.getStringArray(R.array.label_event_titles)

    override fun getItem(position: Int): Fragment {
        // First tab shows upcoming events (type 0), second tab past events (type 1)
        return getFragment(position) ?: if (position != 0) EventListFragment.newInstance(1)
        else EventListFragment.newInstance(0)
    }

    /**
     * The tag joins the ViewPager's id and the position; a null result makes getItem build a new
     * fragment.
     */
    private fun getFragment(position: Int): Fragment? =
            fragmentManager.findFragmentByTag("android:switcher:" + viewpager.id + ":" + position)

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }

    override fun getCount(): Int {
        return 2
    }
}

/*
 * Shows two tabbed pages of poll lists for one session inside a ViewPager. The pager asks getItem
 * for each page. getItem first looks for a fragment that the fragment manager already holds under
 * the pager's tag for that position, and builds a new PollListFragment only when none is found.
 * Page titles come from a string resource array.
 */
package com.obretro.app.screen.poll.masterlist

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.obretro.app.R
import com.obretro.app.screen.poll.list.PollListFragment

class PollPagerAdapter(
    context: Context,
    private val sessionId: String,
    private val fragmentManager: FragmentManager,
    private val viewpager: ViewPager
) : FragmentStatePagerAdapter(fragmentManager) {

    private val titles = context.resources.getStringArray(R.array.label_poll_titles)

    override fun getItem(position: Int): Fragment {
        // Position 0 creates a list with second argument 1, and every other position uses 2. With
        // getCount fixed at 2, only positions 0 and 1 occur.
        return getFragment(position) ?: when (position) {
            0 -> PollListFragment.newInstance(sessionId, 1)
            else -> PollListFragment.newInstance(sessionId, 2)
        }
    }

    // Looks up a page fragment by the tag the pager framework assigns to it
    fun getFragment(position: Int): Fragment? {
        // The tag joins the pager's view id and the position, so it only finds fragments added
        // with this exact naming in the same fragment manager.
        val tag = "android:switcher:" + viewpager.id + ":" + position
        return fragmentManager.findFragmentByTag(tag)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // The titles array must have at least getCount entries, or this index throws.
        return titles.get(position)
    }

    override fun getCount(): Int = 2
}

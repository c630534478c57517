/*
 * Supplies the onboarding pager with a fixed five pages. Each page is an OnboardFragment built
 * from the matching entry of the onboard_messages string array.
 */
package com.obretro.app.screen.onboarding

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.obretro.app.R

class OnboardPagerAdapter(val context: Context, fm: FragmentManager)
    : FragmentStatePagerAdapter(fm) {

    companion object {
        val PAGE_COUNT = 5
    }

    /**
     * The array is read once at construction. It must hold at least PAGE_COUNT entries, or getItem
     * throws for the missing positions.
     */
    private val mOnboardMessages = context.resources.getStringArray(R.array.onboard_messages)

    override fun getItem(position: Int): Fragment {
        return OnboardFragment.newInstance(mOnboardMessages[position])
    }

    override fun getCount(): Int {
        return PAGE_COUNT
    }
}

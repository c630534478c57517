/*
 * Drives the onboarding pager under Robolectric and checks where it leads. Each test builds
 * OnboardingActivity through launch and taps its buttons. It then checks that pre-login is the
 * next screen, that the first-run flag in the preferences is cleared and that onboarding is
 * finishing. One test walks all five pages with the next button, and the other leaves at once
 * through skip.
 */
package com.obretro.app.login

import android.widget.Button
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.obretro.app.R
import com.obretro.app.screen.login.pre.PreLoginActivity
import com.obretro.app.screen.onboarding.OnboardingActivity
import me.relex.circleindicator.CircleIndicator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    /**
     * setup() takes the activity through create, start and resume, so its views and the pager
     * adapter exist before any lookup.
     */
    private fun launch() = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()

    @Test
    fun fivePagesThenSignInLeadsToPreLogin() {
        val activity = launch()
        val pager = activity.findViewById<ViewPager>(R.id.viewpager)
        val next = activity.findViewById<Button>(R.id.next)
        val messages = activity.resources.getStringArray(R.array.onboard_messages)
        // The adapter and the dot indicator must both hold five entries, which matches the five
        // taps of the loop below.
        assertEquals(5, pager.adapter!!.count)
        assertEquals(5, activity.findViewById<CircleIndicator>(R.id.indicator).childCount)
        val labels = mutableListOf<String>()
        for (page in 0 until 5) {
            assertEquals(page, pager.currentItem)
            // A ViewPager may keep neighbouring pages attached, so the expected message is
            // searched for among all attached children rather than at one index.
            idle()
            val shown = (0 until pager.childCount).map { pager.getChildAt(it).findViewById<TextView>(R.id.message).text.toString() }
            assertTrue(shown.contains(messages[page]))
            labels += next.text.toString()
            activity.click(R.id.next)
        }
        // Each label is read before its tap, so the list holds the button text on pages 0 to 4:
        // Next on the first page, OK on the middle three and Sign in on the last.
        assertEquals(listOf("Next", "OK", "OK", "OK", "Sign in"), labels)
        assertEquals(PreLoginActivity::class.java.name, activity.next().component!!.className)
        assertFalse(pref().isFirstTime())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun skipLeadsToPreLogin() {
        val activity = launch()
        activity.click(R.id.skip)
        assertEquals(PreLoginActivity::class.java.name, activity.next().component!!.className)
        assertFalse(pref().isFirstTime())
        assertTrue(activity.isFinishing)
    }
}

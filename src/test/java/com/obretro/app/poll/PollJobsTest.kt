package com.obretro.app.poll

import com.obretro.app.util.SessionSection
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PollJobsTest {

    @Test
    fun explore() {
        val console = Console.join()
        console.showSection(SessionSection.POLLS)
        Console.idle()
        val f = console.supportFragmentManager.findFragmentByTag("poll_screen")!!
        Thread.sleep(500); Console.idle()
        Console.layout(f.requireView())
        println("TEXTS " + Console.texts(f.requireView()))
    }
}

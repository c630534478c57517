package com.obretro.app

import android.os.Looper
import com.obretro.stub.backend.BackendServer
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * The backend stand-in of stubs/ for the tests, on the loopback port that the build reserved
 * (backend.port); the build points the app's API, mapper and web hosts at it.
 */
object TestBackend {

    /** Starts the stand-in with fresh seed data (stopping the one before). */
    fun start(): BackendServer {
        BackendServer.current()?.stop()
        return BackendServer.start(Integer.getInteger("backend.port", 0))
    }

    /** Runs the main looper until [done] holds (network replies arrive on it), at most 10 s. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertTrue("condition not met in time", done())
    }
}

package com.obretro.app.console

import com.obretro.app.TestBackend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun smoke() {
        TestBackend.start()
        signIn("ana.lopez@example.com", "Passw0rd!")
        grantMicAndCamera()
        val live = joinLive("s1")
        println("connected=" + live.service.isConnected + " frag=" + live.fragment.isResumed)
    }
}

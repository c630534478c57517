package com.obretro.app.main

import android.view.View
import android.widget.TextView
import com.obretro.app.R
import com.obretro.app.TestBackend
import com.obretro.app.main.MainScreens.idle
import com.obretro.app.main.MainScreens.signIn
import com.obretro.app.main.MainScreens.startMain
import com.obretro.app.screen.event.masterlist.EventScreenFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun setUp() {
        TestBackend.start()
        signIn()
    }

    @Test
    fun drawerHeaderAndFirstScreen() {
        val main = startMain()
        idle()
        assertTrue(main.supportFragmentManager.findFragmentByTag("EventScreen") is EventScreenFragment)
        val header = main.findViewById<com.google.android.material.navigation.NavigationView>(R.id.navView).getHeaderView(0)
        assertEquals("Ana Lopez", header.findViewById<TextView>(R.id.name).text.toString())
        assertEquals("Spain", header.findViewById<TextView>(R.id.country).text.toString())
        assertEquals("A", header.findViewById<TextView>(R.id.alphabet).text.toString())
        assertEquals(View.VISIBLE, header.findViewById<TextView>(R.id.alphabet).visibility)
    }
}

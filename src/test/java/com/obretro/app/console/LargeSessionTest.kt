package com.obretro.app.console

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.obretro.app.R
import com.obretro.app.data.model.AdhocParam
import com.obretro.app.data.model.Language
import com.obretro.app.screen.session.console.SessionConsoleActivity
import com.obretro.app.util.KudoRole
import com.obretro.app.util.PreferencesHelper
import com.obretro.app.util.SessionType
import com.obretro.app.util.view.ThreeStateButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A large session: the floor is the master session; a language is a child session of its own. */
@RunWith(RobolectricTestRunner::class)
class LargeSessionTest {
    @After fun leave() = endLive()

    @Test
    fun languageSwitchJoinsTheLanguagesChildSession() {
        start()
        val hash = "2401558812"
        val info = repos.getSessionRepository().fetchSessionConfig(hash, "floor", AdhocParam(ANA, "Ana Lopez"), false).blockingGet()
        PreferencesHelper(app).setAuthToken(info.userData!!.token) // kept as LargeSessionDetailActivity does
        app.initializeComponent()
        // the extras LargeSessionDetailActivity starts the console with
        val intent = Intent(app, SessionConsoleActivity::class.java).putExtra("session", info.session).putExtra("sessionInfo", info)
            .putExtra("sessionHash", hash).putExtra("sessionType", SessionType.Large).putExtra("user_role", KudoRole.Participant)
            .putExtra("language", Language("Floor", "floor")).putExtra("email", ANA).putExtra("name", "Ana Lopez")
        val live = console(intent, info.session!!, info.settings!!.publishMeta!!.data!!)
        waitFor { live.service.masterSessionController?.isConnected == true }
        val list = live.view<RecyclerView>(R.id.languageList)
        list.measure(0, 0); list.layout(0, 0, 800, 2000)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick() // floor, Brazilian Portuguese, French, ...
        waitFor { live.snackbar() == live.activity.getString(R.string.message_interpreter_connected, "fr") }
        assertEquals("French", live.text(R.id.currentLanguage))
        assertEquals(true, live.service.masterSessionController?.isConnected) // the floor stays
        // the switch's config answer keeps the app's sign-in: the console's next call still goes through
        live.click(R.id.request)
        waitFor { live.view<ThreeStateButton>(R.id.request).stateIndex == 1 }
        assertTrue(PreferencesHelper(app).isLoggedIn())
        assertFalse(live.activity.isFinishing)
    }
}

package com.obretro.app.join

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.obretro.app.R
import com.obretro.app.TestBackend
import com.obretro.app.screen.session.verify.SessionVerificationActivity
import com.obretro.app.util.PreferencesHelper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Codes of the backend stand-in's seed: adhoc participant, broadcast viewer (PIN 4321), large. */
const val ADHOC = "2201483920"
const val BROADCAST = "1101729304"
const val LARGE_PARTICIPANT = "2401558812"
const val LARGE_VIEWER = "3301558812"

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun pref() = PreferencesHelper(RuntimeEnvironment.getApplication())

fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
    (if (intent == null) Robolectric.buildActivity(cls) else Robolectric.buildActivity(cls, intent)).setup().get()

fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

fun Activity.click(id: Int) = findViewById<View>(id).performClick()

/** The text of the Snackbar this screen showed last, if any. */
fun Activity.snack(): String? {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    val texts = mutableListOf<String>()
    fun collect(view: View) {
        if (view.id == com.google.android.material.R.id.snackbar_text) texts += (view as TextView).text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
    }
    collect(window.decorView)
    return texts.lastOrNull()
}

/** Waits until the activity has started another one, and returns that intent. */
fun Activity.nextStarted(): Intent {
    TestBackend.waitFor { shadowOf(this).peekNextStartedActivity() != null }
    return shadowOf(this).nextStartedActivity
}

/** Types the code on the verification screen, verifies it and returns the detail screen's intent. */
fun verified(code: String): Intent {
    val screen = launch(SessionVerificationActivity::class.java)
    screen.type(R.id.sessionIdInput, code)
    screen.click(R.id.verify)
    return screen.nextStarted()
}

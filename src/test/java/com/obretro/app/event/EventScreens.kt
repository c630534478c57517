/*
 * Drives the app's screens for the event tests. `signIn` logs in against `TestBackend`, stores
 * what the login screen would store and rebuilds the component. `startApp` runs the splash and
 * builds the main activity it starts. `open` and `start` build each next activity and record its
 * controller for pause and resume. The rest finds fragments, lists and row texts, waits for rows,
 * taps a row after forcing a layout, and triggers pull-to-refresh. The helpers share state through
 * the main looper, which `idle` advances, and through `controller`, which always holds the last
 * activity built.
 */
package com.obretro.app.event

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obretro.app.KudoApplication
import com.obretro.app.R
import com.obretro.app.TestBackend
import com.obretro.app.data.model.login.LoginData
import com.obretro.app.data.model.login.LoginRequest
import com.obretro.app.screen.event.list.EventListFragment
import com.obretro.app.screen.event.masterlist.EventScreenFragment
import com.obretro.app.screen.main.MainActivity
import com.obretro.app.screen.splash.SplashActivity
import com.obretro.app.util.PreferencesHelper
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.concurrent.TimeUnit

/** Signs in to the backend stand-in as the login screen does, and walks the event screens. */
object EventScreens {

    /**
     * A getter, so each use reads the current Robolectric application, not one saved when the
     * object was first loaded.
     */
    val app get() = RuntimeEnvironment.getApplication() as KudoApplication

    fun signIn() {
        TestBackend.start()
        val pref = PreferencesHelper(app)
        val login = app.repositoryComponent.getUserRepository()
            .login(LoginRequest(LoginData("ana.lopez@example.com", "Passw0rd!"))).blockingGet()
        // Marks the app as used before, signed in, with the email, token and ids from the login
        // reply, so the splash leads to the main screen.
        pref.setIsFirst(false)
        pref.setStringValue("login_email_v1", "ana.lopez@example.com")
        pref.setAuthToken(login.token)
        pref.setLoggedIn()
        pref.setStringValue("user_id_v1", login.userId)
        pref.setStringValue("profile_id_v1", login.profileId)
        // Rebuilt after the preferences are set, so later calls carry the new token.
        app.initializeComponent()
    }

    /** Splash, then the main screen it opens, with its events screen. */
    fun startApp(): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Advances the main looper one second so the splash can start the main screen before
        // `open` reads it.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        return open(splash, MainActivity::class.java)
    }

    fun events(main: MainActivity): EventScreenFragment =
        main.supportFragmentManager.findFragmentByTag("EventScreen") as EventScreenFragment

    /**
     * The events screen holds one list fragment per `event_type` argument; `single` fails if there
     * are none or several.
     */
    fun list(main: MainActivity, type: Int): EventListFragment = events(main).childFragmentManager.fragments
        .filterIsInstance<EventListFragment>().single { it.requireArguments().getInt("event_type") == type }

    /** Builds the activity that [from] started last, asserting its class. */
    fun <T : Activity> open(from: Activity, type: Class<T>): T {
        // Takes the next activity `from` started, in order, and fails if it is of another class.
        val next = shadowOf(from).nextStartedActivity
        assertEquals(type.name, next.component?.className)
        return start(type, next)
    }

    /** The controller of the activity built last, to pause and resume it. */
    lateinit var controller: ActivityController<*>

    fun <T : Activity> start(type: Class<T>, intent: Intent): T {
        val built = Robolectric.buildActivity(type, intent)
        // Stored before `setup`, so `controller` points at this activity even if setup throws.
        controller = built
        val activity = built.setup().get()
        idle()
        return activity
    }

    /**
     * Advances the main looper by 100 ms of virtual time, which is enough to run posted work and
     * short delays.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)

    fun rows(root: View): RecyclerView = root.findViewById(R.id.recyclerView)

    /**
     * Polls until the list under `root` has exactly `count` items.
     */
    fun waitRows(root: View, count: Int) = TestBackend.waitFor { rows(root).adapter?.itemCount == count }

    /** Lays the list out and taps the row whose text holds [text]. */
    fun tap(root: View, text: String) {
        val list = rows(root)
        // In a test there is no real window, so the list is measured and laid out at 1080 by 4000
        // pixels to create its row views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // Picks the first laid-out row containing the text anywhere, so a substring of a longer
        // title can match.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).any { t -> t.contains(text) } }
        row.performClick()
        idle()
    }

    /**
     * Collects texts depth-first: a text view gives its text, a view group gives its children's
     * texts in order, and any other view gives none.
     */
    fun texts(v: View): List<String> = when (v) {
        is android.widget.TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Pulls to refresh: runs the listener the screen gave its SwipeRefreshLayout. */
    fun pull(swipe: SwipeRefreshLayout) {
        // The listener is read from the layout's private `mListener` field by reflection, because
        // the layout has no public getter for it; the pull animation is skipped.
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /**
     * The activity's content root, under which its lists and views are searched.
     */
    fun content(activity: AppCompatActivity): View = activity.findViewById(android.R.id.content)
}

/*
 * Hosts the navigation graph in one activity and wires it to MainActivityViewModel: incoming
 * intents feed deep links and the dynamic-link component, and the view model's server-switch,
 * language-change and server events are observed by handler objects. attachBaseContext applies the
 * stored language as the locale, and it runs before onCreate. KudoForegroundService is started
 * from onStop while a console destination is showing and stopped again in onStart and onDestroy.
 */
package com.obretro.app.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import androidx.activity.p_2
import androidx.biometric.k_2
import androidx.navigation.fragment.NavHostFragment
import com.obretro.app.KudoForegroundService
import com.obretro.app.R
import d.d_2
import event.Event
import handlers.DynamicLinkListener
import handlers.NavigationObserver
import handlers.ServerEventObserver
import settings.AppSettings
import java.util.Locale

class MainActivity : d_2() {

    private val viewModel: MainActivityViewModel by lazy {
        p_2.M(
            n4.a_2.p(this),
            { cd.a_2(viewModelStore) },
            MainActivityViewModel::class,
            null
        ) as MainActivityViewModel
    }

    /**
     * Synchronized lazy; its first read happens in attachBaseContext, before onCreate.
     */
    private val localeStore: AppSettings by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        n4.a_2.p(this).a.c().b(null, AppSettings::class, null) as AppSettings
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Orientation
        requestedOrientation =
            if (resources.getBoolean(R.bool.is_tablet)) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.activity_main)

        // Accept deep links only when not recreating activity
        if (savedInstanceState == null) {
            // After recreation getIntent still returns the launch intent, so handling it again
            // here would repeat the same link.
            if (intent.action == Intent.ACTION_VIEW) {
                intent.data?.also { handleDeepLink(it) }
            }
            // Runs on every fresh start regardless of action, whereas onNewIntent calls it only
            // for ACTION_VIEW.
            processIntent(intent)
        }

        viewModel.serverSwitchEvent.observe(
            this,
            k_2(6, this)
        )
        val navController =
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
                .navController

        viewModel.languageChangeEvent.observe(
            this,
            NavigationObserver(navController)
        )

        viewModel.serverEvent.observe(
            this,
            ServerEventObserver(this)
        )
    }

    /**
     * Both locks are on the same class object, so the inner synchronized re-enters a lock already
     * held; the DynamicLinkListener bound to this activity is attached through m.
     */
    fun processIntent(intent: Intent) {
        // Look up the link component from the default app instance and hand it the intent
        val dynamicLinks = synchronized(m7.a_2::class.java) {
            val app = s6.c.b()
            synchronized(m7.a_2::class.java) {
                app.a()
                app.d.a(m7.a_2::class.java) as m7.a_2
            }
        }
        dynamicLinks.a(intent)
            .m(DynamicLinkListener(this))
    }

    /**
     * Takes the second path segment, so a path /x/ABC gives ABC; paths with fewer than two
     * segments are ignored, and the value is posted as a one-shot Event.
     */
    fun handleDeepLink(uri: Uri) {
        val segments = uri.pathSegments
        if (segments != null && segments.size > 1) {
            val meetingCode = segments[1]
            viewModel.languageChangeEventSource.i(Event(meetingCode))
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Submit deep link info
        if (intent.action == Intent.ACTION_VIEW) {
            intent.data?.also { handleDeepLink(it) }
            processIntent(intent)
        }
    }

    override fun onStart() {
        super.onStart()
        // Stopping here ends the background service once the activity is visible again.
        stopService(Intent(this, KudoForegroundService::class.java))
    }

    override fun onStop() {
        // A finishing activity starts no service; onDestroy stops it in any case.
        if (!isFinishing) {
            val navController =
                (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
                    .navController

            // Only if console is inflated
            if (navController.currentDestination?.id == R.id.tabMeetingConsoleContainerFragment ||
                navController.currentDestination?.id == R.id.sessionConsoleContainerFragment
            ) {
                val intent = Intent(this, KudoForegroundService::class.java)
                intent.putExtra("meetingTitle", viewModel.currentLanguageCode)
                startService(intent)
            }
        }
        super.onStop()
    }

    override fun onDestroy() {
        stopService(Intent(this, KudoForegroundService::class.java))
        super.onDestroy()
    }

    override fun attachBaseContext(newBase: Context?) {
        val languageCode = localeStore.language
        // A code with a dash is split into language and country, so "pt-BR" gives Locale("pt",
        // "BR") and only the first two parts count; a code without a dash becomes a language-only
        // Locale.
        val language: Locale = if (languageCode.contains("-")) {
            val lan = languageCode.split("-")
            Locale(lan[0], lan[1])
        } else {
            Locale(localeStore.language)
        }

        // Setting the JVM default too makes formatting that relies on Locale.getDefault() follow
        // the same language.
        Locale.setDefault(language)

        // Copies the current configuration so only the locale changes; the activity's resources
        // then resolve against the context built from it.
        val newconfig = Configuration(newBase?.resources?.configuration)
        newconfig.setLocale(language)

        super.attachBaseContext(
            newBase?.createConfigurationContext(newconfig)
        )
    }

    companion object {
        const val NONE = 0
    }
}

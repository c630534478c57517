/*
 * Sets up process-wide state when the app starts: crash reporting, vector drawable support, Fresco
 * image loading, a notification channel on Android O and later, a device id that is stored once,
 * and the saved server restored into UrlHelper. It then builds the repository component. That
 * component's base URL can come from the restored server, so the restore has to run first. A
 * broadcast receiver keeps hasConnection in step with connectivity changes. Activities reach
 * repositoryComponent through BaseActivity, and initializeComponent can be called again to rebuild
 * it for another base URL.
 */
package com.obretro.app

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.obretro.app.data.di.DaggerRepositoryComponent
import com.obretro.app.data.di.NetworkModule
import com.obretro.app.data.di.RepositoryComponent
import com.obretro.app.data.model.AppServer
import com.obretro.app.util.LocaleManager
import com.obretro.app.util.PreferencesHelper
import com.obretro.app.util.UrlHelper
import com.obretro.app.util.di.AppModule
import java.util.UUID

class KudoApplication: MultiDexApplication() {

    /**
     * Set in onCreate; initializeComponent reads it, so calling that method before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pref: PreferencesHelper
    lateinit var repositoryComponent: RepositoryComponent
    /**
     * Stays false until the receiver handles its first connectivity broadcast.
     */
    var hasConnection = false

    private val networkStatusReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            val connectivityManager =
                applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo;
            // A null active network means there is no connection at all, so it counts as offline.
            hasConnection = activeNetworkInfo != null && activeNetworkInfo.isConnected
        }
    }

    override fun onCreate() {
        super.onCreate()
        FirebaseCrashlytics.getInstance().apply {
            setCrashlyticsCollectionEnabled(true)
        }

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        Fresco.initialize(this)

        // NotificationChannel exists only from API 26, so older devices skip channel setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            val channelId = "channel_ongoing"
            val name: CharSequence = "Ongoing Session"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(channelId, name, importance)
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        }



        pref = PreferencesHelper(this);
        // A new random id is written only when none is stored, so the same id survives later
        // launches until preferences are cleared.
        if(pref.getStringValue("device_id_v1","").isEmpty()) {
            val deviceId = UUID.randomUUID().toString()
            pref.setStringValue("device_id_v1",  deviceId)
        }

        Log.d("myLog_server", "KudoApplication => onCreate => "+pref.pref.getString("app_server_v1", "no-server"))

        // The key matches the one BaseActivity.updatePaasServer writes when store is true.
        val json = pref.pref.getString("app_server_v1", null)
        if(json != null) {
            try {
                val gson = Gson()
                val paasServer = gson.fromJson(json, AppServer::class.java)
                UrlHelper.paasServer = paasServer
            }
            catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        // Must run after the restore above, because the base URL lookup reads
        // UrlHelper.paasServer.
        initializeComponent()

        registerReceiver(this.networkStatusReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))

    }

    override fun attachBaseContext(base: Context) {
        // Wraps the base context so the application's resources use the locale chosen by
        // LocaleManager.
        super.attachBaseContext(LocaleManager.setLocale(base))
    }

    /**
     * Builds the repository component, taking the base URL from the temporary URL,
     * the stored server or the preferences, in that order
     */
    fun initializeComponent() {

        // Example: tempBaseUrl is null and the restored server has meta.baseUrl set, so that URL
        // is used. If meta or baseUrl is null, the chain falls back to pref.getBaseUrl().
        val tempBaseUrl = UrlHelper.tempBaseUrl ?: UrlHelper.paasServer?.meta?.baseUrl ?: pref.getBaseUrl()
        initializeComponent(tempBaseUrl)
    }

    /**
     * Builds the repository component for the given base URL
     */
    fun initializeComponent(baseUrl: String) {
        // The locale (default "en"), auth token and URL are read once here. After a login or a
        // locale change, the component has to be rebuilt to pick up the new values.
        repositoryComponent = DaggerRepositoryComponent.builder()
            .appModule(AppModule(this))
            .networkModule(NetworkModule(
                pref.getStringValue("app_locale__v1", "en"),
                pref.getAuthToken(),
                baseUrl
            ))
            .build()
    }
}

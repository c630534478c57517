/*
 * Shared base for the app's activities. It applies LocaleManager's locale to each activity
 * context, requests content transitions, creates a PreferencesHelper and exposes the application's
 * repository component. It also handles logout in one place: it clears stored login data, drops
 * the current server from UrlHelper and, unless told not to, restarts at PreLoginActivity with
 * extras that say why.
 */
package com.obretro.app.base

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.obretro.app.KudoApplication
import com.obretro.app.data.di.RepositoryComponent
import com.obretro.app.data.model.AppServer
import com.obretro.app.screen.login.pre.PreLoginActivity
import com.obretro.app.util.LocaleManager
import com.obretro.app.util.PreferencesHelper
import com.obretro.app.util.UrlHelper

/**
 * This is base activity which all other activities holds
 */
abstract class BaseActivity : AppCompatActivity() {

    lateinit var pref : PreferencesHelper

    /**
     * Get the repository component of the application for dependency injection.
     *
     * @return the repository component.
     */
    val repositoryComponent: RepositoryComponent
        get() = (application as KudoApplication).repositoryComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requestFeature only works before content is set, so subclasses must call super.onCreate
        // before setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)

        pref = PreferencesHelper(this)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleManager.setLocale(newBase))
    }

    fun onTokenExpired( multipleLogin : Boolean) {
        logOutCurrentUser(true, multipleLogin)
    }

    /**
     * Passing null without store clears only the in-memory server, so the JSON saved under
     * app_server_v1 stays in preferences. With redirect false, the user stays on the current
     * activity after the login data is cleared.
     */
    fun logOutCurrentUser(sessionExpired : Boolean, multipleLogin : Boolean, serverReset : Boolean = false, redirect : Boolean = true ) {
        pref.clearLoginInformation()
        updatePaasServer(null)
        if(redirect)
        {
            val intent = Intent(this, PreLoginActivity::class.java)
            intent.putExtra("sessionHasExpired", sessionExpired)
            intent.putExtra("isMultipleLogin", multipleLogin)
            intent.putExtra("serverReset", serverReset)
            // CLEAR_TASK with NEW_TASK removes every activity in the task, so back cannot return
            // to logged-in screens; finish() then ends this one.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
        }
    }

    /**
     * With store true, the server is saved as JSON (or the key is cleared for null) under the key
     * KudoApplication reads at startup. With store false, only this process's value changes.
     */
    fun updatePaasServer(server: AppServer?, store : Boolean = false) {
        UrlHelper.paasServer = server
        if(store) {
            if( server != null) {
                val gson = Gson()
                pref.setStringValue("app_server_v1",  gson.toJson(server))
            } else {
                pref.setStringValue("app_server_v1", null)
            }
        }
    }

}

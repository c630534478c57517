/*
 * Shows the available app servers as a list of buttons and lets the user switch to another one. On
 * creation it injects its presenter, asks it for the server list and draws whatever list UrlHelper
 * already holds. The presenter then stores the fetched list in UrlHelper and calls back so the
 * buttons are redrawn. Choosing a server sends the new id through the presenter, after a
 * confirmation when the user is signed in. A successful reply saves the id, name and URLs,
 * reinitialises the application component, and then either logs the user out or closes the screen.
 */
package com.obretro.app.screen.settings.server

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.google.android.material.snackbar.Snackbar
import com.obretro.app.KudoApplication
import com.obretro.app.R
import com.obretro.app.base.BaseActivity
import com.obretro.app.data.model.AppServer
import com.obretro.app.data.model.DeviceInfo
import com.obretro.app.data.model.ServerInfo
import com.obretro.app.util.UrlHelper
import javax.inject.Inject

class ServerEditActivity : BaseActivity(), ServerContract.View, View.OnClickListener {
    @Inject
    lateinit var presenter: ServerPresenter
    /**
     * Server the user last chose, or the one drawn as current; its name is the fallback when the
     * saved id isn't in UrlHelper's list.
     */
    var selectedServer: AppServer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_server_edit)
        // set up toolbar
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""
        // Injection must run before presenter is used below, since the lateinit property throws if
        // it is read while still unset.
        DaggerServerComponent.builder()
                .serverPresenterModule(ServerPresenterModule(this))
                .repositoryComponent(repositoryComponent)
                .build().inject(this)
        val data = DeviceInfo(pref.getStringValue("device_id_v1"), Build.VERSION.RELEASE)
        presenter.fetchAppServers(data)
        // Draws the buttons from UrlHelper's current list right away; onServersFetched redraws
        // them once the fetch completes.
        setUpServerOptions()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // handle arrow click here
        if (item?.itemId == android.R.id.home) {
            finish() // close this activity

        }
        // The home arrow finishes the activity, but the item is still passed on to the superclass.
        return super.onOptionsItemSelected(item)
    }

    override fun onServersFetched(servers: ArrayList<AppServer>) {
        setUpServerOptions()
    }

    override fun onServerChanged(serverId: String, serverInfo: ServerInfo?, isUpdated: Boolean) {
        // When isUpdated is false nothing happens here; the presenter has already shown the error
        // message.
        if(isUpdated){
            pref.setServerId(serverId)
            // The name is looked up by the saved id, so it matches the chosen server even after a
            // redraw.
            pref.setStringValue("app_server_name_v2", UrlHelper.getAppServers().firstOrNull { it.id == serverId }?.name ?: selectedServer?.name)
            // Both URLs are saved only when the reply carries a base URL; webUrl is stored with
            // the true flag.
            if (serverInfo!=null && serverInfo.baseUrl!=null) {
                pref.setBaseUrl(serverInfo.baseUrl!!)
                pref.setBaseUrl(serverInfo.webUrl, true)
            }
            (applicationContext as KudoApplication).initializeComponent()
            // When signed in, the logout request is started and the local sign-out runs at once
            // without waiting for its result; otherwise the screen just closes.
            if(pref.isLoggedIn()) {
                presenter.logout(pref.getStringValue("login_email_v1"), pref.getAuthToken())
                logOutCurrentUser(false,false)
            } else finish()
        }
    }

    override fun showLoader(active: Boolean) {
        if (active)
            findViewById<ProgressBar>(R.id.loader).visibility = View.VISIBLE
        else
            findViewById<ProgressBar>(R.id.loader).visibility = View.GONE
    }

    override fun showSnackbar(message: String) {
        Snackbar.make(findViewById<RelativeLayout>(R.id.container), message, Snackbar.LENGTH_SHORT).show()
    }

    override fun showNetworkConnectionError(error: String) {
        Snackbar.make(findViewById<RelativeLayout>(R.id.container), error, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Always true, so every isActive check in the presenter lets its view calls through.
     */
    override fun isActive(): Boolean {
        return true
    }

    override fun onClick(p0: View?) {
    }

    private fun setUpServerOptions(){
        Log.d("myLog_server", "ServerEditActivity => setUpServerOptions => "+UrlHelper.getAppServers().size)
        // Clearing first keeps the second call, made after the fetch, from adding a duplicate set
        // of buttons.
        findViewById<LinearLayout>(R.id.server_container).removeAllViews()
        for(server in UrlHelper.getAppServers()){
            val appServerBtn = Button(this)
            val lp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            lp.bottomMargin = resources.getDimensionPixelOffset(R.dimen.btn_app_server_spacing)
            appServerBtn.layoutParams = lp
            appServerBtn.text = server.name
            val paddingDefault = resources.getDimensionPixelOffset(R.dimen.btn_app_server_spacing)
            appServerBtn.setPadding(paddingDefault, paddingDefault, paddingDefault, paddingDefault)
            appServerBtn.gravity = Gravity.START
            appServerBtn.background = resources.getDrawable(R.drawable.background_app_server)
            appServerBtn.setTextColor(resources.getColorStateList(R.color.app_server))
            // Compares against the stored id, with "00" as the default when none is stored; the
            // matching button is drawn activated.
            val isServerSelected = (server.id == pref.getStringValue("app_server_id_v2", "00"))
            appServerBtn.isActivated = isServerSelected
            // Only buttons for other servers get a click listener, so tapping the current one does
            // nothing. For example, with three servers where the stored id matches the second, the
            // first and third open selectServer and the second becomes selectedServer.
            if(!isServerSelected) {
                appServerBtn.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        selectServer(server)
                    }
                })
            } else {
                selectedServer = server
            }
            findViewById<LinearLayout>(R.id.server_container).addView(appServerBtn)
        }
    }

    fun selectServer(server: AppServer) {
        // A signed-in user must confirm, since a successful change signs them out; otherwise the
        // change is sent at once.
        if(pref.isLoggedIn()==true) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("Change Server?")
                    .setMessage("If you change the Server you have to sign in again to the KUDO app")
                    .setPositiveButton("Change Server", object : DialogInterface.OnClickListener {
                        override fun onClick(p0: DialogInterface?, p1: Int) {
                            updateServer(server)
                            p0?.dismiss()
                        }
                    })
                    .setNegativeButton("Cancel", object : DialogInterface.OnClickListener {
                        override fun onClick(p0: DialogInterface?, p1: Int) {
                            p0?.dismiss()
                        }
                    })
            val alertDialog: AlertDialog = builder.create()
            alertDialog.show()
        } else {
            updateServer(server)
        }
    }

    private fun updateServer(server: AppServer) {
        // Set before the request so that onServerChanged can fall back on this server's name.
        selectedServer = server
        var data = DeviceInfo(pref.getStringValue("device_id_v1"), Build.VERSION.RELEASE)
        // Region is left at the contract's default of "US".
        presenter.updateServerId(server.id, data = data)
    }

    override fun getContext(): Context {
        return this@ServerEditActivity
    }
}

/*
 * Base activity that binds to and starts OTService in onCreate and hands the service the OTData
 * from its launch intent once the connection arrives. otService only exists after that callback,
 * so the lifecycle hooks check isInitialized before using it. The camera follows resume and pause.
 * The session is ended and the binding released once, either on destroy or earlier through
 * killOTService.
 */
package com.obretro.app.base

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import com.obretro.app.data.model.OTData
import com.obretro.app.service.OTService

abstract class OTActivity : BaseActivity() {

    lateinit var otService : OTService
    protected var stopInitiated : Boolean = false
    private var bindRequested : Boolean = false
    var otData : OTData? = null

    private val serviceConnection = object : ServiceConnection {

        override fun onServiceConnected(className: ComponentName, binder: IBinder) {
            // Set before startSession and the subclass hook, so both can use otService.
            otService = (binder as OTService.OTBinder).service
            otService.startSession(otData)
            onServiceConnected()
        }

        override fun onServiceDisconnected(className: ComponentName) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        otData = intent.getParcelableExtra(ARG_OT_DATA)

        bindService(Intent(this@OTActivity, OTService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
        bindRequested = true
        // startService keeps the service started on its own, apart from the binding made above.
        startService(Intent(this@OTActivity, OTService::class.java))
    }


    override fun onResume() {
        super.onResume()
        // Before the connection arrives, resume touches neither the delegate nor the camera.
        if(::otService.isInitialized) {
            attachDelegateToOTService()
            otService.resumeCamera()
        }
    }

    override fun onPause() {
        super.onPause()
        if(::otService.isInitialized) {
            detachDelegateToOTService()
            otService.stopCamera()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        killOTService()
    }

    protected fun killOTService() {
        // stopInitiated makes repeat calls do nothing, for example onDestroy after an explicit
        // call. Unbinding a connection twice would throw IllegalArgumentException.
        if(!stopInitiated && bindRequested) {
            stopInitiated = true
            // If the service never connected, endSession is skipped but the unbind still happens.
            if(::otService.isInitialized) {
                otService.endSession()
            }
            unbindService(serviceConnection)
        }
    }

    protected open fun attachDelegateToOTService() {}
    protected open fun detachDelegateToOTService() {}

    protected abstract fun onServiceConnected()

    companion object {
        const val ARG_OT_DATA = "OT_data"
    }
}

/*
 * Fragment base for screens hosted by an OTActivity. It takes the activity's OTService and tracks
 * whether RECORD_AUDIO and CAMERA are granted. The request methods return true when permission is
 * already held. Otherwise they ask for it and return false, and the answer comes later through
 * onRequestPermissionsResult, which sets the flags and calls the hook that matches the request
 * code.
 */
package com.obretro.app.base

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.obretro.app.service.OTService

abstract class OTFragment : BaseFragment() {

    var audioPermissionGranted = false
    var videoPermissionGranted = false
    lateinit var otService : OTService

    /**
     * Three distinct codes let the result callback tell single requests from the combined one.
     */
    private val requestCodeAudio = 3290
    private val requestCodeVideo = 2309
    private val requestCodeBoth = 9032

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            // If the activity's service has not connected yet, the lateinit read throws and the
            // host activity is finished; the permission check below still runs.
            otService = (context as OTActivity).otService
        } catch (ex : UninitializedPropertyAccessException ) {
            (context as OTActivity).finish()
        }

        checkForPermissions()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCodeAudio == requestCode) {
            // An empty grantResults, as when the request is cancelled, counts as denied.
            audioPermissionGranted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            if(audioPermissionGranted)
                onAudioPermissionGranted()
        }else if (requestCodeVideo == requestCode) {
            videoPermissionGranted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            if(videoPermissionGranted)
                onCameraPermissionGranted()
        } else if (requestCodeBoth == requestCode) {
            // Indices follow the array in requestPermissions(): RECORD_AUDIO is 0 and CAMERA is 1.
            // The hook runs for any outcome and receives both flags.
            audioPermissionGranted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            videoPermissionGranted = grantResults.size > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED
            onPermissionsGranted(audioPermissionGranted, videoPermissionGranted)
        }
    }

    private fun checkForPermissions() {
        if (context != null) {
            audioPermissionGranted = ContextCompat.checkSelfPermission(context!!, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
            videoPermissionGranted = ContextCompat.checkSelfPermission(context!!, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun requestPermissions(): Boolean {
        // Example: audio granted but camera not, so both permissions are requested again and false
        // is returned.
        return if (!audioPermissionGranted || !videoPermissionGranted) {
            val permissions = arrayOf(
                Manifest.permission.RECORD_AUDIO
                , Manifest.permission.CAMERA)
            requestPermissions(permissions, requestCodeBoth)
            false
        } else true
    }

    fun requestAudioPermission(): Boolean {
        return if (!audioPermissionGranted) {
            requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), requestCodeAudio)
            false
        } else true
    }

    fun requestVideoPermission(): Boolean {
        return if (!videoPermissionGranted) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), requestCodeVideo)
            false
        } else true
    }

    open fun onPermissionsGranted(audio : Boolean, video : Boolean ) {}
    open fun onAudioPermissionGranted () {}
    open fun onCameraPermissionGranted () {}

    /**
     * Reads the session id from the host activity's OTData, falling back to an empty string when
     * there is no data or id.
     */
    protected fun getOTSessionId() : String {
        val otSession = (context as OTActivity).otData?.otSessionId
        return otSession ?: ""
    }
}

/*
 * Pre-join lobby screen: it reads the session, role and optional credentials from its intent,
 * shows a front-camera preview with mic and camera toggles, and decides how to leave. Participants
 * go through a chained permission flow, camera first and then microphone, which enables the
 * toggles and starts the preview. Pressing join either returns RESULT_OK at once or, when the
 * session needs permission for the role, opens a LobbyOTService and waits for its callbacks.
 * Connection status and accept or reject decisions arrive through the OTServiceDelegate and
 * LobbyRequestDelegate methods, which update the wait UI or finish with a result after tearing the
 * service down.
 */
package com.obretro.app.screen.session.lobby

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.obretro.app.R
import com.obretro.app.base.BaseActivity
import com.obretro.app.data.model.OTData
import com.obretro.app.data.model.Session
import com.obretro.app.service.LobbyOTService
import com.obretro.app.service.LobbyRequestDelegate
import com.obretro.app.service.OTServiceDelegate
import com.obretro.app.util.KudoRole
import com.obretro.app.util.view.CheckableImageButton
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Inject

class LobbyActivity : BaseActivity(), LobbyContract.View, OTServiceDelegate, LobbyRequestDelegate{

    @Inject
    lateinit var presenter: LobbyPresenter

    /**
     * Defaults to true when the intent has no extra, and picks the KudoRole checked for join
     * permission: Participant if true, Viewer if false.
     */
    private var isParticipant  = true
    private lateinit var session : Session
    private var otData : OTData? = null
    private lateinit var cameraExecutor: ExecutorService

    /**
     * Replaced on every join press and destroyed on close, on acceptance and in onDestroy, so at
     * most one lobby session is kept alive.
     */
    var lobbyService: LobbyOTService? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isParticipant = intent.getBooleanExtra("isParticipant", true)
        // A missing session makes the screen unusable, so creation fails fast instead of
        // continuing with an unset lateinit.
        session = intent.getParcelableExtra("session") as Session? ?: throw IllegalStateException("Session not found")
        otData = intent.getParcelableExtra("credentials")
        // Credentials are needed only when the role must ask to join; this check is what makes the
        // otData!! in the join handler hold.
        if(otData == null && session.requiresPermissionToJoin(if(isParticipant)KudoRole.Participant else KudoRole.Viewer))
            throw IllegalStateException("Invalid credentials")

        // Must come after session is assigned, because the presenter module is built with it.
        initialize()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_lobby)

        val micActive = findViewById<CheckableImageButton>(R.id.mic)
        micActive.isChecked = true

        val camActive = findViewById<CheckableImageButton>(R.id.cam)
        camActive.isChecked = true

        // Both buttons start checked, and the toggle listeners store the inverse of the checked
        // state, so false here matches the initial checked UI. The listeners are attached later,
        // so the assignments above do not fire them.
        pref.pref.edit()
            .putBoolean("camEnabledOnStart_v1", false)
            .putBoolean("micEnabledOnStart_v1", false)
            .apply()

        findViewById<ImageView>(R.id.close).setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }

        findViewById<Button>(R.id.join).setOnClickListener {
            // Same role test as in onCreate; when no permission is needed the caller gets
            // RESULT_OK and joins directly.
            if(session.requiresPermissionToJoin(if(isParticipant)KudoRole.Participant else KudoRole.Viewer)){
                findViewById<Button>(R.id.join).isEnabled = false
                findViewById<Group>(R.id.wait_group).visibility = View.VISIBLE

                // Any earlier lobby session is torn down before a new one is created, so repeated
                // attempts after an error do not stack connections.
                lobbyService?.destroySession()
                lobbyService = LobbyOTService(this).also {
                    it.otServiceDelegate = this
                    it.lobbyRequestDelegate = this
                }
                // The delegates are set before initializeSession so no callback is lost.
                lobbyService?.initializeSession(otData!!)

            } else {
                setResult(RESULT_OK)
                finish()
            }
        }

        cameraExecutor = Executors.newSingleThreadExecutor()

        setupAVPermissions()

        findViewById<CheckableImageButton>(R.id.mic).setOnCheckedChangeListener { buttonView, isChecked ->
            pref.pref.edit()
                .putBoolean("micEnabledOnStart_v1", !isChecked)
                .apply()
        }

        // Checked hides the preview and shows the avatar; unchecked shows the live preview and
        // hides the avatar.
        findViewById<CheckableImageButton>(R.id.cam).setOnCheckedChangeListener { buttonView, isChecked ->
            findViewById<PreviewView>(R.id.viewFinder).visibility = if(isChecked) View.INVISIBLE else View.VISIBLE
            findViewById<ImageView>(R.id.avatar).visibility =  if(!isChecked) View.GONE else View.VISIBLE

            pref.pref.edit()
                .putBoolean("camEnabledOnStart_v1", !isChecked)
                .apply()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy; the service is destroyed here too so that leaving through
        // back or system finish also closes the lobby connection.
        cameraExecutor.shutdown()
        lobbyService?.destroySession()
    }

    private fun initialize() {
        DaggerLobbyComponent.builder()
            .lobbyPresenterModule(LobbyPresenterModule(this, session))
            .repositoryComponent(repositoryComponent)
            .build()
            .inject(this)
    }

    /**
     * Viewers get no permission prompts and no camera preview; the toggles keep their layout
     * state.
     */
    private fun setupAVPermissions() {
        if(isParticipant) {
            // The mic permission is requested from the camera permission callback
            requestCamPermissions()
        }
    }

    private fun camPermissionCallback(camStatus: Boolean) {
        // The mic request is chained here whatever the camera result, so the two system dialogs
        // are shown one after the other.
        requestMicPermissions()

        findViewById<CheckableImageButton>(R.id.cam).isEnabled = camStatus

        if(camStatus)
            startCamera()
    }

    private fun micPermissionCallback(micStatus: Boolean) {
        findViewById<CheckableImageButton>(R.id.mic).isEnabled = micStatus
    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        // The listener runs on the main executor, so the view lookup and binding happen on the UI
        // thread.
        cameraProviderFuture.addListener({
            // Camera provider is now guaranteed to be available
            val cameraProvider = cameraProviderFuture.get()

            // Set up the preview use case to display camera preview.
            val preview = Preview.Builder()
                .build()

            val viewFinder = findViewById<PreviewView>(R.id.viewFinder)

            preview.setSurfaceProvider(viewFinder.surfaceProvider)

            // Select front camera
            val cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA

            // unbindAll clears earlier bindings before binding again; binding to this activity's
            // lifecycle stops the camera when the activity is destroyed. Failures are only logged
            // and leave the avatar view as the fallback.
            try {
                // Unbind use cases before rebinding
                cameraProvider.unbindAll()

                // Bind use cases to camera
                cameraProvider.bindToLifecycle(
                    this, cameraSelector, preview)

            } catch(exc: Exception) {
                Log.d("myLog_camera", "LobbyActivity => startCamera => ${exc.localizedMessage}")
                exc.printStackTrace()
            }

        }, ContextCompat.getMainExecutor(this))
    }


    /**
     * Used both for real errors and for status messages, so any call re-enables join and hides the
     * wait group.
     */
    override fun onError(message: String) {
        findViewById<Button>(R.id.join).isEnabled = true
        findViewById<Group>(R.id.wait_group).visibility = View.GONE
        Snackbar.make(findViewById(R.id.container), message, Snackbar.LENGTH_LONG).show()
    }

    override fun getContext(): Context = this

    /**
     * These delegate callbacks are ignored on this screen, and isActive always reports true.
     */
    override fun interpreterNotAvailable(code: String) {}
    override fun subscribedToInterpreter(name: String, connected: Boolean) {}
    override fun showNetworkConnectionError(error: String) {}
    override fun isActive(): Boolean = true

    /**
     * Registered as property initializers so registration happens at construction, before the
     * activity is started, as the result API requires.
     */
    private val requestMicPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted-> micPermissionCallback(isGranted) }
    private val requestCamPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted-> camPermissionCallback(isGranted) }

    private fun requestMicPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            micPermissionCallback(true)
        } else {
            requestMicPermission.launch(Manifest.permission.RECORD_AUDIO)
        }
    }

    private fun requestCamPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            camPermissionCallback(true)
        } else {
            requestCamPermission.launch(Manifest.permission.CAMERA)
        }
    }

    private fun showPermissionSettingsPrompt(context: Context, message: String) {
        android.app.AlertDialog.Builder(context)
            .setTitle(getString(R.string.label_permission_denied))
            .setMessage(message)
            .setPositiveButton("Go to Settings") { dialog, _ ->
                dialog.dismiss()
                (context as? Activity)?.apply {
                    val intent = Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", packageName, null)
                    }
                    val startActivityForResult = registerForActivityResult(
                        ActivityResultContracts.StartActivityForResult()) { result ->}
                    startActivityForResult.launch(intent)
                }
            }
            .setNegativeButton(getString(R.string.label_cancel)) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    override fun sessionStatusChanged(status: LobbyOTService.ConnectionState) {
        when(status){
            LobbyOTService.ConnectionState.Reconnected -> {
                // Reconnection notices go through onError only to show a snackbar, which also
                // resets the join button and wait group.
                onError(getString(R.string.message_session_connected))
            }

            LobbyOTService.ConnectionState.Reconnecting -> {
                onError(getString(R.string.message_session_reconnecting))
            }

            // A disconnect only re-enables join; the wait group stays as it is.
            LobbyOTService.ConnectionState.Disconnected -> {
                findViewById<Button>(R.id.join).isEnabled = true
            }

            else -> Unit
        }
    }

    /**
     * The wait group is hidden first in both outcomes; a rejection keeps the activity open until
     * the user dismisses the dialog, then returns RESULT_CANCELED.
     */
    override fun lobbyRequestUpdated(accepted: Boolean) {
        findViewById<Group>(R.id.wait_group).visibility = View.GONE
        if(accepted)
            closeActivity(RESULT_OK)
        else {
            val dialog = android.app.AlertDialog.Builder(this)
                .setTitle("The operator has rejected your request")
                .setMessage("Please contact the meeting organiser for more details")
                .setPositiveButton(getString(R.string.label_ok)) { dialog, _ ->
                    dialog.dismiss()
                    closeActivity(RESULT_CANCELED)
                }
            dialog.show()
        }
    }

    private fun closeActivity(result: Int){
        // The service is destroyed before finishing so the caller never gets a result while the
        // lobby connection is still open.
        lobbyService?.destroySession()
        setResult(result)
        finish()
    }
}

/*
 * Shows the lobby for a meeting participant and takes its meeting credential, lobby flag and role
 * from the navigation arguments. A participant who is not treated as host is asked for microphone
 * access, and also for camera access when the meeting allows user cameras. The CameraX provider
 * future is requested in onCreate, before the view exists. When the session starts, camera
 * permission is requested again unless a camera use case is already bound, in which case the
 * shared view model is told the camera is ready. A lobby-state event sends the user to the reject
 * screen.
 */
package com.obretro.app.view.screen.lobby

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.common.util.concurrent.ListenableFuture
import com.obretro.app.R
import com.obretro.app.view.screen.MyDialogFragment
import com.obretro.app.view.showYesNoDialog
import lobby.ParticipantLobbyArgs

class ParticipantLobbyFragment : LobbyFragment() {

    private val cameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()){
    }

    private val audioPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()){
    }

    private val multiplePermissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()){
    }

    /**
     * Typed navigation arguments, read lazily, so they are only available once the fragment has
     * its arguments bundle.
     */
    private val args by navArgs<ParticipantLobbyArgs>()

    private var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? = null
    /**
     * Reading this before it is assigned throws, so any path that reaches isBound needs the
     * provider set first.
     */
    private lateinit var cameraProvider: ProcessCameraProvider
    /**
     * The camera use case bound to cameraProvider; while it is null, onSessionStarted always asks
     * for camera permission.
     */
    private var boundCamera: UseCase? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInstance returns a future that completes asynchronously; requesting it here gives it
        // time to resolve before the session starts.
        cameraProviderFuture = ProcessCameraProvider.getInstance(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val kudoSessionViewModel = lobbyViewModel
        if(!isHost()){
            // Permissions are requested only when neither permission is granted: if camera is
            // granted and the microphone is not, nothing is launched.
            if(ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.RECORD_AUDIO
                ) != PackageManager.PERMISSION_GRANTED
            ){
                // With user cameras enabled, both permissions go out in one system request;
                // otherwise only the microphone is asked for.
                if(args.meetingCredential.onlineParticipantSetting.enableUserCamera) multiplePermissionsLauncher.launch(arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO))
                else audioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            }
        }

        // A missing alternate name becomes an empty string so the input never holds null.
        kudoSessionViewModel.alternateNameInput.value = args.meetingCredential.alternateName?:""

        kudoSessionViewModel.sessionStarted.observe(viewLifecycleOwner) {
        }

        kudoSessionViewModel.roleChanged.observe(viewLifecycleOwner) {
        }
    }

    override fun observeLobbyState() {
        val navController = findNavController()
        // If the role-change dialog is on top, popping it first makes the lobby the current
        // destination, so the lobby's own action to the reject screen is the one resolved.
        if(navController.currentDestination?.id == R.id.roleChangeDialogFragment)
            navController.popBackStack()
        navController.navigate(ActionOnlyNavDirections(R.id.action_participantLobbyFragment_to_rejectFragment))
    }

    override val meetingCredential get() = args.meetingCredential

    override fun isLobbyCredential() = args.isLobbyCredential

    /**
     * Vote-only participants count as hosts, so they skip the permission requests in
     * onViewCreated.
     */
    override fun isHost() = args.meetingCredential.onlineParticipantSetting.voteOnly || args.participant.isHost

    /**
     * Needs a bound use case that the provider still reports as bound before it marks the camera
     * ready; any other state re-requests camera permission.
     */
    override fun onSessionStarted() {
        boundCamera?.let {
            if(!cameraProvider.isBound(it)) cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            else lobbyViewModel.cameraReady.value = true
        }?:cameraPermissionLauncher.launch(Manifest.permission.CAMERA)

    }

    override fun onRoleChanged() {
        audioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
    }

    /**
     * Offers to open this app's system settings page, where a denied permission can be granted by
     * hand.
     */
    fun showPermissionDeniedDialog() {
        val title = getString(R.string.label_permission_denied)
        val message = getString(R.string.message_permission_denied_mic)
        val yesText = getString(R.string.label_go_to_settings)
        val noText = getString(R.string.label_cancel)

        showYesNoDialog(
            msg = message,
            btnYesText = yesText,
            btnNoText = noText,
            title = title,
            callback = object : MyDialogFragment.DialogListener {
                override fun onPositiveClick() {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        // A package: URI with this app's package name selects this app's details
                        // page.
                        data = Uri.fromParts("package", requireContext().packageName, null)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    startActivity(intent)
                }

                override fun onNegativeClick() {
                    //NOTHING TO DO
                }
            }
        )
    }

    companion object {
        const val defaultFlag = 0
    }


}

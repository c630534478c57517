/*
 * Base fragment that registers three permission launchers and routes their results to abstract
 * callbacks that subclasses implement. requestCameraAndMic stores a request code and then launches
 * the combined camera-and-microphone request. The combined and microphone results hand that code
 * back, so the subclass can tell which action asked. The code is saved in the instance state and
 * restored in onCreate, so a result delivered after the fragment is recreated still carries it.
 */
package com.obretro.app.base.view;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

public abstract class MicAndCameraPermissionFragment extends Fragment {
    public final ActivityResultLauncher<String[]> permissionRequestLauncher;
    public final ActivityResultLauncher<String> cameraLauncher;
    public final ActivityResultLauncher<String> micLauncher;
    /**
     * -1 marks that no request code has been set.
     */
    public int requestCode = -1;

    public static final int DEFAULT_REQUEST_CODE = 0;

    /**
     * The launchers are registered in the constructor because registerForActivityResult must be
     * called before the fragment is created.
     */
    public MicAndCameraPermissionFragment() {
        this.cameraLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(), granted -> onCameraPermissionResult(granted)
        );
        this.micLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(), granted -> onPermissionResult(requestCode, granted)
        );
        // Reports camera and microphone grants of the combined request
        this.permissionRequestLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> onPermissionsResult(requestCode,
                        Boolean.TRUE.equals(result.get("android.permission.CAMERA")),
                        Boolean.TRUE.equals(result.get("android.permission.RECORD_AUDIO")))
        );
    }

    public abstract void onPermissionResult(int requestCode, boolean granted);

    public abstract void onCameraPermissionResult(boolean granted);

    public abstract void onPermissionsResult(int requestCode, boolean cameraGranted, boolean micGranted);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // With saved state the stored value is read back; if that bundle lacks the key, getInt
        // gives 0 rather than -1.
        this.requestCode = savedInstanceState != null ? savedInstanceState.getInt("MIC_AND_CAMERA_REQUEST_CODE") : -1;
        super.onCreate(savedInstanceState);
    }

    public final void requestCameraAndMic(int requestCode) {
        this.requestCode = requestCode;
        this.permissionRequestLauncher.launch(new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"});
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putInt("MIC_AND_CAMERA_REQUEST_CODE", this.requestCode);
    }
}

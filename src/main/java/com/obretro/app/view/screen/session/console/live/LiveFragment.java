/*
 * Adds full-screen behaviour to the live screen in landscape, where the video container gets a
 * window-focus listener and a click handler. hideControls hides the system bars and animates the
 * top and bottom controls away, and showControls brings them back, with controlsHidden tracking
 * which was called last. Leaving the view removes the focus listener and forces portrait, and
 * isSpeakerOnly reports true only in portrait.
 */
package com.obretro.app.view.screen.session.console.live;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.l_2;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.e1_2;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.obretro.app.view.ExtensionKt;

import buttons.ButtonClickListener;

import focus.WindowFocusListener;

public final class LiveFragment extends AbstractLiveFragment {
    /**
     * One instance per fragment, so the object removed in onDestroyView is the same one that was
     * added.
     */
    public final WindowFocusListener windowFocusListener = new WindowFocusListener(this);
    public boolean controlsHidden;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // In portrait the view gets neither the focus listener nor the tap handler.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.videoContainer.getViewTreeObserver().addOnWindowFocusChangeListener(windowFocusListener);
            binding.videoContainer.setOnClickListener(new ButtonClickListener(4, this));
        }
        return view;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public final void onDestroyView() {
        Activity activity = getActivity();
        if (activity != null) {
            // The view is already detached here, so the listener is removed from the window's
            // observer, where it went on attach.
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnWindowFocusChangeListener(windowFocusListener);
            // Requests portrait as the view is torn down, so the activity is not left in
            // landscape.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onDestroyView();
    }

    public final void hideControls() {
        // false lets the content draw behind the system bars once they are hidden.
        WindowCompat.setDecorFitsSystemWindows(requireActivity().getWindow(), false);
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(requireActivity().getWindow(), binding.getRoot());
        controller.hide(WindowInsetsCompat.Type.systemBars());
        // A swipe from the screen edge shows the bars only for a while; they then hide again on
        // their own.
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        if (binding.topControls != null) {
            // Moving the view up by its own height puts it just off the top: a 120 px bar goes to
            // translationY -120. Either control may be absent from the layout, which is why each
            // use is null-checked.
            binding.topControls.animate().translationY(binding.topControls.getHeight() * -1.0F).setDuration(100L).withEndAction(new e1_2(10, this));
        }
        if (binding.bottomControls != null) {
            binding.bottomControls.animate().alpha(0.0F).withEndAction(new l_2(9, this));
        }
        // Set at once, before either animation ends.
        controlsHidden = true;
    }

    public final void showControls() {
        controlsHidden = false;
        if (binding.topControls != null) {
            // Unhidden first so the views are visible while they animate back to translation 0 and
            // full opacity.
            ExtensionKt.setHidden(binding.topControls, false);
        }
        if (binding.bottomControls != null) {
            ExtensionKt.setHidden(binding.bottomControls, false);
        }
        if (binding.topControls != null) {
            binding.topControls.animate().translationY(0.0F);
        }
        if (binding.bottomControls != null) {
            binding.bottomControls.animate().alpha(1.0F);
        }
    }

    @Override
    public final boolean isSpeakerOnly() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}

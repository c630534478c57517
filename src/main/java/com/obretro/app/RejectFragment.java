/*
 * Shows the reject screen. Whether the user taps OK or presses system back, the navigation back
 * stack is popped to sessionDetailContainerFragment, and that destination itself stays because the
 * inclusive argument is false.
 */
package com.obretro.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.obretro.app.view.ExtensionKt;

public final class RejectFragment extends Fragment {
    public static final int REQUEST_CODE = 0;

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // The callback is tied to the view lifecycle owner, so it is removed when its view is
        // destroyed and each new view gets exactly one. Passing true enables it at once.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                RejectFragment fragment = RejectFragment.this;
                int requestCode = RejectFragment.REQUEST_CODE;
                NavHostFragment.findNavController(fragment).popBackStack(R.id.sessionDetailContainerFragment, false);
            }
        });
        ((Button) view.findViewById(R.id.buttonOk)).setOnClickListener(
                v -> NavHostFragment.findNavController(this).popBackStack(R.id.sessionDetailContainerFragment, false));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment framework attaches the returned view to its
        // container.
        return ExtensionKt.layoutInflater(this, layoutInflater).inflate(R.layout.fragment_reject, viewGroup, false);
    }
}

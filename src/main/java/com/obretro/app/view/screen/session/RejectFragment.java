/*
 * Shows the fragment_reject layout, routes its OK button to a ConsentDeclineListener, and replaces
 * Back handling so that Back returns to the session detail container instead of the previous
 * entry.
 */
package com.obretro.app.view.screen.session;

import a2.y_2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.obretro.app.R;
import com.obretro.app.view.ExtensionKt;

import directions.ConsentDeclineListener;

public final class RejectFragment extends Fragment {
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return ExtensionKt.getInflater(this, inflater).inflate(R.layout.fragment_reject, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Bound to the view lifecycle owner, so the callback is removed when this view is
        // destroyed; it is enabled from the start.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                // false keeps sessionDetailContainerFragment on the stack and pops only the
                // entries above it.
                y_2.t(RejectFragment.this).popBackStack(R.id.sessionDetailContainerFragment, false);
            }
        });
        ((Button) view.findViewById(R.id.buttonOk)).setOnClickListener(new ConsentDeclineListener(3, this));
    }
}

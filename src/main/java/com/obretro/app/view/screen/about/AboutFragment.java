/*
 * Inflates the about screen's binding in onCreateView and attaches click handlers to its back,
 * privacy, terms and contact buttons once the view exists. The binding is dropped when the view is
 * destroyed.
 */
package com.obretro.app.view.screen.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import databinding.AboutFragmentBinding;

import listeners.ClickListener;
import listeners.ViewClickListener;

import actions.ActionClickListener;
import navigation.NavigateClickListener;

public final class AboutFragment extends Fragment {
    public AboutFragmentBinding binding;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AboutFragmentBinding.inflate(getLayoutInflater(), container, false);
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        // Cleared before super.onDestroyView so the fragment holds no view references while
        // detached; any use of the binding before the next onCreateView fails on null.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Each handler gets an integer code and this fragment.
        binding.backButton.setOnClickListener(new ClickListener(2, this));
        binding.privacyButton.setOnClickListener(new NavigateClickListener(0, this));
        binding.termsButton.setOnClickListener(new ActionClickListener(1, this));
        binding.contactButton.setOnClickListener(new ViewClickListener(3, this));
    }
}

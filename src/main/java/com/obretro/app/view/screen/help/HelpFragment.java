/*
 * Inflates the help screen's binding, wires its contact and FAQ buttons after the view is created,
 * and releases the binding when the view goes away.
 */
package com.obretro.app.view.screen.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import buttons.ButtonClickListener;

import databinding.HelpFragmentBinding;

import listeners.ViewClickListener;

public final class HelpFragment extends Fragment {
    public HelpFragmentBinding binding;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = HelpFragmentBinding.inflate(getLayoutInflater(), container, false);
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        // Nulled before super so no view is kept past onDestroyView; onViewCreated runs after
        // onCreateView, so the binding is set when it is used there.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        binding.contactButton.setOnClickListener(new ViewClickListener(4, this));
        binding.faqButton.setOnClickListener(new ButtonClickListener(1, this));
    }
}

/*
 * Welcome screen built with data binding. onCreateView takes the fragment's own layout inflater,
 * passes it through wrapInflater and inflates fragment_welcome with the result, keeping the
 * binding in a field. onViewCreated reads that field and sets a click listener on each of the five
 * buttons; every listener is built from an int and this fragment. I() clears the field before
 * calling super, so the binding can be used only from onCreateView until that call.
 */
package com.obretro.app.view.screen.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import binding.FragmentWelcomeBinding;

import k9.a_2;

import qb.e_2;

import z5.j_2;

public final class WelcomeFragment extends Fragment {
    public FragmentWelcomeBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        e_2.f("inflater", inflater);
        // The fragment's own inflater is used, not the one passed in.
        inflater = getLayoutInflater();
        e_2.e("layoutInflater", inflater);
        // The inflater returned by wrapInflater, not the plain one, is what inflates the layout.
        inflater = com.obretro.app.view.ExtensionKt.wrapInflater(this, inflater);
        this.binding = (FragmentWelcomeBinding)ViewDataBinding.inflateInternal(inflater,
                com.obretro.app.R.layout.fragment_welcome, container, false, null);
        FragmentWelcomeBinding binding = this.binding;
        e_2.c(binding);
        View root = binding.mRoot;
        // The root returned here is the view that onViewCreated later receives.
        e_2.e("binding.root", root);
        return root;
    }

    @Override
    public final void I() {
        // Setting the field to null before super.I() means onViewCreated cannot run on this
        // binding again without a new onCreateView.
        this.binding = null;
        super.I();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        e_2.f("view", view);
        FragmentWelcomeBinding binding = this.binding;
        e_2.c(binding);
        // Each button gets its own listener class, created with a distinct int argument and a
        // reference to this fragment.
        binding.secondButton.setOnClickListener(new z5.c(16, this));
        binding.firstButton.setOnClickListener(new a_2(9, this));
        binding.fourthButton.setOnClickListener(new g9.a_2(12, this));
        binding.fifthButton.setOnClickListener(new j_2(15, this));
        binding.thirdButton.setOnClickListener(new j9.a_2(7, this));
    }
}

/*
 * Shows the fragment_gov_cloud_disclaimer layout through data binding. onCreateView inflates it
 * and stores the binding in a field. onViewCreated then reads that field to wire the toolbar's
 * navigation click and set the lifecycle owner, so it depends on onCreateView having run first.
 * I() sets the field back to null before calling super.
 */
package com.obretro.app.view.screen.session.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import binding.FragmentGovCloudDisclaimerBinding;

import g9.a_2;

import qb.e_2;

public final class GovCloudDisclaimerFragment extends Fragment {
    public FragmentGovCloudDisclaimerBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        e_2.f("inflater", inflater);
        // The inflater passed in is replaced by the fragment's own getLayoutInflater().
        inflater = getLayoutInflater();
        this.binding = (FragmentGovCloudDisclaimerBinding)ViewDataBinding.inflateInternal(inflater,
                com.obretro.app.R.layout.fragment_gov_cloud_disclaimer, container, false, null);
        FragmentGovCloudDisclaimerBinding binding = this.binding;
        e_2.c(binding);
        return binding.mRoot;
    }

    @Override
    public final void I() {
        // After this, binding is null until onCreateView runs again.
        this.binding = null;
        super.I();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        e_2.f("view", view);
        FragmentGovCloudDisclaimerBinding binding = this.binding;
        e_2.c(binding);
        binding.toolbar.setNavigationOnClickListener(new a_2(10, this));
        binding = this.binding;
        e_2.c(binding);
        // Setting the lifecycle owner lets LiveData used in the layout's binding expressions
        // update the views while the fragment is active.
        binding.setLifecycleOwner(this);
    }
}

/*
 * Fragment whose view is only the fragment_tab_poll_container layout, inflated with attachToRoot
 * false so that the container is not added to here.
 */
package com.obretro.app.view.screen.session.console.poll;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public final class TabPollContainerFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.obretro.app.R.layout.fragment_tab_poll_container, container, false);
    }
}

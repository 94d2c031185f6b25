/*
 * Base for wizard pages: each instance inflates the layout whose id arrives in its arguments under
 * layoutResId, and keeps its WizardActivity while attached. Subclasses override loadSettings and
 * saveSettings and may call trackPageView, which sends one analytics event per fragment instance
 * by way of the pageLoaded flag.
 */
package com.renvotec.app.ui.fragments.wizard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renvotec.app.ui.activities.WizardActivity;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.utils.EventsUtils;

public class WizardSlideFragment extends Fragment {
    public int layoutResId;
    public WizardActivity activity;

    @State
    public boolean pageLoaded = false;

    // Pages override this to fill their controls from the stored settings
    public void loadSettings() {
    }

    public final void trackPageView(int pageNumber) {
        if (!pageLoaded) {
            pageLoaded = true;
            EventsUtils.logSelectContent("view_wizard_page", "View wizard page: " + pageNumber, "wizard_actions");
        }
    }

    public void saveSettings() {
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a WizardActivity or the cast throws; pages null-check activity because
        // onDetach clears it.
        activity = (WizardActivity) getActivity();
    }

    @Override
    public final void onDetach() {
        activity = null;
        super.onDetach();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this argument, layoutResId stays 0, which is not a valid layout id for the
        // inflate below.
        if (getArguments() != null && getArguments().containsKey("layoutResId")) {
            layoutResId = getArguments().getInt("layoutResId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                layoutResId, container, false);

        return rootView;
    }
}

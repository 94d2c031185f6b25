/*
 * Final wizard page with a paywall button and a skip button, each given a WizardPage5ClickListener
 * with its own action. It has no settings to save; loading only logs the page view once. The
 * buttons are wired only when the base class inflated a view.
 */
package com.renvotec.app.ui.fragments.wizard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.renvotec.app.R;

public class WizardPage5Fragment extends WizardSlideFragment {

    public Button paywallButton;
    public Button skipButton;

    @Override
    public final void loadSettings() {
        trackPageView(5);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        if (rootView != null) {
            paywallButton = rootView.findViewById(R.id.btn_try);
            skipButton = rootView.findViewById(R.id.btn_skip);

            // The action constant decides which branch of the listener runs.
            paywallButton.setOnClickListener(new WizardPage5ClickListener(this, WizardPage5ClickListener.SHOW_PAYWALL_ACTION));
            skipButton.setOnClickListener(new WizardPage5ClickListener(this, WizardPage5ClickListener.SKIP_PAYWALL_ACTION));
        }
        return rootView;
    }
}

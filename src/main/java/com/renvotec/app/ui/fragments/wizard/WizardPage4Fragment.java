/*
 * Wizard page choosing the scanning method from a four-entry spinner and offering a test scan. The
 * stored value is a string code "0" to "3", read with d() and written with e() on
 * AppPrefs.getScanType(), and spinner entry i stands for code i. onCreateView fills the spinner,
 * preselects entry 2 and wires the button to the shared scan-test listener; loadSettings then
 * selects the stored entry.
 */
package com.renvotec.app.ui.fragments.wizard;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.ResUtils;
import com.weiwangcn.betterspinner.library.BetterSpinner;

public class WizardPage4Fragment extends WizardSlideFragment {
    public BetterSpinner languageSpinner;
    public Button nextButton;
    /**
     * Read when the fragment object is constructed, so StockApp.getInstance() must already return
     * a live instance at that point.
     */
    public final String[] options = StockApp.getInstance().getResources().getStringArray(R.array.language_list);

    @Override
    public final void loadSettings() {
        trackPageView(4);
        if (languageSpinner != null) {
            // A code outside "0" to "3" leaves the preselected text in place.
            switch (AppPrefs.getScanType().d()) {
                case "0":
                    languageSpinner.setText(options[0]);
                    break;
                case "1":
                    languageSpinner.setText(options[1]);
                    break;
                case "2":
                    languageSpinner.setText(options[2]);
                    break;
                case "3":
                    languageSpinner.setText(options[3]);
                    break;
            }
        }
    }

    @Override
    public final void saveSettings() {
        // Each comparison runs on its own; text equal to none of the four strings writes nothing,
        // and the load/save round trip relies on options[i] matching the string checked for code
        // i.
        if (languageSpinner != null) {
            if (languageSpinner.getText().toString().equals(getString(R.string.camera_scan))) {
                AppPrefs.getScanType().e("0");
            }
            if (languageSpinner.getText().toString().equals(getString(R.string.bar_code_scaner))) {
                AppPrefs.getScanType().e("1");
            }
            if (languageSpinner.getText().toString().equals(getString(R.string.qr_code_scaner))) {
                AppPrefs.getScanType().e("2");
            }
            if (languageSpinner.getText().toString().equals(getString(R.string.all_code_scaner))) {
                AppPrefs.getScanType().e("3");
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView != null) {
            languageSpinner = rootView.findViewById(R.id.language_spinner);
            nextButton = rootView.findViewById(R.id.btn_test);
            if (activity != null) {
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(activity, R.layout.spinner_item, options);
                languageSpinner.setAdapter(dataAdapter);
                // Default shown until loadSettings runs: the third entry.
                languageSpinner.setText(options[2]);
                languageSpinner.getBackground().setColorFilter(ResUtils.getColor(R.color.colorPrimaryWhite), PorterDuff.Mode.SRC_IN);
            }
            // The test button launches a scanner for the spinner's current choice without saving
            // it first.
            nextButton.setOnClickListener(new WizardSlideClickListener(this, WizardSlideClickListener.SCAN_TEST));
        }
        return rootView;
    }
}

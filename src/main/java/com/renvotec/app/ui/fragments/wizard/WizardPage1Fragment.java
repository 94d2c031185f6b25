/*
 * Wizard page that mirrors five boolean preferences and one numeric text setting in its controls.
 * onCreateView looks up the controls and sets up the number field, loadSettings copies stored
 * values into them and logs the page view once, and saveSettings writes the controls back. Every
 * step null-checks its control, so load and save do nothing for controls whose view has not been
 * created.
 */
package com.renvotec.app.ui.fragments.wizard;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.ui.components.validators.MinMaxIntegerInputFilter;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.ResUtils;

public class WizardPage1Fragment extends WizardSlideFragment {
    public SwitchCompat firstSwitch;
    public SwitchCompat secondSwitch;
    public SwitchCompat thirdSwitch;
    public SwitchCompat fourthSwitch;
    public SwitchCompat fifthSwitch;
    public EditText valueEdit;

    @Override
    public final void loadSettings() {
        // Logs only on the first call for this fragment instance, so repeated loads count once.
        trackPageView(1);
        if (firstSwitch != null) {
            firstSwitch.setChecked(AppPrefs.getShowMeasureColumn().getValue());
        }
        if (secondSwitch != null) {
            secondSwitch.setChecked(AppPrefs.getShowOnlyContrasPendingColumn().getValue());
        }
        if (thirdSwitch != null) {
            thirdSwitch.setChecked(AppPrefs.getShowRateDialog().getValue());
        }
        if (fourthSwitch != null) {
            fourthSwitch.setChecked(StockApp.getPrefsManager().showRateDocCount.getValue());
        }
        if (fifthSwitch != null) {
            fifthSwitch.setChecked(AppPrefs.getTovarShareQuantity().getValue());
        }

        if (valueEdit != null) {
            // A null or empty stored value is shown as "0" rather than as a blank field.
            String value = "0";
            if (!TextUtils.isEmpty(StockApp.getPrefsManager().valueSetting.getValue())) {
                value = StockApp.getPrefsManager().valueSetting.getValue();
            }
            valueEdit.setText(value);
        }
    }

    @Override
    public final void saveSettings() {
        if (firstSwitch != null) {
            AppPrefs.getShowMeasureColumn().setValue(firstSwitch.isChecked());

        }
        if (secondSwitch != null) {
            AppPrefs.getShowOnlyContrasPendingColumn().setValue(secondSwitch.isChecked());
        }
        if (thirdSwitch != null) {
            AppPrefs.getShowRateDialog().setValue(thirdSwitch.isChecked());
        }
        if (fourthSwitch != null) {
            StockApp.getPrefsManager().showRateDocCount.setValue(fourthSwitch.isChecked());
        }
        if (fifthSwitch != null) {
            AppPrefs.getTovarShareQuantity().setValue(fifthSwitch.isChecked());
        }

        if (valueEdit != null) {
            // The text is turned into an int and stored as that int's decimal string, so the
            // preference holds plain digits; an empty field becomes "0" first.
            String value = valueEdit.getText().toString();
            if (TextUtils.isEmpty(value)) {
                value = String.valueOf(0);
            }
            int intValue = ConvertUtils.parseIntSafe(value);
            StockApp.getPrefsManager().valueSetting.setValue(String.valueOf(intValue));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Controls are only bound when the base class inflated a view; otherwise the fields stay
        // null and load and save skip them.
        if (rootView != null) {
            firstSwitch = rootView.findViewById(R.id.units_switch);
            secondSwitch = rootView.findViewById(R.id.show_remain_switch);
            thirdSwitch = rootView.findViewById(R.id.show_rate_switch);
            fourthSwitch = rootView.findViewById(R.id.show_docs_switch);
            fifthSwitch = rootView.findViewById(R.id.share_quantity_switch);
            valueEdit = rootView.findViewById(R.id.value_edit);
            // Tints the field's background drawable to match the dialog colour scheme.
            valueEdit.getBackground().setColorFilter(ResUtils.getColor(R.color.colorPrimaryBlueDialog), PorterDuff.Mode.SRC_IN);
            // The keyboard action key shows Done instead of moving focus onward.
            valueEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
            // Passes 0 and 2000 as the limits to MinMaxIntegerInputFilter; saveSettings separately
            // maps an empty field to 0.
            valueEdit.setFilters(new InputFilter[]{
                    new MinMaxIntegerInputFilter("0", String.valueOf(2000))});

        }
        return rootView;
    }
}

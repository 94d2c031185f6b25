/*
 * Builds the product-list settings dialog, loads its switches from stored preferences and wires
 * listeners that keep them saved. Two switches and two radio groups encode one summary mode from 0
 * to 6: showSettingsDialog restores them from the stored value, and saveSettings collapses them
 * back after every change. The group and switch fields are shared with TovarSwitchCheckedListener
 * and the radio listener, so showSettingsDialog must assign them first. The OK button passes five
 * of the switches to TovarListSettingsSaveListener.
 */
package com.renvotec.app.ui.fragments.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.renvotec.app.R;
import com.renvotec.app.data.models.SettingProvider;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.ui.fragments.lists.TovarFragmentCallbacks;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

import callbacklisteners.CallbackCancelListener;
import callbacklisteners.PreferenceToggleListener;

public class TovarListSettingsDialog {

    /**
     * Null until showSettingsDialog binds them; saveSettings and selectDefaultRadios depend on
     * them.
     */
    public RadioGroup innerRadioGroup;
    public RadioGroup outerRadioGroup;
    public SwitchCompat innerSwitch;
    public SwitchCompat outerSwitch;

    /**
     * Touches only RadioButton children and never the selection, so a disabled group still reports
     * its checked id to saveSettings.
     */
    public static void setRadioGroupEnabled(RadioGroup layout, boolean enabled) {
        for (int i = 0, count = layout.getChildCount(); i < count; i++) {
            View child = layout.getChildAt(i);
            if (child instanceof RadioButton) {
                child.setEnabled(enabled);
            }
        }
    }

    // Stores both switch states and the selected radio button as one summary mode value
    public final void saveSettings() {
        boolean isInnerChecked = innerSwitch.isChecked();
        boolean isOuterChecked = outerSwitch.isChecked();

        // Only the inner group is read, because the radio listener keeps the outer one paired with
        // it: rdCount with rdBtnByTovar and rdSum with rdBtnNone.
        boolean isInnerSelected = innerRadioGroup.getCheckedRadioButtonId() == R.id.rdCount;
        int settingsId;
        // Both switches on gives 0 for rdCount or 1 for rdSum, outer only gives 6 or 5, inner only
        // gives 4 or 3, and both off gives 2 whatever is selected; for example, inner off, outer
        // on and rdSum gives 5.
        if (isInnerChecked && isOuterChecked) {
            settingsId = isInnerSelected ? 0 : 1;
        } else if (!isInnerChecked && isOuterChecked) {
            settingsId = isInnerSelected ? 6 : 5;
        } else if (isInnerChecked && !isOuterChecked) {
            settingsId = isInnerSelected ? 4 : 3;
        } else {
            settingsId = 2;
        }
        // Runs on each switch or radio change rather than from OK, so this value is passed on even
        // if the dialog is then cancelled.
        AppPrefs.getTovarSummaryListValue().e(settingsId);
    }

    /**
     * This is the pairing that saveSettings turns into 0, 4 or 6, depending on the switches.
     */
    public final void selectDefaultRadios(){
        innerRadioGroup.check(R.id.rdCount);
        outerRadioGroup.check(R.id.rdBtnByTovar);
    }

    /**
     * Every value is restored before any listener is attached, so the setChecked and check calls
     * made during restore trigger no saveSettings.
     */
    public final void showSettingsDialog(Activity context, int screenType, TovarFragmentCallbacks callback) {
        LayoutInflater layoutInflater = context.getLayoutInflater();
        ScrollView dialogView = (ScrollView) layoutInflater.inflate(R.layout.view_tovar_list_settings, null);
        SwitchCompat switchShowBarcode = (SwitchCompat) dialogView.findViewById(R.id.sShowBarcode);
        SwitchCompat switchShowDescription = (SwitchCompat) dialogView.findViewById(R.id.sShowDescription);
        SwitchCompat switchHideNullCount = (SwitchCompat) dialogView.findViewById(R.id.sHideNulls);
        SwitchCompat switchShowFlag = (SwitchCompat) dialogView.findViewById(R.id.sShowFlag);
        SwitchCompat switchMeasureCode = (SwitchCompat) dialogView.findViewById(R.id.sShowMeasureCode);
        SwitchCompat switchShowTovarImage = (SwitchCompat) dialogView.findViewById(R.id.sShowTovarImage);
        SwitchCompat tagsSwitch = dialogView.findViewById(R.id.sShowTags);

        innerRadioGroup = dialogView.findViewById(R.id.rgInnerSettings);
        outerRadioGroup = dialogView.findViewById(R.id.rgOuterSettings);
        innerSwitch = dialogView.findViewById(R.id.sInnerSettings);
        outerSwitch = dialogView.findViewById(R.id.sOuterSettings);

        switchShowBarcode.setChecked(AppPrefs.getShowBarcodeColumn().d());
        switchShowDescription.setChecked(AppPrefs.getShowDescriptionColumn().d());
        BooleanPreference prefHideNulls;
        // The hide-null preference for screenType 1 is built from the same key string that
        // TovarListSettingsSaveListener uses when saving, so both refer to one setting; other
        // screen types share AppPrefs.getHideNullTovarsInList().
        if (screenType == 1) {
            BooleanPreference.Builder builder = BooleanPreference.c("preferences_hide_null_tovars_in_list_for_inner");
            builder.b(false);
            prefHideNulls = builder.a();
        } else {
            prefHideNulls = AppPrefs.getHideNullTovarsInList();
        }
        switchHideNullCount.setChecked(prefHideNulls.d());

        // Starts from mode 0's state, with both switches on, both groups enabled and the default
        // radios selected; a stored value outside 0 to 6 leaves it this way.
        selectDefaultRadios();
        innerSwitch.setChecked(true);
        outerSwitch.setChecked(true);
        setRadioGroupEnabled(innerRadioGroup, true);
        setRadioGroupEnabled(outerRadioGroup, true);

        // Reverses saveSettings: each case sets the switches, disables the group whose switch is
        // off and selects the radios. Cases 0 and 1 rely on the switches set just above, and case
        // 2 keeps the default radios in disabled groups.
        switch (AppPrefs.getTovarSummaryListValue().d()) {
            case 0:
                selectDefaultRadios();
                break;
            case 1:
                outerRadioGroup.check(R.id.rdBtnNone);
                innerRadioGroup.check(R.id.rdSum);
                break;
            case 2:
                innerSwitch.setChecked(false);
                outerSwitch.setChecked(false);
                setRadioGroupEnabled(innerRadioGroup, false);
                setRadioGroupEnabled(outerRadioGroup, false);
                break;
            case 3:
                innerSwitch.setChecked(true);
                outerSwitch.setChecked(false);
                setRadioGroupEnabled(outerRadioGroup, false);
                outerRadioGroup.check(R.id.rdBtnNone);
                innerRadioGroup.check(R.id.rdSum);
                break;
            case 4:
                innerSwitch.setChecked(true);
                outerSwitch.setChecked(false);
                setRadioGroupEnabled(outerRadioGroup, false);
                selectDefaultRadios();
                break;
            case 5:
                outerSwitch.setChecked(true);
                innerSwitch.setChecked(false);
                setRadioGroupEnabled(innerRadioGroup, false);
                outerRadioGroup.check(R.id.rdBtnNone);
                innerRadioGroup.check(R.id.rdSum);
                break;
            case 6:
                outerSwitch.setChecked(true);
                innerSwitch.setChecked(false);
                setRadioGroupEnabled(innerRadioGroup, false);
                selectDefaultRadios();
                break;
        }
        // From here each switch toggle enables or disables its own group, with mode 0 for the
        // inner group and 1 for the outer, and then saves the mode.
        innerSwitch.setOnCheckedChangeListener(new TovarSwitchCheckedListener(this, 0));
        outerSwitch.setOnCheckedChangeListener(new TovarSwitchCheckedListener(this, 1));
        // Keeps the inner and outer radio selections in sync
        RadioGroup.OnCheckedChangeListener radioGroupCheckedListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both listeners are removed first because check() on the partner group would
                // re-enter this method; afterwards they are set back to this anonymous listener.
                innerRadioGroup.setOnCheckedChangeListener(null);
                outerRadioGroup.setOnCheckedChangeListener(null);
                switch (checkedId) {
                    case R.id.rdCount:
                        outerRadioGroup.check(R.id.rdBtnByTovar);
                        break;
                    case R.id.rdSum:
                        outerRadioGroup.check(R.id.rdBtnNone);
                        break;
                    case R.id.rdBtnNone:
                        innerRadioGroup.check(R.id.rdSum);
                        break;
                    case R.id.rdBtnByTovar:
                        innerRadioGroup.check(R.id.rdCount);
                        break;
                }
                // Saving after the partner update means the inner selection read there is already
                // final, whichever group was clicked.
                saveSettings();
                innerRadioGroup.setOnCheckedChangeListener(this);
                outerRadioGroup.setOnCheckedChangeListener(this);
            }
        };
        innerRadioGroup.setOnCheckedChangeListener(radioGroupCheckedListener);
        outerRadioGroup.setOnCheckedChangeListener(radioGroupCheckedListener);

        // Each optional column switch is visible only when its SettingProvider flag enables that
        // column; hidden switches still get their state and listener.
        switchShowBarcode.setChecked(AppPrefs.getShowBarcodeColumn().d());
        switchShowBarcode.setOnCheckedChangeListener(new PreferenceToggleListener(1));
        switchShowBarcode.setVisibility(SettingProvider.useBarcodeColumn.getBool()
                ? View.VISIBLE : View.GONE);

        switchShowDescription.setChecked(AppPrefs.getShowDescriptionColumn().d());
        switchShowDescription.setOnCheckedChangeListener(new PreferenceToggleListener(2));
        switchShowDescription.setVisibility(SettingProvider.useDescriptionColumn.getBool()
                ? View.VISIBLE : View.GONE);

        // Loaded from SettingProvider.showMinQuantityColumn, which is also where the save listener
        // stores this switch.
        switchShowFlag.setChecked(SettingProvider.showMinQuantityColumn.getBool());
        switchShowFlag.setOnCheckedChangeListener(new PreferenceToggleListener(3));
        switchShowFlag.setVisibility(SettingProvider.useMinQuantityColumn.getBool()
                ? View.VISIBLE : View.GONE);

        switchMeasureCode.setChecked(AppPrefs.getShowMeasureColumn().d());
        switchMeasureCode.setOnCheckedChangeListener(new PreferenceToggleListener(4));
        switchMeasureCode.setVisibility(SettingProvider.useMeasureColumn.getBool()
                ? View.VISIBLE : View.GONE);

        switchShowTovarImage.setChecked(AppPrefs.getShowTovarImage().d());
        switchShowTovarImage.setOnCheckedChangeListener(new PreferenceToggleListener(5));
        switchShowTovarImage.setVisibility(SettingProvider.useImageColumn.getBool()
                ? View.VISIBLE : View.GONE);

        // The tags switch is not passed to the save listener; PreferenceToggleListener(6) is the
        // only listener it gets.
        BooleanPreference.Builder tagsBuilder = BooleanPreference.c("preferences_tovar_list_show_tags");
        tagsBuilder.b(true);
        tagsSwitch.setChecked(tagsBuilder.a().d());
        tagsSwitch.setOnCheckedChangeListener(new PreferenceToggleListener(6));

        // A finishing activity gets no dialog; the method returns after wiring the views.
        if (context.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppTheme_AlertDialog);
        builder.setCancelable(true);
        builder.setTitle(R.string.visible_columns);
        builder.setView(dialogView);
        // Cancelling does not undo the summary mode already passed on by saveSettings.
        builder.setOnCancelListener(new CallbackCancelListener(callback, 1));
        // The switch views themselves are passed, so their states are read when OK is clicked.
        builder.setPositiveButton(R.string.button_ok, new TovarListSettingsSaveListener(switchShowBarcode,
                switchShowDescription, screenType, switchHideNullCount, switchShowFlag, switchMeasureCode, callback));
        builder.show();
    }

}

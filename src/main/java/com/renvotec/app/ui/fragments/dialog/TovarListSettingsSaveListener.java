/*
 * Keeps references to the settings switch views rather than their values, so the states applied
 * are those at the moment of the click. Most states go to AppPrefs accessors; the flag switch goes
 * to SettingProvider.showMinQuantityColumn, the same place the dialog loaded it from.
 */
package com.renvotec.app.ui.fragments.dialog;

import android.content.DialogInterface;

import androidx.appcompat.widget.SwitchCompat;

import com.renvotec.app.data.models.SettingProvider;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.ui.fragments.lists.TovarFragmentCallbacks;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

/**
 * Runs on the positive button and saves the barcode, description, hide-null, flag and
 * measure-code switches the caller passes in.
 */
public final class TovarListSettingsSaveListener implements DialogInterface.OnClickListener {
    public final SwitchCompat barcodeSwitch;
    public final SwitchCompat descriptionSwitch;
    public final int screenType;
    public final SwitchCompat hideNullSwitch;
    public final SwitchCompat flagSwitch;
    public final SwitchCompat measureSwitch;
    /**
     * Typed as BaseCallback while the constructor takes TovarFragmentCallbacks, so the callback
     * passed in is used only through onComplete.
     */
    public final BaseCallback callback;

    public TovarListSettingsSaveListener(SwitchCompat barcodeSwitch, SwitchCompat descriptionSwitch, int screenType,
                                         SwitchCompat hideNullSwitch, SwitchCompat flagSwitch,
                                         SwitchCompat measureSwitch, TovarFragmentCallbacks callback) {
        this.barcodeSwitch = barcodeSwitch;
        this.descriptionSwitch = descriptionSwitch;
        this.screenType = screenType;
        this.hideNullSwitch = hideNullSwitch;
        this.flagSwitch = flagSwitch;
        this.measureSwitch = measureSwitch;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppPrefs.getShowBarcodeColumn().e(barcodeSwitch.isChecked());
        AppPrefs.getShowDescriptionColumn().e(descriptionSwitch.isChecked());
        BooleanPreference prefHideNulls;
        // Must pick the same preference as showSettingsDialog for the same screenType: 1 selects
        // the inner-screen key, and anything else selects the shared AppPrefs one.
        if (screenType == 1) {
            prefHideNulls = BooleanPreference.c("preferences_hide_null_tovars_in_list_for_inner").b(false).a();
        } else {
            prefHideNulls = AppPrefs.getHideNullTovarsInList();
        }
        prefHideNulls.e(hideNullSwitch.isChecked());

        SettingProvider.showMinQuantityColumn.setValue(flagSwitch.isChecked());
        AppPrefs.getShowMeasureColumn().e(measureSwitch.isChecked());

        // A null callback is allowed; the values above are still applied.
        if (callback != null){
            callback.onComplete();
        }
    }
}

/*
 * Receives dialog results for one cloud price setting and writes them back through the fragment. A
 * string result is saved as is. An integer result is saved as its decimal text and then the
 * settings are reloaded. A selected DocumentState is stored by name in the local prefs, and then
 * the setting is processed again.
 */
package com.renvotec.app.ui.fragments.settings;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.DocumentState;
import com.renvotec.app.data.callbacks.DialogResult;
import com.renvotec.app.data.callbacks.SelectObjectCallback;
import com.renvotec.app.data.callbacks.StringResultCallback;
import com.renvotec.app.data.models.settings.Setting;

public final class CloudPriceResultCallback implements StringResultCallback, DialogResult, SelectObjectCallback {
    public final CloudPriceSettingsFragment fragment;
    public final Setting setting;

    public CloudPriceResultCallback(CloudPriceSettingsFragment fragment, Setting setting) {
        this.fragment = fragment;
        this.setting = setting;
    }

    @Override
    public void onStringResult(String value) {
        fragment.saveSettingValue(setting.firebaseSetting, value);
    }

    @Override
    public void onDialogResult(Integer value) {
        // The integer is stored as text; for example, choice 2 is saved as "2". The reload then
        // redraws the rows so that the new choice is shown.
        fragment.saveSettingValue(setting.firebaseSetting, String.valueOf(value));
        fragment.reloadSettings();
    }

    @Override
    public void onSelected(Object result) {
        /**
         * onSelected задается в {@link CloudPriceSettingsCommand#execute}
         */
        DocumentState documentState = (DocumentState) result;
        // The cast requires the dialog to have listed DocumentState values. Storing name() keeps
        // the value readable by DocumentState.valueOf when the price command opens the
        // payment-state dialog again.
        StockApp.getPrefsManager().defaultDocumentState.setValue(documentState.name());
        fragment.processSetting(setting);
    }
}

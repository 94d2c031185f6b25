/*
 * Passes the checked states of six switches to six boolean preferences when a dialog button is
 * clicked, then runs an optional completion callback. The button id is ignored, so every button
 * wired to this listener triggers the same writes.
 */
package com.renvotec.app.utils;

import android.content.DialogInterface;

import androidx.appcompat.widget.SwitchCompat;

import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.ui.activities.editors.DocumentActivityCallbacks;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * switchCompat0 to switchCompat5 map, in order, to: show tovar image, document modified date,
     * barcode column, the preferences_show_document_tovar_path preference, description column and
     * document prices.
     */
    public final SwitchCompat switchCompat0;
    public final SwitchCompat switchCompat1;
    public final SwitchCompat switchCompat2;
    public final SwitchCompat switchCompat3;
    public final SwitchCompat switchCompat4;
    public final SwitchCompat switchCompat5;
    /**
     * Declared as BaseCallback; the constructor takes a DocumentActivityCallbacks, which is
     * assignable to it.
     */
    public final BaseCallback callback;

    public SettingsDialogClickListener(SwitchCompat switchCompat0,
                                       SwitchCompat switchCompat1,
                                       SwitchCompat switchCompat2,
                                       SwitchCompat switchCompat3,
                                       SwitchCompat switchCompat4,
                                       SwitchCompat switchCompat5,
                                       DocumentActivityCallbacks activityCallbacks) {
        this.switchCompat0 = switchCompat0;
        this.switchCompat1 = switchCompat1;
        this.switchCompat2 = switchCompat2;
        this.switchCompat3 = switchCompat3;
        this.switchCompat4 = switchCompat4;
        this.switchCompat5 = switchCompat5;
        this.callback = activityCallbacks;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        AppPrefs.getShowTovarImage().e(switchCompat0.isChecked());
        AppPrefs.getShowDocumentModifiedDate().e(switchCompat1.isChecked());
        AppPrefs.getShowBarcodeColumn().e(switchCompat2.isChecked());
        // Unlike the other five settings, this preference is built inline from its key through c,
        // b and a, and the switch state is then passed to e of the result.
        BooleanPreference.Builder builder = BooleanPreference.c("preferences_show_document_tovar_path");
        builder.b(false);
        BooleanPreference preference = builder.a();
        preference.e(switchCompat3.isChecked());
        AppPrefs.getShowDescriptionColumn().e(switchCompat4.isChecked());
        AppPrefs.getShowDocumentPrices().e(switchCompat5.isChecked());

        if (callback != null) {
            // Runs only after all six values have been passed on, so the callback follows the
            // writes.
            callback.onComplete();
        }
    }
}

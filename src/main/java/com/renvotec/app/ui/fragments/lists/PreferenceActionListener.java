/*
 * Serves settings and tab actions chosen by type, which each constructor fixes. execute forwards a
 * stored activity result to the document tab's current page. onPreferenceClick opens an integer
 * input dialog for a preference on one of two settings screens. The two int fields and the payload
 * mean different things for each type, as the constructors show.
 */
package com.renvotec.app.ui.fragments.lists;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.renvotec.app.R;
import com.renvotec.app.mvp.handlers.ActivityResultHandler;
import com.renvotec.app.system.keyboard.KeyboardHandlerView;
import com.renvotec.app.ui.fragments.settings.BasePreferenceFragment;
import com.renvotec.app.ui.fragments.settings.CurrencySettingsListener;
import com.renvotec.app.ui.fragments.settings.CustomColumnSettingsCallback;
import com.renvotec.app.ui.fragments.settings.PriceSettingsFragment;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.ResUtils;

public final class PreferenceActionListener implements ActivityResultHandler.ExecActionListener, Preference.OnPreferenceClickListener {
    // 0: activity result forwarding, 1: base preference dialog, 2: price settings dialog.
    public final int type;
    public final Fragment fragment;
    public final int primaryValue;
    public final int secondaryValue;
    public final Object payload;

    /**
     * Type 1 keeps the preference as the payload and passes both ints unchanged to the dialog.
     */
    public PreferenceActionListener(BasePreferenceFragment basePreferenceFragment, Preference preference, int primaryValue, int secondaryValue) {
        this.type = 1;
        this.fragment = basePreferenceFragment;
        this.payload = preference;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
    }

    /**
     * Uses the type 0 fields: request code, result code and intent. When the tab has no current
     * page, the result is dropped.
     */
    @Override
    public void execute() {
        DocumentTabFragment documentTabFragment = (DocumentTabFragment) this.fragment;
        DocumentFragment currentFragment = documentTabFragment.getCurrentFragment();
        if (currentFragment != null) {
            int resultCode = this.secondaryValue;
            Intent intent = (Intent) this.payload;
            documentTabFragment.dispatchActivityResult(currentFragment, this.primaryValue, resultCode, intent);
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Type 1 opens the dialog with the quantity decimals default and a custom column callback.
        // Any other value uses the price decimals default and the currency listener. Both pass the
        // stored ints and the preference payload.
        switch (this.type) {
            case 1:
                BasePreferenceFragment basePreferenceFragment = (BasePreferenceFragment) this.fragment;
                DialogUtils.showPreferenceIntDialog((KeyboardHandlerView) basePreferenceFragment.getActivity(), (Preference) this.payload, ResUtils.getInteger(R.integer.def_decimal_quantity), this.primaryValue, this.secondaryValue, new CustomColumnSettingsCallback(basePreferenceFragment, (Preference) this.payload, 1));
                break;
            default:
                PriceSettingsFragment priceSettingsFragment = (PriceSettingsFragment) this.fragment;
                DialogUtils.showPreferenceIntDialog((KeyboardHandlerView) priceSettingsFragment.getActivity(), (Preference) this.payload, ResUtils.getInteger(R.integer.def_decimal_price), this.primaryValue, this.secondaryValue, new CurrencySettingsListener(priceSettingsFragment));
                break;
        }
        // Returning true marks the click as handled.
        return true;
    }

    /**
     * Type 2 always gives the dialog the fixed values 0 and 10.
     */
    public PreferenceActionListener(PriceSettingsFragment priceSettingsFragment, Preference preference) {
        this.type = 2;
        this.fragment = priceSettingsFragment;
        this.payload = preference;
        this.primaryValue = 0;
        this.secondaryValue = 10;
    }

    /**
     * Type 0 keeps an activity result for execute to forward later.
     */
    public PreferenceActionListener(DocumentTabFragment documentTabFragment, int requestCode, int resultCode, Intent intent) {
        this.type = 0;
        this.fragment = documentTabFragment;
        this.primaryValue = requestCode;
        this.secondaryValue = resultCode;
        this.payload = intent;
    }
}

/*
 * Edits the currency settings of PriceSettingsFragment through three callbacks that all write to
 * the prefs manager and then call initSummaries. A preference click opens a currency picker that
 * reports back to a fresh instance through onSelected. onStringResult stores a free-text currency
 * symbol, and onComplete only refreshes the summaries.
 */
package com.renvotec.app.ui.fragments.settings;

import androidx.preference.Preference;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.CurrencyFormat;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.SelectObjectCallback;
import com.renvotec.app.data.callbacks.StringResultCallback;
import com.renvotec.app.data.models.settings.StringSetting;
import com.renvotec.app.system.LocaleHelper;
import com.renvotec.app.system.StockCurrency;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.ResUtils;

public final class CurrencySettingsListener implements SelectObjectCallback, BaseCallback, Preference.OnPreferenceClickListener, StringResultCallback {

    public final PriceSettingsFragment fragment;

    public CurrencySettingsListener(PriceSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStringResult(String symbol) {
        // Only the displayed symbol changes; the stored currency code and format are left as they
        // were.
        StockApp.getPrefsManager().currencyValue.setValue(symbol);
        fragment.initSummaries();
    }

    @Override
    public void onComplete() {
        fragment.initSummaries();
    }

    @Override
    public void onSelected(Object obj) {
        StockCurrency currency = (StockCurrency) obj;
        StockApp.getPrefsManager().currency.setValue(currency.getCurrencyCodeOrSystem());
        StockApp.getPrefsManager().currencyValue.setValue(currency.getSymbol());
        StringSetting formatSetting = StockApp.getPrefsManager().currencyFormat;
        String code = currency.getCurrencyCodeOrSystem();
        // The symbol position follows the chosen code: EUR and RUB put the symbol after the value,
        // and every other code puts it before. For example "USD" stores cfBeforeValue.
        formatSetting.setValue((!code.equals("EUR") && !code.equals("RUB") ? CurrencyFormat.cfBeforeValue : CurrencyFormat.cfAfterValue)
                .name());
        // Choosing IDR also forces the price decimal places to "0". Other currencies keep whatever
        // decimal setting was stored.
        if (currency.getCurrencyCodeOrSystem().equals("IDR")) {
            StockApp.getPrefsManager().decimalPrice.setValue(String.valueOf(0));
        }
        fragment.initSummaries();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The highlighted row is the current currency's index. Results go to a new listener bound
        // to the same fragment, not to this instance.
        DialogUtils.showSelectObjectDialog(fragment.baseActivity, ResUtils.getString(R.string.title_currency), LocaleHelper.getCurrencies(),
                LocaleHelper.getCurrentCurrencyIndex(), true, null, new CurrencySettingsListener(fragment));
        return true;
    }

}

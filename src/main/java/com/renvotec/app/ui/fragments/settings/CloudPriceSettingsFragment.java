/*
 * Builds the price and currency settings screen. updateCloudFlags adds rows for price use, default
 * document state, output price, an optional coefficient and decimal price, then a currency header
 * followed by currency, rate, format and two display switches. Each row except the header carries
 * a CloudPriceSettingsCommand whose integer argument selects its action. processSetting maps a
 * row's key to a description drawn from the row's own value, the locale's currency or the
 * preference manager. The title is read in onContentViewCreated and set in onViewReady.
 */
package com.renvotec.app.ui.fragments.settings;

import android.view.View;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.CurrencyFormat;
import com.renvotec.app.data.beans.DocumentState;
import com.renvotec.app.data.models.SettingProvider;
import com.renvotec.app.data.models.settings.Setting;
import com.renvotec.app.data.models.settings.SettingBuilder;
import com.renvotec.app.data.models.settings.SettingType;
import com.renvotec.app.system.LocaleHelper;
import com.renvotec.app.utils.ResUtils;

public class CloudPriceSettingsFragment extends BaseSettingsFragment {
    public String title7;

    public CloudPriceSettingsFragment() {
        // Injection goes through the cloud app component when the fragment is constructed.
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudPriceSettingsFragment(this);
    }


    @Override
    public final void updateCloudFlags() {
        // Command numbers skip 1 to 3, and both currency switches use 11, so the number alone
        // picks the action, not the row's position in the list.
        Setting item = SettingBuilder.create(SettingType.SWITCH).setting;
        item.firebaseSetting = SettingProvider.usePrices;
        item.title = getString(R.string.title_use_prices);
        item.description = getString(R.string.description_use_prices);
        item.editable = true;
        item.command = new CloudPriceSettingsCommand(this, 0);
        settings.add(item);

        item = SettingBuilder.create(SettingType.STANDARD).setting;
        item.firebaseSetting = SettingProvider.defaultDocumentState;
        item.title = ResUtils.getString(R.string.title_document_price_field);
        item.command = new CloudPriceSettingsCommand(this, 4);
        settings.add(item);

        item = SettingBuilder.create(SettingType.STANDARD).setting;
        item.firebaseSetting = SettingProvider.priceOut;
        item.title = getString(R.string.title_out_price);
        item.editable = true;
        item.command = new CloudPriceSettingsCommand(this, 5);
        settings.add(item);

        // The coefficient row is added only when priceOut stores 1. The check runs while the list
        // is built, so it reflects priceOut at that moment. For example, with priceOut at 0 there
        // is no coefficient row, and decimal price follows output price directly.
        if (SettingProvider.priceOut.getInt() == 1){
            item = SettingBuilder.create(SettingType.STANDARD).setting;
            item.firebaseSetting = SettingProvider.priceKoeff;
            item.title = getString(R.string.koeff_out_price_hint);
            item.command = new CloudPriceSettingsCommand(this, 6);
            settings.add(item);
        }

        item = SettingBuilder.create(SettingType.STANDARD).setting;
        item.firebaseSetting = SettingProvider.decimalPrice;
        item.title = getString(R.string.title_decimal_price);
        item.editable = true;
        item.command = new CloudPriceSettingsCommand(this, 7);
        settings.add(item);

        // The header has no firebase setting and no command, so processSetting passes it by.
        item = SettingBuilder.create(SettingType.HEADER).setting;
        item.title = ResUtils.getString(R.string.title_currency);
        settings.add(item);

        item = SettingBuilder.create(SettingType.STANDARD).setting;
        item.firebaseSetting = SettingProvider.currency;
        item.title = getString(R.string.title_currency);
        item.command = new CloudPriceSettingsCommand(this, 8);
        settings.add(item);

        item = SettingBuilder.create(SettingType.STANDARD).setting;
        item.firebaseSetting = SettingProvider.currencyValue;
        item.title = getString(R.string.title_currency_value);
        item.command = new CloudPriceSettingsCommand(this, 9);
        settings.add(item);

        item = SettingBuilder.create(SettingType.STANDARD).setting;
        item.firebaseSetting = SettingProvider.currencyFormat;
        item.title = getString(R.string.currency_format_hint);
        item.command = new CloudPriceSettingsCommand(this, 10);
        settings.add(item);

        item = SettingBuilder.create(SettingType.SWITCH_NO_DESC).setting;
        item.firebaseSetting = SettingProvider.showCurrencyInWindows;
        item.title = ResUtils.getString(R.string.title_window_show_currency);
        item.command = new CloudPriceSettingsCommand(this, 11);
        settings.add(item);

        item = SettingBuilder.create(SettingType.SWITCH_NO_DESC).setting;
        item.firebaseSetting = SettingProvider.showCurrencyInPrintForms;
        item.title = ResUtils.getString(R.string.title_print_form_show_currency);
        item.command = new CloudPriceSettingsCommand(this, 11);
        settings.add(item);

        updateSettingItems();

        super.updateCloudFlags();
    }

    @Override
    public final void processSetting(Setting setting) {
        if (setting != null && setting.firebaseSetting != null) {
            String desc = null;
            // set only when the key is one of the known price settings
            boolean matched = true;
            // Keys are compared as literal strings. The stored output-price integer indexes
            // out_prices_strings, so it must lie within that array's bounds; a stored 1, for
            // instance, shows the array's second entry.
            if (setting.firebaseSetting.getKey().equals("preferences_price_out")) {
                desc = getResources().getStringArray(R.array.out_prices_strings)[setting.firebaseSetting.getInt()];
            } else if (setting.firebaseSetting.getKey().equals("preferences_price_koeff")) {
                desc = setting.firebaseSetting.getStr();
            } else if (setting.firebaseSetting.getKey().equals("preferences_currency")) {
                // The currency description comes from the current locale's currency, not from the
                // row's stored value.
                desc = LocaleHelper.getCurrentCurrency().toString();
            } else if (setting.firebaseSetting.getKey().equals("preferences_currency_value")) {
                // This branch and the three after it read the preference manager's listener values
                // rather than the firebase setting.
                desc = StockApp.getPrefsManager().currencyValue.getListener.getValue();
            } else if (setting.firebaseSetting.getKey().equals("preferences_currency_format")) {
                // The stored format must be the exact name of a CurrencyFormat constant, or
                // valueOf throws IllegalArgumentException. The same holds for DocumentState below.
                desc = CurrencyFormat.valueOf(StockApp.getPrefsManager().currencyFormat.getListener.getValue()).toString();
            } else if (setting.firebaseSetting.getKey().equals("preferences_decimal_price")) {
                desc = StockApp.getPrefsManager().decimalPrice.getListener.getValue();
            } else if (setting.firebaseSetting.getKey() != null && setting.firebaseSetting.getKey().equals("preferences_default_document_state")) {
                desc = DocumentState.valueOf(StockApp.getPrefsManager().defaultDocumentState.getListener.getValue()).toString();
            } else {
                matched = false;
            }
            // Unknown keys leave the description untouched rather than clearing it to null.
            if (matched) {
                setting.description = desc;
            }
            notifyAdapterChanged();
        }
    }

    @Override
    public final void onViewReady() {
        super.onViewReady();
        // Uses title7 as filled in onContentViewCreated; if that has not run yet, the title set
        // here is null.
        activity.setTitle(title7);
    }

    @Override
    public final void onContentViewCreated(View view) {
        super.onContentViewCreated(view);
        title7 = getString(R.string.title_fragment_price_settings);
    }
}

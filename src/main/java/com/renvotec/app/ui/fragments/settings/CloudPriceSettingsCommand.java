/*
 * Performs cloud price setting actions and also receives the results of the currency dialogs it
 * opens. execute switches on the command id to toggle prices, pick the default payment state,
 * choose an indexed option, edit a number or an integer, or choose the currency, its symbol or its
 * format. The currency, format and symbol dialogs each get a new instance of this class with id 1,
 * 2 or 3. That id then decides how onSelected or onStringResult stores the answer. The other
 * dialogs report to CloudPriceResultCallback.
 */
package com.renvotec.app.ui.fragments.settings;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.CurrencyFormat;
import com.renvotec.app.data.beans.DocumentState;
import com.renvotec.app.data.callbacks.SelectObjectCallback;
import com.renvotec.app.data.callbacks.StringResultCallback;
import com.renvotec.app.data.models.settings.Setting;
import com.renvotec.app.data.models.settings.StringSetting;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.system.LocaleHelper;
import com.renvotec.app.system.StockCurrency;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.fragments.dialog.DialogButtonClickListener;
import com.renvotec.app.utils.CloudDialogUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;

public final class CloudPriceSettingsCommand implements Setting.Command, SelectObjectCallback, StringResultCallback {
    public final CloudPriceSettingsFragment fragment;
    public final int commandId;

    public CloudPriceSettingsCommand(CloudPriceSettingsFragment fragment, int commandId) {
        this.commandId = commandId;
        this.fragment = fragment;
    }

    @Override
    public void execute(Setting setting) {
        switch (commandId) {
            case 0:
                fragment.toggleBooleanSetting(setting);
                // The value is read after toggling, so the first branch runs when the setting has
                // just been switched off and enablePrices runs only when it has just been switched
                // on.
                if (!setting.firebaseSetting.getBool()) {
                    AppPrefs.getPriceWasUsed().e(false);
                } else {
                    StockApp.getPrefsManager().enablePrices();
                }
                break;

            case 4: {
                SelectObjectCallback documentStateCallback = new CloudPriceResultCallback(fragment, setting);
                // The stored name must match a DocumentState constant, because valueOf throws
                // IllegalArgumentException for any other text. The result from getDebtFlag goes in
                // the argument slot that case 8 fills with the current currency index.
                DocumentState documentState = DocumentState.valueOf(StockApp.getPrefsManager().defaultDocumentState.getListener.getValue());
                DialogUtils.showSelectObjectDialog(fragment.activity,
                        fragment.getString(R.string.settings_cloud_fill_payment_status),
                        DocumentState.getPaymentStates(),
                        DocumentState.getDebtFlag(documentState),
                        true,
                        null,
                        documentStateCallback);
                break;
            }

            case 5: {
                final String[] tableNames = fragment.getResources().getStringArray(R.array.grid_button_style_values);
                // The stored integer is used directly as the checked row, so it must be an index
                // into tableNames, or -1 for no checked row.
                int selectedIndex = setting.firebaseSetting.getInt();
                Activity activity = fragment.activity;
                String title = setting.title;
                CloudPriceResultCallback callback = new CloudPriceResultCallback(fragment, setting);
                // While the activity is finishing, no dialog is built and the tap has no effect.
                if (!activity.isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
                    builder.setTitle(title);
                    builder.setNegativeButton(ResUtils.getString(R.string.dialog_button_cancel), null);
                    builder.setSingleChoiceItems(tableNames, selectedIndex, new DialogButtonClickListener(callback, 1));
                    builder.show();
                }
                break;
            }

            case 6: {
                // The current double value seeds the number dialog, and the result goes to a
                // CloudPriceResultCallback bound to this setting.
                double value = setting.firebaseSetting.getDouble();
                CloudDialogUtils.showNumberDialog(fragment.activity, setting.title, value,
                        new CloudPriceResultCallback(fragment, setting));
                break;
            }

            case 7:
                fragment.showCloudIntDialog(setting);
                break;

            case 8:
                // A chosen currency arrives in onSelected of a new instance with id 1. That branch
                // also resets the symbol and the format.
                DialogUtils.showSelectObjectDialog(fragment.activity, ResUtils.getString(R.string.title_currency),
                        LocaleHelper.getCurrencies(), LocaleHelper.getCurrentCurrencyIndex(), true, null,
                        new CloudPriceSettingsCommand(fragment, 1));
                break;

            // The entered text reaches onStringResult of an instance with id 3, which saves it as
            // the currency symbol.
            case 9:
                // 16385: text input with capitalized sentences
                DialogUtils.showInputDialog(fragment.activity, setting.title,
                        StockApp.getPrefsManager().currencyValue.getListener.getValue(), false, 16385, true,
                        new CloudPriceSettingsCommand(fragment, 3));
                break;

            case 10: {
                BaseActivity activity = fragment.activity;
                String title = setting.title;
                // formats is the list shown in the dialog. searchFormats holds the same values in
                // the same order, so the index found lines up with the shown rows. For example, a
                // stored cfBeforeValue selects index 1, and the index stays 0 if nothing matches.
                ArrayList formats = new ArrayList<>();
                formats.add(CurrencyFormat.cfAfterValue);
                formats.add(CurrencyFormat.cfBeforeValue);
                CurrencyFormat currentFormat = CurrencyFormat.valueOf(StockApp.getPrefsManager().currencyFormat.getListener.getValue());
                ArrayList<CurrencyFormat> searchFormats = new ArrayList<>();
                searchFormats.add(CurrencyFormat.cfAfterValue);
                searchFormats.add(CurrencyFormat.cfBeforeValue);
                int selectedIndex = 0;
                for (int i = 0; i < searchFormats.size(); i++) {
                    if (currentFormat == searchFormats.get(i)) {
                        selectedIndex = i;
                        break;
                    }
                }
                // The choice reaches an instance with id 2, whose onSelected takes the else branch
                // and stores the format name.
                DialogUtils.showSelectObjectDialog(activity, title, formats, selectedIndex, true, null,
                        new CloudPriceSettingsCommand(fragment, 2));
                break;
            }

            // Any id without its own case toggles the setting, including ids 1 to 3 that this
            // class gives to its own callback instances.
            default:
                fragment.toggleBooleanSetting(setting);
        }
    }

    @Override
    public void onStringResult(String value) {
        // Only case 9 passes this class to the input dialog, with id 3, so this path saves the
        // typed currency symbol and redraws the list.
        StockApp.getPrefsManager().currencyValue.setValue(value);
        fragment.refreshSettings();
    }

    @Override
    public void onSelected(Object selectedObject) {
        // Id 1 comes from the currency dialog of case 8. Any other id is handled as the format
        // picker, which case 10 creates with id 2.
        if (commandId == 1) {
            StockCurrency currency = (StockCurrency) selectedObject;
            StockApp.getPrefsManager().currency.setValue(currency.getCurrencyCodeOrSystem());
            StockApp.getPrefsManager().currencyValue.setValue(currency.getSymbol());
            StringSetting formatSetting = StockApp.getPrefsManager().currencyFormat;
            String code = currency.getCurrencyCodeOrSystem();
            // The format follows the currency code: EUR and RUB put the symbol after the value,
            // and every other code puts it before. For example, USD yields cfBeforeValue and EUR
            // yields cfAfterValue.
            formatSetting.setValue((!code.equals("EUR") && !code.equals("RUB") ? CurrencyFormat.cfBeforeValue
                    : CurrencyFormat.cfAfterValue).name());
            fragment.refreshSettings();
        } else {
            CurrencyFormat format = (CurrencyFormat) selectedObject;
            StockApp.getPrefsManager().currencyFormat.setValue(format.name());
            fragment.refreshSettings();
        }
    }
}

/*
 * Handles the price preferences that open dialogs, with the mode choosing both the dialog and how
 * its result is stored. Clicks in modes 0, 2 and 3 open a currency-format picker, a coefficient
 * dialog or a currency-symbol input. Any other click mode, such as 4, opens a payment-state
 * picker. Each dialog reports to a new listener whose mode routes the result: onSelected stores a
 * document state in mode 5 and a currency format otherwise, and onComplete refreshes the summary.
 * Every stored result is followed by a summary refresh.
 */
package com.renvotec.app.ui.fragments.settings;

import androidx.preference.Preference;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.CurrencyFormat;
import com.renvotec.app.data.beans.DocumentState;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.SelectObjectCallback;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.utils.DialogUtils;

import java.util.ArrayList;

public final class PriceSettingsListener implements Preference.OnPreferenceClickListener, BaseCallback, SelectObjectCallback {

    public final int mode;

    public final PriceSettingsFragment fragment;
    public final Preference preference;

    public PriceSettingsListener(PriceSettingsFragment fragment, Preference preference, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public void onComplete() {
        // Every mode, listed or not, ends in the same summary refresh.
        switch (this.mode) {
            default:
            case 0:
            case 1:
            case 2:
            case 3:
                fragment.updateSummary(preference);
                break;
        }
    }

    @Override
    public void onSelected(Object obj) {
        switch (this.mode) {
            // Mode 5 comes from the payment-state picker, so the selected object is a
            // DocumentState stored by name.
            case 5:
                DocumentState state = (DocumentState) obj;
                StockApp.getPrefsManager().defaultDocumentState.setValue(state.name());
                fragment.updateSummary(preference);
                break;
            // Every other mode, including 6 from the format picker, treats the selection as a
            // CurrencyFormat.
            default:
                CurrencyFormat format = (CurrencyFormat) obj;
                StockApp.getPrefsManager().currencyFormat.setValue(format.name());
                fragment.updateSummary(preference);
                break;
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (this.mode) {
            case 0: {
                BaseActivity activity = fragment.baseActivity;
                String title = this.preference.getTitle().toString();
                // Offers exactly two formats, symbol after and symbol before, in the same order as
                // the list searched below.
                ArrayList<CurrencyFormat> formats = new ArrayList<>();
                formats.add(CurrencyFormat.cfAfterValue);
                formats.add(CurrencyFormat.cfBeforeValue);
                CurrencyFormat current = CurrencyFormat.valueOf(StockApp.getPrefsManager().currencyFormat.getListener.getValue());
                ArrayList<CurrencyFormat> order = new ArrayList<>();
                order.add(CurrencyFormat.cfAfterValue);
                order.add(CurrencyFormat.cfBeforeValue);
                // Stays 0 if the stored format is not found, so the after-value row is highlighted
                // by default; a stored cfBeforeValue gives 1.
                int selected = 0;
                for (int i = 0; i < order.size(); i++) {
                    if (current == order.get(i)) {
                        selected = i;
                        break;
                    }
                }
                // The result goes to a mode 6 listener, which onSelected handles through its
                // default branch.
                DialogUtils.showSelectObjectDialog(activity, title, formats, selected, true, null,
                        new PriceSettingsListener(fragment, this.preference, 6));
                break;
            }
            case 2:
                // Completion goes to a mode 1 listener, whose onComplete refreshes this
                // preference's summary.
                DialogUtils.showKoeffDialog(fragment.baseActivity, this.preference,
                        new PriceSettingsListener(fragment, this.preference, 1));
                break;
            case 3:
                // The input starts with the stored symbol, and the entered text goes to
                // CurrencySettingsListener.onStringResult.
                DialogUtils.showInputDialog(fragment.baseActivity, this.preference.getTitle().toString(),
                        StockApp.getPrefsManager().currencyValue.getListener.getValue(), false, 16385, true,
                        new CurrencySettingsListener(fragment));
                break;
            // Reached for mode 4 and any other unlisted mode. The highlighted row comes from
            // getDebtFlag of the stored default state, and the choice goes to a mode 5 listener.
            default:
                DialogUtils.showSelectObjectDialog(fragment.baseActivity, fragment.getString(R.string.payment_state),
                        DocumentState.getPaymentStates(),
                        DocumentState.getDebtFlag(DocumentState.valueOf(StockApp.getPrefsManager().defaultDocumentState.getListener.getValue())),
                        true, null, new PriceSettingsListener(fragment, this.preference, 5));
                break;
        }
        return true;
    }
}

/*
 * Dialog button listener with two kinds that share four untyped slots. Kind 0 copies a pay date, a
 * parsed price and a comment into a DocumentPayment and passes it to a PaymentResultCallback. Kind
 * 1 saves the EditText text into SharedPreferences under a Preference's key when a flag is set,
 * then notifies a listener; empty text only shows a toast.
 */
package com.renvotec.app.utils;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

import androidx.preference.Preference;

import com.renvotec.app.R;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.PaymentResultCallback;
import com.renvotec.app.data.models.DocumentPayment;
import com.renvotec.app.ui.components.views.CalcEditPriceView;
import com.renvotec.app.ui.fragments.settings.PriceSettingsListener;

import java.util.Calendar;

public final class PaymentDialogClickListener implements DialogInterface.OnClickListener {

    public final EditText editText;
    public final int paymentKind;
    public final Object first;
    public final Object second;
    /**
     * Typed as Comparable because it holds either a Calendar (kind 0) or a Preference (kind 1),
     * and both implement Comparable.
     */
    public final Comparable third;
    public final Object fourth;

    /**
     * Kind 1 layout: first is the boolean[] flag, second SharedPreferences, third Preference,
     * fourth PriceSettingsListener.
     */
    public PaymentDialogClickListener(EditText editText,
                                      boolean[] checked,
                                      SharedPreferences preferences,
                                      Preference preference,
                                      PriceSettingsListener priceSettingsListener) {
        paymentKind = 1;
        this.editText = editText;
        this.first = checked;
        this.second = preferences;
        this.third = preference;
        this.fourth = priceSettingsListener;
    }

    /**
     * Kind 0 layout: first is PaymentResultCallback, second DocumentPayment, third Calendar,
     * fourth CalcEditPriceView.
     */
    public PaymentDialogClickListener(PaymentResultCallback calendar,
                                      DocumentPayment documentPayment,
                                      Calendar payDate,
                                      CalcEditPriceView price,
                                      EditText editText) {
        paymentKind = 0;
        this.first = calendar;
        this.second = documentPayment;
        this.third = payDate;
        this.fourth = price;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (paymentKind) {
            case 0: {
                PaymentResultCallback callback = (PaymentResultCallback) first;
                // Returning before any field is written leaves the DocumentPayment untouched when
                // there is no callback.
                if (callback == null) {
                    return;
                }

                DocumentPayment documentPayment = (DocumentPayment) second;

                Calendar payDate = (Calendar) third;

                CalcEditPriceView price = (CalcEditPriceView) fourth;
                // The payment object is changed in place before being handed over, so any other
                // holder of it sees the new date, sum and comment.
                documentPayment.payDate = payDate.getTime();
                documentPayment.sum = ConvertUtils.parsePriceDouble(price.getText());

                documentPayment.comment = editText.getText().toString();

                callback.onPayment(documentPayment);
            }
            break;
            default: {
                if (editText.getText().toString().isEmpty()) {
                    GuiUtils.showToastResource(R.string.code_and_currency_empty_validation, Toast.LENGTH_LONG);
                } else if (((boolean[]) first)[0]) {
                    SharedPreferences preferences = (SharedPreferences) second;
                    Preference currencyPath = (Preference) third;

                    // The PriceSettingsListener is used through BaseCallback, so it must implement
                    // that interface or this cast throws.
                    BaseCallback priceSettingsListener = (BaseCallback) fourth;
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString(currencyPath.getKey(), editText.getText().toString());
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so onComplete can already read the new value from these
                    // preferences.
                    editor.apply();

                    priceSettingsListener.onComplete();
                }
            }
            break;
        }
    }
}

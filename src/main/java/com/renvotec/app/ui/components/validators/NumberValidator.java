/*
 * Normalises a numeric EditText around focus changes. On focus gain it remembers the parsed value
 * of the current text and notifies the listener. On focus loss it rewrites a parsable number
 * rounded to the configured decimal places; for unparsable text it restores the remembered value
 * and shows a toast naming the field. After each focus loss the remembered value is cleared and
 * the listener receives onValidated and then exit.
 */
package com.renvotec.app.ui.components.validators;

import android.view.View;
import android.widget.EditText;

import com.renvotec.app.R;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

public class NumberValidator implements View.OnFocusChangeListener {
    private final ValueChangeListener listener;
    private final int decimalPlaces;
    private final String fieldName;
    /**
     * Value parsed when focus was gained; it is null when that text did not parse, and after focus
     * has left.
     */
    private Double parsedValue;

    public interface ValueChangeListener {
        void onFocusGained(EditText view);
        void onValidated(boolean valid);
        void exit();
    }

    public NumberValidator(ValueChangeListener listener, int decimalPlaces, String fieldName) {
        this.listener = listener;
        this.decimalPlaces = decimalPlaces;
        this.fieldName = fieldName;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        final EditText view = (EditText) v;
        final String text = view.getText().toString();
        boolean valid = false;
        Double value = null;

        try {
            // With zero decimal places the number is rounded to a whole value, so "2.6" becomes
            // 3.0. Empty or non-numeric text throws here and leaves valid false.
            value = decimalPlaces > 0
                    ? CommonUtils.roundValue(Double.parseDouble(text), decimalPlaces)
                    : Long.valueOf(Math.round(Double.parseDouble(text))).doubleValue();
            valid = true;
        } catch (NumberFormatException nfe) {
            //Couldn't parse quantity
        }

        if (hasFocus) {
            parsedValue = value;

            if (listener != null) {
                listener.onFocusGained(view);
            }
        } else {
            if (!valid) {
                // With nothing remembered, the invalid text stays in the field and only the toast
                // is shown.
                if (parsedValue != null) {
                    final String tmp = String.valueOf(parsedValue);
                    view.setText(decimalPlaces > 0
                            ? String.valueOf(CommonUtils.roundValue(Double.parseDouble(tmp), decimalPlaces))
                            : String.valueOf(Math.round(Double.parseDouble(tmp))));
                }
                GuiUtils.showToastOrDefault(String.format(ResUtils.getString(R.string.valid_numeric_value), fieldName));
            } else {
                final double tmp = Double.parseDouble(text);
                view.setText(decimalPlaces > 0
                        ? String.valueOf(CommonUtils.roundValue(tmp, decimalPlaces))
                        : String.valueOf(Math.round(tmp)));
            }

            parsedValue = null;
            if (listener != null) {
                listener.onValidated(valid);
                listener.exit();
            }
        }
    }
}

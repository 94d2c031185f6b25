/*
 * Rejects an insertion unless the inserted text, parsed by parseDoubleWithScale at scale 2, lies
 * inside a range whose two bounds may be given in either order. An accepted insertion is kept
 * unchanged and a rejected one is replaced by nothing.
 */
package com.renvotec.app.ui.components.validators;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.GuiUtils;

public class MinMaxFloatInputFilter implements InputFilter {
    private double minValue;
    private double maxValue;

    public MinMaxFloatInputFilter(double minValue, double maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            String newVal = source.toString();
            // An empty replacement, as in a deletion, is judged as 0, so it is rejected whenever 0
            // lies outside the range.
            if (TextUtils.isEmpty(newVal))
                newVal = "0";
            double input = ConvertUtils.parseDoubleWithScale(2, newVal);
            // Bounds given as 10 and 0 accept 0 through 10 and reject 10.5.
            if (maxValue > minValue ? input >= minValue && input <= maxValue
                    : input >= maxValue && input <= minValue) {
                return null;
            }
        } catch (NumberFormatException nfe) {
            GuiUtils.showToastOrDefault(nfe.getLocalizedMessage());
        }

        return "";
    }
}

/*
 * Keeps an integer field inside a range. For each edit it rejects a typed period and more than two
 * characters after a comma. It then builds the text the field would hold after the edit, parses it
 * as an integer, and accepts the edit only when that value lies between the two bounds, taken in
 * either order.
 */
package com.renvotec.app.ui.components.validators;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.GuiUtils;

public class MinMaxIntegerInputFilter implements InputFilter {
    private final int minValue;
    private final int maxValue;

    public MinMaxIntegerInputFilter(String min, String max) {
        minValue = ConvertUtils.parseIntSafe(min);
        maxValue = ConvertUtils.parseIntSafe(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned destination, int destinationStart, int destinationEnd) {
        try {
            // This first candidate is the current text followed by the insertion, and it feeds
            // only the comma check below.
            String newVal = (destinationStart == 0) ? source.toString() : destination.toString() + source.toString();
            if (source.toString().equalsIgnoreCase("."))
                return "";

            if (newVal.contains(",")) {
                String tmp = newVal.substring(newVal.indexOf(",") + 1);
                if (tmp.length() > 2) {
                    return "";
                }
            }

            // The candidate is rebuilt as prefix plus insertion plus suffix. For example, with
            // text "15", replacing the "5" with "8" gives "18", which a range of 1 to 20 accepts.
            // An edit that empties the field is judged as 0.
            newVal = "0";
            if (destinationStart == 0) {
                String tmp = source.subSequence(start, end).toString() + destination.toString().substring(destinationEnd);
                if (!TextUtils.isEmpty(tmp))
                    newVal = tmp;
            } else {
                String tmp = destination.toString().substring(0, destinationStart) + source.subSequence(start, end) + destination.toString().substring(destinationEnd);
                if (!TextUtils.isEmpty(tmp))
                    newVal = tmp;
            }
            int input = ConvertUtils.parseIntSafe(newVal);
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

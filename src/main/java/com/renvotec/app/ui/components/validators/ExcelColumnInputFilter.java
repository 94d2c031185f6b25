/*
 * Limits edits to letters and spaces. An empty replacement, such as a deletion, passes through,
 * and an insertion made only of ASCII letters and spaces is kept as typed. Anything else is
 * dropped whole.
 */
package com.renvotec.app.ui.components.validators;

import android.text.InputFilter;
import android.text.Spanned;

import com.renvotec.app.utils.GuiUtils;

public class ExcelColumnInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned destination, int destinationStart, int destinationEnd) {
        try {
            if (source.toString().equals("")) {
                return source.toString();
            }
            String test = source.toString();

            // Returning null tells the framework to keep the insertion unchanged.
            if (test.matches("[a-zA-Z ]+")) {
                return null;
            }
        } catch (NumberFormatException nfe) {
            GuiUtils.showToastOrDefault(nfe.getLocalizedMessage());
        }

        return "";
    }
}

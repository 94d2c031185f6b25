package com.renvotec.app.utils;

import android.app.Activity;
import android.text.InputType;

import com.renvotec.app.data.callbacks.StringResultCallback;

import java.math.BigDecimal;

/**
 * Number inputs of the cloud settings.
 */
public class CloudDialogUtils {

    /**
     * A whole number from 0, up to max when limited; the callback gets it as text.
     */
    public static void showIntegerDialog(Activity activity, String title, int value, boolean limited, int max, StringResultCallback callback) {
        DialogUtils.showInputDialog(activity, title, null, value, 0, limited ? max : Integer.MAX_VALUE, callback);
    }

    /**
     * A decimal number; the callback gets it as text.
     */
    public static void showNumberDialog(Activity activity, String title, double value, StringResultCallback callback) {
        DialogUtils.showInputDialog(activity, title, BigDecimal.valueOf(value).stripTrailingZeros().toPlainString(), true,
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, false, callback);
    }
}

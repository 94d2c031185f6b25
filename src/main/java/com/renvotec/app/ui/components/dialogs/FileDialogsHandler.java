/*
 * Before continuing with the given callback, optionally shows a checkbox dialog asking whether to
 * configure Excel column settings. The positive button builds and shows that settings dialog, and
 * the negative button is routed to the callback. When the preference check fails, the callback
 * completes at once.
 */
package com.renvotec.app.ui.components.dialogs;

import com.renvotec.app.R;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.activities.editors.MultiActionCallback;
import com.renvotec.app.utils.ColorUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;

import callbacklisteners.CallbackClickListener;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

public class FileDialogsHandler {
    public void showExcelColumnsPrompt(BaseActivity activity, BaseCallback callback, ArrayList customColumns) {
        // The condition reads the preference keyed
        // preferences_ask_for_tovars_excel_columns_setting.
        if (BooleanPreference.c("preferences_ask_for_tovars_excel_columns_setting").b(true).a().d()) {
            String msg = ResUtils.getString(R.string.excel_columns_prompt_text);

            // Positive uses DialogClickListener kind 1, which shows the column settings dialog
            // with customColumns and passes the callback on to it.
            DialogClickListener onPositiveListener = new DialogClickListener(this, activity, callback, customColumns);
            CallbackClickListener onNegativeListener = new CallbackClickListener(callback, 2);
            MultiActionCallback checkboxListener = new MultiActionCallback(2);

            DialogUtils.showCheckboxDialog(activity, ColorUtils.getThemeColor(R.attr.textPrimaryColor),
                    msg, onPositiveListener, R.string.title_configure_column_settings, onNegativeListener,
                    R.string.button_cancel, checkboxListener);
        } else {
            // No prompt, so the caller proceeds immediately.
            callback.onComplete();
        }
    }
}

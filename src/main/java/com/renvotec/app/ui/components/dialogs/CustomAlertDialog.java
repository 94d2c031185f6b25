/*
 * Alert dialog builder whose created dialogs can take focus and open the soft keyboard.
 */
package com.renvotec.app.ui.components.dialogs;

import android.content.Context;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

public class CustomAlertDialog extends AlertDialog.Builder {
    public CustomAlertDialog(Context context, int themeId) {
        super(context, themeId);
    }

    @Override
    public final AlertDialog create() {
        final AlertDialog dialog = super.create();
        // Clearing both flags lets views in the dialog take focus and use the input method.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Asks for the soft keyboard to be shown when the window gains focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }
}

/*
 * Handles two events of the print form editor: a switch toggle and the return from a launched
 * activity. In mode 1 the switch drives the remove-watermark setting, and in any other mode it
 * only shows or hides the formatting view. An OK activity result makes the presenter hand its
 * print form to the view again.
 */
package com.renvotec.app.ui.activities.editors;

import android.app.Activity;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.SettingProvider;
import com.renvotec.app.mvp.presenters.PrintFormPresenter;
import com.renvotec.app.ui.components.views.TouchableSwitch;

public final class PrintFormEditorCallback implements ActivityResultCallback, TouchableSwitch.OnChangeListener {
    public final int mode;
    public final PrintFormActivity activity;

    public PrintFormEditorCallback(PrintFormActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onStateChanged(boolean isChecked) {
        PrintFormActivity activity = this.activity;
        switch (this.mode) {
            case 1:
                // Only switching off is written straight to shared settings. Switching on is
                // handed to checkRemoveWatermark instead of being saved here.
                if (!isChecked) {
                    StockApp.getPrefsManager().saveSharedSetting(SettingProvider.removeWatermark, Boolean.FALSE);
                } else {
                    activity.coroutinePrintFormPresenter.checkRemoveWatermark();
                }
                break;
            default:
                activity.formattingView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        PrintFormActivity activity = this.activity;
        activity.getClass();
        // Any result other than OK leaves the view as it is.
        if (result.getResultCode() == Activity.RESULT_OK) {
            PrintFormPresenter printFormPresenter = activity.printFormPresenter;
            printFormPresenter.printForm.getValues();
            printFormPresenter.getViewState().setValuesData(printFormPresenter.printForm);
        }
    }
}

/*
 * Handles two events for DocLinesActivity: text changes from a BarcodeEditView, and the result of
 * a tovar selection activity. A text change calls onFocusedFieldChanged. On a result, an OK code
 * with data and a SELECT_TOVAR extra stores the tovar id, starts an asynchronous load with refresh
 * actions, clears the quantity and rebinds the keyboard handler. An OK result without the extra
 * shows dialogMessage as a toast. Any other result, or missing data, does nothing.
 */
package com.renvotec.app.ui.activities.editors;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.renvotec.app.mvp.presenters.DocLinePresenter;
import com.renvotec.app.mvp.presenters.DocLineRefreshAction;
import com.renvotec.app.ui.components.views.BarcodeEditView;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.internal.operators.completable.CompletableCreate;

import app.data.tasks.ActionDispatcher;
import com.renvotec.app.data.managers.MultiModeHandler;

public final class TovarSelectResultCallback implements ActivityResultCallback, BarcodeEditView.OnTextChangeListener {
    public final DocLinesActivity activity;

    public TovarSelectResultCallback(DocLinesActivity docLinesActivity) {
        this.activity = docLinesActivity;
    }

    @Override
    public final void onTextChange() {
        int defaultValue = DocLinesActivity.defaultValue;
        this.activity.onFocusedFieldChanged();
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        int defaultValue = DocLinesActivity.defaultValue;
        DocLinesActivity docLinesActivity = this.activity;
        docLinesActivity.getClass();
        Intent intent = activityResult.getData();
        // -1 is Activity.RESULT_OK; a cancelled result (0) or a null intent skips both branches.
        if (activityResult.getResultCode() == -1 && intent != null) {
            // The -1 default stands for a missing extra and leads to the toast below.
            int intExtra = intent.getIntExtra("SELECT_TOVAR", -1);
            if (intExtra != -1) {
                DocLinePresenter docLinePresenter = docLinesActivity.docLinePresenter;
                // tovarId is set before the asynchronous work, so the refresh actions already see
                // the new id.
                docLinePresenter.documentLines.tovarId = intExtra;
                DocLineRefreshAction docLineRefreshAction = new DocLineRefreshAction(docLinePresenter, 0);
                // The same DocLineRefreshAction fills both action slots, and MultiModeHandler 28
                // handles errors.
                docLinePresenter.rxManager.subscribeCompletableWithHandlers(new CompletableCreate(new ActionDispatcher(docLinePresenter.tovar, intExtra, 8)), docLineRefreshAction, docLineRefreshAction, new MultiModeHandler(28));
                // The quantity is emptied so the newly selected tovar starts without a quantity
                // entered.
                docLinesActivity.quantityEditView.setText("");
                docLinesActivity.attachKeyboardHandler();
                docLinesActivity.resetKeyboardHandler();
                return;
            }
            GuiUtils.showToastOrDefault(docLinesActivity.dialogMessage);
        }
    }}

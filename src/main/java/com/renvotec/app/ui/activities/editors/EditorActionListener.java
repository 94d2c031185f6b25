/*
 * Handles IME editor actions for two activities, with kind choosing whether activity is cast to
 * DocLinesActivity (kind 0) or DocumentActivity (any other value). Only IME_ACTION_DONE is
 * consumed and returns true. Every other action returns false, so the TextView's default handling
 * still runs.
 */
package com.renvotec.app.ui.activities.editors;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.renvotec.app.ui.activities.BaseActivity;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final BaseActivity activity;
    public final int kind;

    public EditorActionListener(BaseActivity baseActivity, int kind) {
        this.kind = kind;
        this.activity = baseActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        switch (this.kind) {
            default:
                DocumentActivity documentActivity = (DocumentActivity) activity;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The edited document is pushed to the presenter first. Focus then moves to
                    // focusTargetEdit and its whole text is selected, so the next typing replaces
                    // it.
                    documentActivity.documentPresenter.onDocumentChanged(documentActivity.getEditedDocument());
                    documentActivity.focusTargetEdit.requestFocus();
                    documentActivity.focusTargetEdit.selectAll();
                    return true;
                }
                documentActivity.getClass();
                return false;
            case 0:
                DocLinesActivity docLinesActivity = (DocLinesActivity) activity;
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    docLinesActivity.getClass();
                    return false;
                }
                // On DocLinesActivity, pressing Done acts like the copy button.
                docLinesActivity.onCopyClick();
                return true;
        }
    }
}

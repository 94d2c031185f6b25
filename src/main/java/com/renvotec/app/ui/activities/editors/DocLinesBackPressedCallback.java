/*
 * Handles back presses in the line editor and is enabled from construction. It resets canLeave to
 * true and clears focus on the field being edited, so that field's validator listener can set
 * canLeave. Only if canLeave is still true does it ask the activity to check for unsaved changes.
 */
package com.renvotec.app.ui.activities.editors;

import androidx.activity.OnBackPressedCallback;

class DocLinesBackPressedCallback extends OnBackPressedCallback {
    public final DocLinesActivity activity;

    public DocLinesBackPressedCallback(DocLinesActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        DocLinesActivity docLinesActivity = this.activity;
        docLinesActivity.canLeave = true;
        if (docLinesActivity.currentEditText != null) {
            docLinesActivity.currentEditText.clearFocus();
        }
        if (docLinesActivity.canLeave) {
            docLinesActivity.checkUnsavedChanges();
        }
    }
}

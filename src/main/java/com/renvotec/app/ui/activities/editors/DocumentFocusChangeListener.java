/*
 * Focus listener for DocumentActivity fields. When a view loses focus it passes the document
 * returned by getEditedDocument to the presenter's onDocumentChanged, while gaining focus only
 * makes a null check on the activity.
 */
package com.renvotec.app.ui.activities.editors;

import android.view.View;

public final class DocumentFocusChangeListener implements View.OnFocusChangeListener {

    public final DocumentActivity activity;

    public DocumentFocusChangeListener(DocumentActivity documentActivity) {
        this.activity = documentActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        DocumentActivity documentActivity = this.activity;
        if (!hasFocus) {
            documentActivity.documentPresenter.onDocumentChanged(documentActivity.getEditedDocument());
        } else {
            documentActivity.getClass();
        }
    }
}

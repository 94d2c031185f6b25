/*
 * Handles confirmation dialog buttons for DocumentActivity, with kind choosing the action; the
 * button index i is ignored. Kind 0 copies the edited fields into the presenter and runs
 * checkModifiedState with DocumentHandler 9. Any other kind clears the current selection: it tags
 * selectionView with -1, reloads the document data for -1 with the edited document, and hides the
 * clear button.
 */
package com.renvotec.app.ui.activities.editors;

import android.content.DialogInterface;
import android.view.View;

import com.renvotec.app.mvp.presenters.DocumentHandler;
import com.renvotec.app.mvp.presenters.DocumentPresenter;

public final class DocumentDialogClickListener implements DialogInterface.OnClickListener {
    public final DocumentActivity activity;
    public final int kind;
    public DocumentDialogClickListener(DocumentActivity documentActivity, int kind) {
        this.kind = kind;
        this.activity = documentActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            default:
                // The -1 tag is set before the reload so the view and the reload agree that
                // nothing is selected.
                this.activity.selectionView.setTag(-1);
                this.activity.documentPresenter.loadDocumentData(-1, this.activity.getEditedDocument());
                View view = this.activity.clearSelectionButton;
                // The button is hidden because no selection remains to clear.
                view.setVisibility(View.GONE);
                return;
            case 0:
                DocumentActivity documentActivity = this.activity;
                DocumentPresenter documentPresenter = documentActivity.documentPresenter;
                // The copy must come before the check, so the check sees the form's current
                // values.
                documentPresenter.copyDocumentFields(documentActivity.getEditedDocument());
                documentPresenter.checkModifiedState(new DocumentHandler(documentPresenter, 9));
                return;
        }
    }
}

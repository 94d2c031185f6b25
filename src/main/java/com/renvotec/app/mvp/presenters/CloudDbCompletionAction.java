/*
 * Runs one of a few completion steps for a CloudDbPresenter, chosen by kind. Kinds 1 and 2 call
 * cancelImport, and kind 2 also stops the old-database import through CloudDbHelper. Every other
 * kind clears the presenter's loading flag and closes the progress view. CloudDbStepHandler wraps
 * kind 4 in SingleDoOnDispose, so that instance runs when its clearAllData subscription is
 * disposed.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.database.CloudDbHelper;

import io.reactivex.functions.Action;

public final class CloudDbCompletionAction implements Action {
    public final int kind;
    public final CloudDbPresenter presenter;

    public CloudDbCompletionAction(CloudDbPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        // Kinds 0, 3, 4, 5 and any unlisted kind have the same body; kind 1 is placed after
        // default, which does not change how the switch is matched.
        switch (this.kind) {
            case 0:
                CloudDbPresenter p1 = this.presenter;
                p1.loading = false;
                p1.getViewState().closeProgress();
                return;
            case 2:
                // Kind 2 cancels the presenter's import first and then stops the old-database
                // import.
                this.presenter.cancelImport();
                CloudDbHelper.stopImportOldDb();
                return;
            case 3:
                CloudDbPresenter p2 = this.presenter;
                p2.loading = false;
                p2.getViewState().closeProgress();
                return;
            case 4:
                CloudDbPresenter p3 = this.presenter;
                p3.loading = false;
                p3.getViewState().closeProgress();
                return;
            case 5:
                CloudDbPresenter p4 = this.presenter;
                p4.loading = false;
                p4.getViewState().closeProgress();
                return;
            default:
                CloudDbPresenter p5 = this.presenter;
                p5.loading = false;
                p5.getViewState().closeProgress();
                return;
            case 1:
                // Kind 1 only cancels the import and leaves the old-database import running.
                this.presenter.cancelImport();
                break;
        }
    }
}

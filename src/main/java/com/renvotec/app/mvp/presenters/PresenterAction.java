/*
 * One RxJava Action shared by many presenters: the constructor's type picks which class the
 * untyped target is cast to and what runs when the stream ends. Most types clear that presenter's
 * loading flag and close its progress view; others reload attachments, finish a recovery or
 * complete a callback. The type and target must match, because a mismatch only shows up as a
 * ClassCastException when run is called.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.R;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.mvp.views.BaseView;
import com.renvotec.app.mvp.views.CustomColumnsListBaseView;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.functions.Action;

public final class PresenterAction implements Action {
    public final int type;
    /**
     * It is untyped so one class can serve every presenter; its real type is set by the type
     * value.
     */
    public final Object target;

    public PresenterAction(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Types 0, 1, 4 and 5 only clear the loading flag and leave any progress view
                // open.
                BackupListPresenter backupListPresenter = (BackupListPresenter) this.target;
                backupListPresenter.loading = false;
                return;
            case 1:
                CloudDocumentListPresenter cloudDocumentListPresenter = (CloudDocumentListPresenter) this.target;
                cloudDocumentListPresenter.loading = false;
                return;
            case 2:
                ((CloudDocumentPresenter) this.target).loadAttachments();
                return;
            case 3:
                ((CloudExpensePresenter) this.target).loadAttachments();
                return;
            case 4:
                CloudStoreAccessPresenter cloudStoreAccessPresenter = (CloudStoreAccessPresenter) this.target;
                cloudStoreAccessPresenter.loading = false;
                return;
            case 5:
                CloudTovarGroupPresenter cloudTovarGroupPresenter = (CloudTovarGroupPresenter) this.target;
                cloudTovarGroupPresenter.loading = false;
                return;
            case 6:
                ((BaseCallback) this.target).onComplete();
                return;
            case 7:
                CustomColumnsListBasePresenter customColumnsListBasePresenter = (CustomColumnsListBasePresenter) this.target;
                customColumnsListBasePresenter.loading = false;
                ((CustomColumnsListBaseView) customColumnsListBasePresenter.getViewState()).closeProgress();
                return;
            case 8:
                ExpenseCategoriesListPresenter expenseCategoriesListPresenter = (ExpenseCategoriesListPresenter) this.target;
                expenseCategoriesListPresenter.loading = false;
                expenseCategoriesListPresenter.getViewState().closeProgress();
                return;
            case 9:
                ImageActivityPresenter imageActivityPresenter = (ImageActivityPresenter) this.target;
                // Type 9 closes progress without touching any loading flag.
                imageActivityPresenter.getViewState().closeProgress();
                return;
            case 10:
                MeasuresListPresenter measuresListPresenter = (MeasuresListPresenter) this.target;
                measuresListPresenter.loading = false;
                measuresListPresenter.getViewState().closeProgress();
                return;
            case 11:
                PrintFontOnlineListPresenter printFontOnlineListPresenter = (PrintFontOnlineListPresenter) this.target;
                printFontOnlineListPresenter.loading = false;
                printFontOnlineListPresenter.getViewState().closeProgress();
                return;
            case 12:
                PrintFormLoaderPresenter printFormLoaderPresenter = (PrintFormLoaderPresenter) this.target;
                printFormLoaderPresenter.loading = false;
                printFormLoaderPresenter.getViewState().closeProgress();
                return;
            case 13:
                RecoverPresenter recoverPresenter = (RecoverPresenter) this.target;
                recoverPresenter.loading = false;
                // Recovery ends in a fixed order: the dialog is closed, the warning toast is
                // shown, and then onRecoverFinished is called.
                recoverPresenter.getViewState().closeProgressDialog();
                GuiUtils.showToastOrDefault(ResUtils.getString(R.string.recover_completed_warning));
                recoverPresenter.onRecoverFinished();
                return;
            case 14:
                ReportListPresenter reportListPresenter = (ReportListPresenter) this.target;
                reportListPresenter.loading = false;
                reportListPresenter.getViewState().closeProgress();
                return;
            case 15:
                SelectListFieldsPresenter selectListFieldsPresenter = (SelectListFieldsPresenter) this.target;
                selectListFieldsPresenter.loading = false;
                selectListFieldsPresenter.getViewState().closeProgress();
                return;
            case 16:
                SelectTovarTagsPresenter selectTovarTagsPresenter = (SelectTovarTagsPresenter) this.target;
                selectTovarTagsPresenter.loading = false;
                selectTovarTagsPresenter.getViewState().closeProgress();
                return;
            case 17:
                StoreListPresenter storeListPresenter = (StoreListPresenter) this.target;
                storeListPresenter.loading = false;
                BaseView storeListView = storeListPresenter.getViewState();
                // Only type 17 checks for a null view state; if there is none, loading is still
                // cleared but nothing is closed.
                if (storeListView == null) {
                    return;
                }
                storeListView.closeProgress();
                return;
            default:
                // Every type above 17 is treated as TovarInfoPresenter, so a new type needs its
                // own case before default.
                TovarInfoPresenter tovarInfoPresenter = (TovarInfoPresenter) this.target;
                tovarInfoPresenter.loading = false;
                tovarInfoPresenter.getViewState().closeProgress();
                return;
        }
    }
}

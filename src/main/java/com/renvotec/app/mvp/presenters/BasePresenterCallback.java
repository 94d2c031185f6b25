/*
 * One class serves as an RxJava Consumer, an RxJava Function and a BooleanResultCallback for
 * several presenters, and the id given at construction picks the branch that runs. The param value
 * carries the one int each branch needs, such as a count limit, a document type, a store or tovar
 * id or an image index. Each branch casts the stored presenter and the incoming object to the
 * types it expects. The id therefore has to match the kind of presenter passed in, or the cast
 * throws ClassCastException.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.callbacks.BooleanResultCallback;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.managers.StockControlManager;
import com.renvotec.app.data.models.CloudTovarImage;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.firebase.Permission;
import com.renvotec.app.mvp.views.TovarCustomColumnView;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;
import java.util.List;

import app.data.tasks.ExpenseAccess;

public final class BasePresenterCallback implements Consumer, BooleanResultCallback, Function {
    public final int id;
    public final BasePresenter presenter;
    public final int param;

    /**
     * The int arguments arrive in the order param, then id, which is the reverse of the field
     * order: new BasePresenterCallback(p, 5, 0) gives id 0 and param 5.
     */
    public BasePresenterCallback(BasePresenter basePresenter, int i, int i2) {
        this.id = i2;
        this.presenter = basePresenter;
        this.param = i;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        BasePresenter basePresenter = this.presenter;
        int i = this.param;
        // Ids 0, 4, 6, 7 and 8 have their own branches here, and any other id falls to the
        // custom-column branch in default.
        switch (this.id) {
            case 0:
                List list = (List) obj;
                CloudUserListPresenter cloudUserListPresenter = (CloudUserListPresenter) basePresenter;
                // the current user's own permission is not shown in the list
                for (Permission permission : (List<Permission>) list) {
                    if (permission.isSelfPermission()) {
                        list.remove(permission);
                        break;
                    }
                }
                // Loading is cleared and progress closed before either dialog opens, so the
                // presenter is free again whichever way the check goes.
                cloudUserListPresenter.loading = false;
                cloudUserListPresenter.getViewState().closeProgress();
                // The param acts as a limit on the remaining list. With param 3 and two entries
                // left after the removal, 2 < 3, so the view is asked to open a user with id "-2"
                // instead of showing the subscribe dialog.
                if (list.size() >= i) {
                    cloudUserListPresenter.getViewState().showSubscribeDialog();
                    return;
                } else {
                    cloudUserListPresenter.getViewState().openUser(String.valueOf(-2));
                    return;
                }
            case 4:
                PrintForm printForm = (PrintForm) obj;
                PrintFormLoaderPresenter printFormLoaderPresenter = (PrintFormLoaderPresenter) basePresenter;
                printFormLoaderPresenter.loading = false;
                // A form whose docType differs from param is not saved, and only a toast is shown.
                // Progress is still closed further down.
                if (printForm.docType != i) {
                    GuiUtils.showToastResource(2131952585, 1);
                } else {
                    try {
                        printForm.name = printForm.name.trim();
                        // Marking the form dsInsert before save(true) makes the save write it as a
                        // new record.
                        printForm.setDbState(DbState.dsInsert);
                        printForm.docType = i;
                        // A false result from save and a thrown exception both end in a toast. The
                        // exception is caught here so the closeProgress call below still runs.
                        if (printForm.save(true)) {
                            printFormLoaderPresenter.getViewState().printFormLoaded(printForm.formId);
                        } else {
                            GuiUtils.showToastOrDefault(ResUtils.getString(2131952460));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        GuiUtils.showToastOrDefault(e.getLocalizedMessage());
                    }
                }
                // Every path through case 4 reaches this line, including a docType mismatch and a
                // caught exception.
                printFormLoaderPresenter.getViewState().closeProgress();
                return;
            case 6:
                Boolean bool2 = (Boolean) obj;
                ReportListPresenter reportListPresenter = (ReportListPresenter) basePresenter;
                reportListPresenter.loading = false;
                // Export starts only on true, but loading and progress are reset on both outcomes.
                if (bool2.booleanValue()) {
                    reportListPresenter.getViewState().exportReport(i);
                }
                reportListPresenter.getViewState().closeProgress();
                return;
            case 7:
                // The boolean result and the store id in param go to a static helper on
                // StoreListPresenter.
                StoreListPresenter.notifyStoreChanged((StoreListPresenter) basePresenter, i, ((Boolean) obj).booleanValue());
                return;
            case 8:
                Boolean bool3 = (Boolean) obj;
                TovarBatchListPresenter tovarBatchListPresenter = (TovarBatchListPresenter) basePresenter;
                // A false result does nothing, and this branch never touches the presenter's
                // loading flag.
                if (bool3.booleanValue()) {
                    tovarBatchListPresenter.getViewState().tovarAdded();
                    tovarBatchListPresenter.getViewState().refreshSummary();
                    // The one-time stock check for the tovar in param runs only after the view has
                    // been told about the addition.
                    StockControlManager.runOneTimeTovarCheck(i);
                    return;
                }
                return;
            default:
                Boolean bool4 = (Boolean) obj;
                TovarCustomColumnPresenter tovarCustomColumnPresenter = (TovarCustomColumnPresenter) basePresenter;
                // Loading is cleared before the result is checked, so a false result also frees
                // the presenter.
                tovarCustomColumnPresenter.loading = false;
                if (bool4.booleanValue()) {
                    ((TovarCustomColumnView) tovarCustomColumnPresenter.getViewState()).launchCustomListItemActivity(i);
                    return;
                }
                return;
        }
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        BasePresenter basePresenter = this.presenter;
        int i = this.param;
        switch (this.id) {
            case 2:
                return new SingleCreate(new ExpenseAccess(((ExpenseListPresenter) basePresenter).expensesRepository, i, 1));
            default:
                ArrayList arrayList = (ArrayList) obj;
                PrintValuePresenter printValuePresenter = (PrintValuePresenter) basePresenter;
                int size = arrayList.size();
                boolean enabled = printValuePresenter.printValue.isBodySection();
                return Single.just(printValuePresenter.useCustomColumns(size, i, enabled));
        }
    }

    @Override // com.renvotec.app.data.callbacks.BooleanResultCallback
    public final void onBooleanResult(boolean z) {
        BasePresenter basePresenter = this.presenter;
        int i = this.param;
        switch (this.id) {
            case 1:
                DocLinePresenter docLinePresenter = (DocLinePresenter) basePresenter;
                if (z) {
                    docLinePresenter.onMainImageSelected(i);
                }
                return;
            case 3:
                GalleryImagePresenter galleryImagePresenter = (GalleryImagePresenter) basePresenter;
                if (!z) {
                    return;
                }
                // A fresh CloudTovarImage for the current tovar is set as currentImage before
                // onMainImageSelected runs, so that handler works on the new image.
                CloudTovarImage cloudTovarImage = new CloudTovarImage();
                cloudTovarImage.prepareInsert(galleryImagePresenter.getCurrentTovar().tovarId);
                galleryImagePresenter.currentImage = cloudTovarImage;
                galleryImagePresenter.onMainImageSelected(i);
                return;
            default:
                TovarPresenter tovarPresenter = (TovarPresenter) basePresenter;
                if (z) {
                    tovarPresenter.onMainImageSelected(i);
                }
                return;
        }
    }
}

/*
 * Cloud-backed expense editor that passes attachment work to CloudExpensePresenter. initContent
 * fills the presenter's expense from intent extras before the parent builds the screen. The SAF
 * and picture entry points store the chosen expense in the presenter first, so attachFile and
 * attachFromUrl later upload against that expense's cloudId. Each attachment operation shows
 * progress, then subscribes an Rx source on the presenter's rxManager with result handlers built
 * around the presenter.
 */
package com.renvotec.app.ui.activities.editors;

import android.content.Intent;
import android.net.Uri;

import app.callbacks.StartupTask;

import com.renvotec.app.data.managers.AttachmentDownloader;
import com.renvotec.app.data.models.CloudExpense;
import com.renvotec.app.data.models.DocumentAttachment;
import com.renvotec.app.data.models.Expense;
import com.renvotec.app.mvp.presenters.CloudExpenseHandler;
import com.renvotec.app.mvp.presenters.CloudExpensePresenter;
import com.renvotec.app.mvp.presenters.PresenterAction;
import com.renvotec.app.mvp.views.CloudExpenseView;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.completable.CompletableCreate;
import io.reactivex.internal.operators.single.SingleCreate;

import moxy.presenter.InjectPresenter;

public class CloudExpenseActivity extends ExpenseActivity implements CloudExpenseView {
    @InjectPresenter
    CloudExpensePresenter cloudPresenter;

    @Override
    public final void initContent() {
        CloudExpensePresenter cloudPresenter = this.cloudPresenter;
        Intent intent = getIntent();
        // Missing id and category extras both default to -2 and are written into the expense in
        // every case; only a CloudExpense loads its data for that id.
        int expenseId = intent.getIntExtra("EXTRA_EXPENSE_ID", -2);
        int categoryId = intent.getIntExtra("EXTRA_CATEGORY_ID", -2);
        Expense expense = cloudPresenter.expense;
        expense.expenseId = expenseId;
        expense.categoryId = categoryId;
        if (expense instanceof CloudExpense) {
            expense.getData(expenseId);
        }
        super.initContent();
    }

    @Override
    public final void openAttachment(String path) {
        String mimeType = FileUtils.getMimeType(path);
        Uri uri = FileUtils.getUriForFile(path);
        Intent intent = GuiUtils.createViewFileIntent(uri, mimeType);
        CommonUtils.startActivitySafely(this, intent);
    }

    /**
     * Requires the presenter's expense to be a CloudExpense, because its cloudId names the upload
     * target. Completion goes to a PresenterAction with argument 3 and errors to a
     * CloudExpenseHandler with argument 1.
     */
    @Override
    public final void attachFile(Uri uri, String fileName) {
        CloudExpensePresenter cloudPresenter = this.cloudPresenter;
        cloudPresenter.getViewState().showProgress();
        CompletableCreate create = cloudPresenter.attachmentsHelper.saveAttachmentFromUri(uri, fileName, ((CloudExpense) cloudPresenter.expense).cloudId);
        PresenterAction onComplete = new PresenterAction(cloudPresenter, 3);
        Action emptyAction = Functions.EMPTY_ACTION;
        CloudExpenseHandler onError = new CloudExpenseHandler(cloudPresenter, 1);
        cloudPresenter.rxManager.subscribeCompletableWithHandlers(create, onComplete, emptyAction, onError);
    }

    /**
     * Same download flow as the document screen, but with downloader argument 1 and handler
     * arguments 0 for success and 1 for error.
     */
    @Override
    public final void onAttachmentOpen(DocumentAttachment documentAttachment) {
        CloudExpensePresenter cloudPresenter = this.cloudPresenter;
        AttachmentDownloader downloader = new AttachmentDownloader(documentAttachment, 1);
        SingleCreate create = new SingleCreate<>(downloader);
        CloudExpenseHandler onSuccess = new CloudExpenseHandler(cloudPresenter, 0);
        CloudExpenseHandler onError = new CloudExpenseHandler(cloudPresenter, 1);
        StartupTask startupTask = new StartupTask(1);
        cloudPresenter.rxManager.subscribeSingleWithHandlers(create, onSuccess, startupTask, onError);
    }

    /**
     * The url is treated as a local file path and wrapped with Uri.fromFile, then uploaded exactly
     * as in attachFile.
     */
    @Override
    public final void attachFromUrl(String url, String fileName) {
        CloudExpensePresenter cloudPresenter = this.cloudPresenter;
        cloudPresenter.getViewState().showProgress();
        CompletableCreate create = cloudPresenter.attachmentsHelper.saveAttachmentFromUri(Uri.fromFile(new java.io.File(url)), fileName, ((CloudExpense) cloudPresenter.expense).cloudId);
        PresenterAction onComplete = new PresenterAction(cloudPresenter, 3);
        Action emptyAction = Functions.EMPTY_ACTION;
        CloudExpenseHandler onError = new CloudExpenseHandler(cloudPresenter, 1);
        cloudPresenter.rxManager.subscribeCompletableWithHandlers(create, onComplete, emptyAction, onError);
    }

    /**
     * Removal reuses the upload's progress and handler setup; only the Completable differs.
     */
    @Override
    public final void deleteAttachment(DocumentAttachment documentAttachment) {
        CloudExpensePresenter cloudPresenter = this.cloudPresenter;
        cloudPresenter.getViewState().showProgress();
        CompletableCreate create = cloudPresenter.attachmentsHelper.removeAttachment(documentAttachment);
        PresenterAction onComplete = new PresenterAction(cloudPresenter, 3);
        Action emptyAction = Functions.EMPTY_ACTION;
        CloudExpenseHandler onError = new CloudExpenseHandler(cloudPresenter, 1);
        cloudPresenter.rxManager.subscribeCompletableWithHandlers(create, onComplete, emptyAction, onError);
    }

    @Override
    public final void loadAttachments() {
        cloudPresenter.loadAttachments();
    }

    /**
     * Each of these three entry points updates the presenter's expense before the parent starts
     * picking, so an attachment that comes back later is saved under this expense's cloudId.
     */
    @Override
    public final void showAttachmentSafDialog(Expense expense) {
        cloudPresenter.expense = expense;
        super.showAttachmentSafDialog(expense);
    }

    @Override
    public final void loadPictureFromPhone(Expense expense) {
        cloudPresenter.expense = expense;
        super.loadPictureFromPhone(expense);
    }

    @Override
    public final void loadPictureFromGallery(Expense expense) {
        cloudPresenter.expense = expense;
        super.loadPictureFromGallery(expense);
    }
}

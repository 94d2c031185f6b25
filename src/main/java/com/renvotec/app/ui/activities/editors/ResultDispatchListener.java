/*
 * One listener class serves several editor screens. It takes a string result, a picked file with a
 * name, a picked file alone or a swipe-option click, and each method casts activity and data to
 * what its caller passed. Only onStringResult reads type; c, d and h each handle one use
 * regardless of it. Attachment work starts through the presenter's RxManager with shared success
 * and error handlers after the view is switched to its loading state.
 */
package com.renvotec.app.ui.activities.editors;

import android.net.Uri;

import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.renvotec.app.R;
import com.renvotec.app.data.beans.DataSource;
import com.renvotec.app.data.beans.ExportAction;
import com.renvotec.app.data.callbacks.StringResultCallback;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.managers.attachments.AttachmentsHelper;
import com.renvotec.app.data.models.CloudDocument;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.mvp.presenters.CloudDocumentConsumer;
import com.renvotec.app.mvp.presenters.CloudDocumentPresenter;
import com.renvotec.app.mvp.presenters.DocumentExportPresenter;
import com.renvotec.app.mvp.presenters.DocumentHandler;
import com.renvotec.app.mvp.presenters.DocumentPresenter;
import com.renvotec.app.mvp.presenters.DocumentPresenterAction;
import com.renvotec.app.mvp.presenters.PresenterAction;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.adapters.PrintValuesAdapter;
import com.renvotec.app.utils.DialogUtils;
import com.valrarex.filedialog.FileDialogListener;
import com.valrarex.filedialog.FileNameDialogListener;

import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;

public final class ResultDispatchListener implements FileDialogListener, StringResultCallback, FileNameDialogListener, RecyclerTouchListener.OnSwipeOptionsClickListener {
    /**
     * Read only by onStringResult: 1 renames and 2 adds a cloud document attachment, 4 adds a
     * document attachment, 5 attaches from URL text, and any other value attaches a Uri to an
     * expense.
     */
    public final int type;
    public final BaseActivity activity;
    /**
     * Its class depends on the use: a String name or URL, a Uri, a Document, a database Uri or a
     * PrintValuesAdapter.
     */
    public final Object data;

    public ResultDispatchListener(BaseActivity baseActivity, Object data, int type) {
        this.type = type;
        this.activity = baseActivity;
        this.data = data;
    }

    @Override
    public void onStringResult(String newName) {
        // This no-op action is passed as the third handler in both the cloud and the document
        // attachment calls.
        Action action = Functions.EMPTY_ACTION;
        Object obj = this.data;
        BaseActivity baseActivity = this.activity;
        switch (this.type) {
            // This renames an attachment: data is the current name and newName is the new one. The
            // cloud document is addressed by its cloudId.
            case 1:
                CloudDocumentPresenter cloudDocumentPresenter = ((CloudDocumentActivity) baseActivity).cloudDocumentPresenter;
                cloudDocumentPresenter.getViewState().showAttachmentsDialogLoading(true);
                cloudDocumentPresenter.rxManager.subscribeCompletableWithHandlers(cloudDocumentPresenter.attachmentsHelper.renameAttachment((String) obj, newName, ((CloudDocument) cloudDocumentPresenter.document).cloudId), new PresenterAction(cloudDocumentPresenter, 2), action, new CloudDocumentConsumer(cloudDocumentPresenter, 1));
                return;
            // This uses the same success and error handlers as type 1, but data is the Uri of the
            // file to attach, saved under the name newName.
            case 2:
                CloudDocumentPresenter cloudDocumentPresenter2 = ((CloudDocumentActivity) baseActivity).cloudDocumentPresenter;
                cloudDocumentPresenter2.getViewState().showAttachmentsDialogLoading(true);
                cloudDocumentPresenter2.rxManager.subscribeCompletableWithHandlers(cloudDocumentPresenter2.attachmentsHelper.saveAttachmentFromUri((Uri) obj, newName, ((CloudDocument) cloudDocumentPresenter2.document).cloudId), new PresenterAction(cloudDocumentPresenter2, 2), action, new CloudDocumentConsumer(cloudDocumentPresenter2, 1));
                return;
            case 4:
                DocumentPresenter documentPresenter = ((DocumentActivity) baseActivity).documentPresenter;
                documentPresenter.getViewState().showAttachmentsDialogLoading(true);
                RxManager rxManager = documentPresenter.rxManager;
                AttachmentsHelper attachmentsHelper = documentPresenter.docAttachmentsHelper;
                // docId goes through String.valueOf to become the id string the helper takes.
                String valueOf = String.valueOf(documentPresenter.document.docId);
                rxManager.subscribeCompletableWithHandlers(attachmentsHelper.saveAttachmentFromUri((Uri) obj, newName, valueOf), new DocumentPresenterAction(documentPresenter, 2), action, new DocumentHandler(documentPresenter, 28));
                return;
            // Type 5 and the default hand the work to ExpenseActivity instead of a presenter.
            case 5:
                ((ExpenseActivity) baseActivity).attachFromUrl((String) obj, newName);
                return;
            default:
                ((ExpenseActivity) baseActivity).attachFile((Uri) obj, newName);
                return;
        }
    }

    /**
     * Ignores type. The activity must be a DocumentActivity, or the cast throws.
     */
    @Override
    public void c(Uri uri, String fileName) {
        // Here data must be a Document. Its id and type code pick the rows, and uri plus fileName
        // name the target file.
        Document document = (Document) this.data;
        ((DocumentActivity) this.activity).documentExportPresenter.exportToExcel(DataSource.DOCUMENT, String.valueOf(document.docId), fileName, uri, ExportAction.SAVE, document.getTypeCode());
    }

    /**
     * Pairs the database Uri stored in data with the zip Uri just picked, as
     * CloudDbUriDialogListener sets it up with type 0.
     */
    @Override
    public void d(Uri uri) {
        ((CloudDbActivity) this.activity).cloudDbPresenter.importDatabaseFromUri((Uri) this.data, uri);
    }

    /**
     * Handles a swipe-option tap on a row of print values, given the tapped view id and the row
     * position.
     */
    @Override
    public void h(int viewId, int position) {
        PrintFormActivity printFormActivity = (PrintFormActivity) this.activity;
        printFormActivity.getClass();
        PrintValuesAdapter printValuesAdapter = (PrintValuesAdapter) this.data;
        // A position at or past the end of the list gives null, so no dialog is shown. For
        // example, with 3 values, position 3 is ignored.
        PrintValue printValue = printValuesAdapter.values.size() > position ? (PrintValue) printValuesAdapter.values.get(position) : null;
        // Only the remove button opens the confirmation. Confirming is handled by
        // DialogClickListener type 3 with the chosen value.
        if (printValue != null && viewId == R.id.btnRemove) {
            DialogUtils.showNoticeDialog(printFormActivity, printFormActivity.dialogTitle, printFormActivity.cancelButtonText, new DialogClickListener(printFormActivity, printValue, 3));
        }
    }
}

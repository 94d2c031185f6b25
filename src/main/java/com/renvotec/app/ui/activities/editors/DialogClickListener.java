/*
 * Handles dialog clicks that act on one object captured at construction. Kind decides both the
 * screen type and how data is cast: a gallery image, a permission, a print value, an array of
 * labels, a document line or an attachment. A wrong pairing of kind, activity and data ends in a
 * ClassCastException. Deletes and saves go through each screen's presenter or repository, and
 * several run as a Single subscribed through the presenter's rxManager.
 */
package com.renvotec.app.ui.activities.editors;

import android.content.DialogInterface;

import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.DocumentAttachment;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.data.models.firebase.Permission;
import com.renvotec.app.data.repos.DocumentLinesRepository;
import com.renvotec.app.data.repos.PrintFormRepository;
import com.renvotec.app.data.repos.firebase.PrintFormTask;
import com.renvotec.app.mvp.presenters.CustomColumnBasePresenter;
import com.renvotec.app.mvp.presenters.DocumentHandler;
import com.renvotec.app.mvp.presenters.DocumentPresenter;
import com.renvotec.app.mvp.presenters.MultiPurposeCallback;
import com.renvotec.app.mvp.presenters.PrintFormCallback;
import com.renvotec.app.mvp.presenters.PrintFormPresenter;
import com.renvotec.app.mvp.presenters.TovarPresenter;
import com.renvotec.app.ui.activities.BaseActivity;

import io.reactivex.internal.operators.single.SingleCreate;

import app.data.tasks.RepoTask;
import app.tasks.TaskDispatcher;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final BaseActivity activity;
    public final Object data;

    public DialogClickListener(BaseActivity baseActivity, Object obj, int i) {
        this.kind = i;
        this.activity = baseActivity;
        this.data = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object obj = this.data;
        BaseActivity baseActivity = this.activity;
        switch (this.kind) {
            case 0:
                ((CloudDocLinesActivity) baseActivity).docLinePresenter.getViewState().deleteGalleryImage((TovarImage) obj);
                return;
            case 1:
                TovarActivity tovarActivity = (CloudTovarActivity) baseActivity;
                TovarPresenter tovarPresenter = tovarActivity.tovarPresenter;
                tovarActivity.getCurrentObject();
                tovarActivity.customColumnView.getCustomColumnsValues();
                tovarPresenter.deleteImage((TovarImage) obj);
                return;
            case 2:
                CloudUserActivity cloudUserActivity = (CloudUserActivity) baseActivity;
                // The confirmed permission is passed to savePermission with false.
                cloudUserActivity.cloudUserPresenter.savePermission((Permission) obj, false);
                return;
            case 3:
                PrintFormPresenter printFormPresenter = ((PrintFormActivity) baseActivity).printFormPresenter;
                PrintFormRepository printFormRepository = printFormPresenter.printFormRepository;
                printFormRepository.getClass();
                // Runs the print form repository task for the captured print value, and
                // PrintFormCallback kind 2 handles the result.
                SingleCreate singleCreate = new SingleCreate(new TaskDispatcher(13, printFormRepository, (PrintValue) obj));
                PrintFormCallback printFormCallback = new PrintFormCallback(printFormPresenter, 2);
                printFormPresenter.rxManager.subscribeSingle(singleCreate, printFormCallback);
                return;
            case 4:
                CustomColumnBaseActivity customColumnBaseActivity = (CustomColumnBaseActivity) baseActivity;
                CustomColumnBasePresenter presenter = customColumnBaseActivity.getPresenter();
                // i indexes the label array built by CustomColumnClickListener, and that label is
                // passed to checkName. PrintFormTask gets the activity, the array, the index and
                // the dialog for the step after the check.
                presenter.checkName(((CharSequence[]) obj)[i].toString(), new PrintFormTask(customColumnBaseActivity, (CharSequence[]) obj, i, dialogInterface), new MultiPurposeCallback(27));
                return;
            case 5:
                DocumentActivity documentActivity = (DocumentActivity) baseActivity;
                // Only index 0 deletes the line; any other index leaves the document unchanged.
                if (i == 0) {
                    DocumentPresenter documentPresenter = documentActivity.documentPresenter;
                    int docLineId = ((DocumentLines) obj).docLineId;
                    DocumentLinesRepository documentLinesRepository = documentPresenter.documentLinesRepository;
                    Document document = documentPresenter.document;
                    documentLinesRepository.getClass();
                    // The delete uses the line's docLineId together with the presenter's current
                    // document, and DocumentHandler kind 12 handles the result.
                    SingleCreate singleCreate2 = new SingleCreate(new RepoTask(documentLinesRepository, docLineId, document, 0));
                    DocumentHandler documentHandler = new DocumentHandler(documentPresenter, 12);
                    documentPresenter.rxManager.subscribeSingle(singleCreate2, documentHandler);
                    return;
                }
                documentActivity.getClass();
                return;
            case 6:
                ((DocumentActivity) baseActivity).removeAttachment((DocumentAttachment) obj);
                return;
            // Kinds 7 and up treat the activity as an expense screen and remove the attachment
            // through deleteAttachment.
            default:
                ((ExpenseActivity) baseActivity).deleteAttachment((DocumentAttachment) obj);
                return;
        }
    }
}

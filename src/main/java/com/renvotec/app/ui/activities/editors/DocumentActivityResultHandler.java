/*
 * Applies an activity result to a DocumentActivity once a BaseCallback completes, with mode
 * choosing the kind of result. Mode 0 sets a destination store id, mode 1 takes speech-recognition
 * text, mode 2 sets a contragent and its discount, and any other mode opens a SELECT_TOVAR id.
 * Every branch acts only when the result code is -1 and an Intent is attached; otherwise it
 * returns silently. In modes 0, 2 and the default, an id extra of -1 produces an error toast.
 */
package com.renvotec.app.ui.activities.editors;

import android.content.Intent;
import android.util.Log;

import androidx.activity.result.ActivityResult;

import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.mvp.presenters.DocumentPresenter;
import com.renvotec.app.mvp.presenters.DocumentPresenterAction;
import com.renvotec.app.mvp.views.DocumentView;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.Completable;

import java.util.ArrayList;

public final class DocumentActivityResultHandler implements BaseCallback {

    public final int mode;
    public final DocumentActivity activity;
    public final ActivityResult result;

    public DocumentActivityResultHandler(DocumentActivity documentActivity, ActivityResult activityResult, int i) {
        this.mode = i;
        this.activity = documentActivity;
        this.result = activityResult;
    }

    @Override
    public final void onComplete() {
        ActivityResult activityResult = this.result;
        DocumentActivity documentActivity = this.activity;
        switch (this.mode) {
            case 0:
                int i = DocumentActivity.DEFAULT_ID;
                documentActivity.getClass();
                Intent intent = activityResult.getData();
                // -1 is Activity.RESULT_OK, so a cancelled activity (result code 0) or a missing
                // Intent ends here with no change.
                if (activityResult.getResultCode() == -1 && intent != null) {
                    // -1 is the fallback for an absent extra, so a stored id of -1 cannot be told
                    // apart from a missing one.
                    int intExtra = intent.getIntExtra("SELECTED_OBJECT_ID", -1);
                    if (intExtra != -1) {
                        DocumentPresenter documentPresenter = documentActivity.documentPresenter;
                        Document document = documentPresenter.document;
                        // The id is written to the document before the store data loads. The load
                        // then runs asynchronously through the presenter's rxManager, and
                        // DocumentPresenterAction in mode 3 receives its completion.
                        document.destStoreId = intExtra;
                        Completable dataAsync = document.destStore.getDataAsync(intExtra);
                        DocumentPresenterAction documentPresenterAction = new DocumentPresenterAction(documentPresenter, 3);
                        documentPresenter.rxManager.subscribeCompletable(dataAsync, documentPresenterAction);
                        // The tag is set right after subscribing, so it can hold the new id before
                        // the store data has finished loading.
                        documentActivity.destStoreView.setTag(Integer.valueOf(intExtra));
                        return;
                    }
                    GuiUtils.showToastOrDefault(documentActivity.errorMessage);
                    return;
                }
                return;
            case 1:
                documentActivity.getClass();
                Intent intent2 = activityResult.getData();
                if (activityResult.getResultCode() == -1 && intent2 != null) {
                    ArrayList<String> stringArrayListExtra = intent2.getStringArrayListExtra("android.speech.extra.RESULTS");
                    if (stringArrayListExtra != null) {
                        // Only the first recognition result is used. An empty list would throw
                        // IndexOutOfBoundsException here.
                        documentActivity.processInputText(stringArrayListExtra.get(0), true);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                documentActivity.getClass();
                Intent intent3 = activityResult.getData();
                if (activityResult.getResultCode() == -1 && intent3 != null) {
                    int intExtra2 = intent3.getIntExtra("CONTRAS_ID", -1);
                    // The discount defaults to 0.0 and is shown through String.valueOf, so a
                    // discount of 5 appears as "5.0".
                    double doubleExtra = intent3.getDoubleExtra("DISCOUNT", 0.0);
                    if (intExtra2 != -1) {
                        documentActivity.discountEdit.setText(String.valueOf(doubleExtra));
                        documentActivity.contrasView.setTag(Integer.valueOf(intExtra2));
                        documentActivity.setContrasName(intent3.getStringExtra("CONTRAS_NAME"), 0);
                        // Document data is reloaded for the new contragent, using the document
                        // returned by getEditedDocument together with the fresh id.
                        documentActivity.documentPresenter.loadDocumentData(intExtra2, documentActivity.getEditedDocument());
                        return;
                    }
                    GuiUtils.showToastOrDefault(documentActivity.errorMessage);
                    return;
                }
                return;
            default:
                documentActivity.getClass();
                Log.d("document_changed", "select tovar launcher");
                // This runs before the result is checked, so it fires even when the selection is
                // cancelled or carries no id.
                documentActivity.onSelectionReturned();
                Intent intent4 = activityResult.getData();
                if (activityResult.getResultCode() == -1 && intent4 != null) {
                    int intExtra3 = intent4.getIntExtra("SELECT_TOVAR", -1);
                    if (intExtra3 != -1) {
                        // The picked id is opened against the docId of the presenter's current
                        // document.
                        documentActivity.openTovar(documentActivity.documentPresenter.document.docId, intExtra3);
                        return;
                    }
                    GuiUtils.showToastOrDefault(documentActivity.selectTovarErrorMessage);
                    return;
                }
                return;
        }
    }
}

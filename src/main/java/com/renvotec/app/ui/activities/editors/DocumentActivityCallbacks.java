/*
 * Dispatches the document editor's UI and async events back into DocumentActivity and its
 * presenters, with one class standing in for many listener types. Each instance is built with an
 * activity and an integer kind, and the callback methods that read the kind switch on it. The same
 * object can therefore stop an export, refresh lines or reload the document, depending on how it
 * was constructed. Work that touches repositories goes through the presenter's rxManager as a
 * SingleCreate task paired with a numbered handler. A reload through onActivityResult's default
 * branch feeds a new kind-11 instance back into onComplete.
 */
package com.renvotec.app.ui.activities.editors;

import android.content.Intent;
import android.util.Log;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.DocumentState;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.IntegerSimpleResultCallback;
import com.renvotec.app.data.callbacks.SelectObjectCallback;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.repos.DocumentLinesRepository;
import com.renvotec.app.data.repos.DocumentPaymentsRepository;
import com.renvotec.app.mvp.presenters.DocumentExportPresenter;
import com.renvotec.app.mvp.presenters.DocumentHandler;
import com.renvotec.app.mvp.presenters.DocumentPresenter;
import com.renvotec.app.mvp.presenters.PresenterStepHandler;
import com.renvotec.app.mvp.views.DocumentExportView;
import com.renvotec.app.ui.adapters.DocLinesAdapter;
import com.renvotec.app.ui.fragments.dialog.SortColumnsDialog;
import com.renvotec.app.utils.CommonUtils;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

import io.reactivex.internal.operators.single.SingleCreate;

import java.util.Locale;

import net.frederico.showtipsview.ShowTipsViewInterface;

import app.data.tasks.DocumentPaymentsTask;
import app.data.tasks.RepoTask;

// Callbacks of the document screen; the kind selects which handler a method runs.
public final class DocumentActivityCallbacks implements BaseCallback, IntegerSimpleResultCallback, ActivityResultCallback, RecyclerTouchListener.OnSwipeOptionsClickListener, FloatingSearchView.OnClearSearchActionListener, FloatingSearchView.OnMenuItemClickListener, FloatingSearchView.OnQueryChangeListener, SelectObjectCallback, ShowTipsViewInterface, SortColumnsDialog.Callback {
    /**
     * Fixed at construction. It decides the branch taken in onComplete, showTooltip,
     * onIntegerResult and onActivityResult, while the remaining callback methods ignore it.
     */
    public final int kind;
    /**
     * Owning screen; every method reaches the presenters, the lines adapter or the launchers
     * through this reference.
     */
    public final DocumentActivity activity;

    @Override
    public void onComplete() {
        switch (kind) {
            case 0:
                DocumentExportPresenter documentExportPresenter = this.activity.documentExportPresenter;
                documentExportPresenter.exportManager.stopExport();
                DocumentExportView documentExportView = documentExportPresenter.getViewState();
                documentExportView.closeLoadProgress();
                return;
            default:
                this.activity.updateDocumentView();
                return;
            case 2:
                this.activity.refreshLines();
                return;
            case 3:
                DocumentPresenter documentPresenter = this.activity.documentPresenter;
                documentPresenter.getViewState().getDataFinished(documentPresenter.document);
                return;
        }
    }

    @Override
    public void showTooltip() {
        int i = kind;
        DocumentActivity documentActivity = this.activity;
        switch (i) {
            default:
                int i2 = DocumentActivity.DEFAULT_ID;
                documentActivity.closeDocument(true, true);
                return;
            case 16:
                documentActivity.resumeEditing();
                return;
        }
    }

    @Override
    public void onIntegerResult(int result) {
        int kind = this.kind;
        DocumentActivity documentActivity = this.activity;
        DocumentPresenter documentPresenter = null;
        switch (kind) {
            case 1:
                int i2 = DocumentActivity.DEFAULT_ID;
                // Result is passed to e as its decimal string, so 3 becomes "3", on a preference
                // keyed preferences_packet_scan_type_int and built through c, b and a.
                StringPreference.Builder builder = StringPreference.c("preferences_packet_scan_type_int");
                builder.b("0");
                StringPreference preference = builder.a();
                preference.e(String.valueOf(result));
                DocumentPresenter documentPresenter2 = this.activity.documentPresenter;
                // The edited views are copied into the presenter first, so checkModifiedState sees
                // what is currently on screen; handler step 7 then decides what follows.
                documentPresenter2.copyDocumentFields(this.activity.getEditedDocument());
                documentPresenter2.checkModifiedState(new DocumentHandler(documentPresenter2, 7));
                return;
            default:
                switch (result) {
                    case 0:
                        documentPresenter = this.activity.documentPresenter;
                        DocumentState state = DocumentState.dsUnpaid;
                        documentPresenter.setDocumentState(state);
                        return;
                    case 1:
                        documentPresenter = this.activity.documentPresenter;
                        // Same copy-then-check sequence as kind 1, but with handler step 2.
                        documentPresenter.copyDocumentFields(this.activity.getEditedDocument());
                        DocumentHandler documentHandler = new DocumentHandler(documentPresenter, 2);
                        documentPresenter.checkModifiedState(documentHandler);
                        return;
                    case 2:
                        documentPresenter = this.activity.documentPresenter;
                        DocumentState state2 = DocumentState.dsPaid;
                        documentPresenter.setDocumentState(state2);
                        return;
                    default:
                        int i = DocumentActivity.DEFAULT_ID;
                        return;
                }
        }
    }

    @Override
    public void onSelected(Object selectedObject) {
        DocumentState documentState = (DocumentState) selectedObject;
        int i = DocumentActivity.DEFAULT_ID;
        DocumentActivity documentActivity = this.activity;
        StockApp.getPrefsManager().defaultDocumentState.setValue(documentState.name());
        DocumentPresenter documentPresenter = documentActivity.documentPresenter;
        // The edited document is captured now, before the task runs, so step 15 receives the
        // screen contents as they were at selection time.
        Document document = documentActivity.getEditedDocument();
        DocumentPaymentsRepository documentPaymentsRepository = documentPresenter.documentPaymentsRepository;
        int docId = documentPresenter.document.docId;
        DocumentPaymentsTask documentPaymentsTask = new DocumentPaymentsTask(documentPaymentsRepository, docId, 2);
        SingleCreate singleCreate = new SingleCreate(documentPaymentsTask);
        PresenterStepHandler presenterStepHandler = new PresenterStepHandler(15, documentPresenter, document);
        documentPresenter.rxManager.subscribeSingle(singleCreate, presenterStepHandler);
    }

    @Override
    public void h(int index, int position) {
        DocumentActivity documentActivity = this.activity;
        DocLinesAdapter docLinesAdapter = documentActivity.linesAdapter;
        int docLineId = docLinesAdapter.lines.size() > position ? docLinesAdapter.lines.get(position).docLineId : -1;
        // canEditDocument(true) gates the repository task; when it returns false, nothing is
        // queued.
        if (documentActivity.canEditDocument(true)) {
            DocumentPresenter documentPresenter = documentActivity.documentPresenter;
            DocumentLinesRepository documentLinesRepository = documentPresenter.documentLinesRepository;
            Document document = documentPresenter.document;
            // RepoTask in mode 0 acts on the line id against the current document, and handler
            // step 12 processes its result on the presenter.
            RepoTask repoTask = new RepoTask(documentLinesRepository, docLineId, document, 0);
            SingleCreate singleCreate = new SingleCreate(repoTask);
            DocumentHandler documentHandler = new DocumentHandler(documentPresenter, 12);
            documentPresenter.rxManager.subscribeSingle(singleCreate, documentHandler);
        }
    }

    @Override
    public void onActionMenuItemSelected(MenuItem item) {
        int i = DocumentActivity.DEFAULT_ID;
        DocumentActivity documentActivity = this.activity;
        int itemId = item.getItemId();
        if (itemId != R.id.action_settings) {
            if (itemId != R.id.action_voice_input) {
                return;
            }
            // Uses the platform speech recognizer contract with the web_search language model, the
            // device's default locale as a BCP 47 tag such as en-US, and the screen's prompt text.
            Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
            intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "web_search");
            intent.putExtra("android.speech.extra.LANGUAGE", Locale.getDefault().toLanguageTag());
            intent.putExtra("android.speech.extra.PROMPT", documentActivity.voiceSearchPrompt);
            CommonUtils.launchSafely(documentActivity.voiceSearchLauncher, intent);
            return;
        }
        documentActivity.launchFolderPicker();
    }

    /**
     * Kind must match one of the numbers the callback methods switch on; unknown kinds fall into
     * each method's default branch.
     */
    public DocumentActivityCallbacks(DocumentActivity documentActivity, int i) {
        this.kind = i;
        this.activity = documentActivity;
    }

    @Override
    public void onActivityResult(Object value) {
        int kind = this.kind;
        ActivityResult arg = (ActivityResult) value;
        DocumentActivity documentActivity = this.activity;
        switch (kind) {
            case 4:
                DocumentPresenter documentPresenter = documentActivity.documentPresenter;
                DocumentActivityResultHandler documentActivityResultHandler = new DocumentActivityResultHandler(documentActivity, arg, 0);
                documentPresenter.loadDocument(documentActivityResultHandler);
                return;
            case 5:
                Log.d("doc_restore", "select contragent handler");
                DocumentPresenter documentPresenter2 = documentActivity.documentPresenter;
                documentPresenter2.loadDocument(new DocumentActivityResultHandler(documentActivity, arg, 2));
                return;
            case 6:
                DocumentPresenter documentPresenter3 = documentActivity.documentPresenter;
                documentPresenter3.loadDocument(new DocumentActivityResultHandler(documentActivity, arg, 3));
                return;
            case 7:
                DocumentPresenter documentPresenter4 = documentActivity.documentPresenter;
                documentPresenter4.loadDocument(new DocumentActivityResultHandler(documentActivity, arg, 1));
                return;
            default:
                // Any other kind leaves the result out and reloads with a kind 11 callback, whose
                // onComplete takes its default branch and calls updateDocumentView.
                DocumentPresenter documentPresenter5 = documentActivity.documentPresenter;
                DocumentActivityCallbacks documentActivityCallbacks = new DocumentActivityCallbacks(documentActivity, 11);
                documentPresenter5.loadDocument(documentActivityCallbacks);
                return;
        }
    }

    @Override
    public void onClearSearchClicked() {
        DocumentActivity documentActivity = this.activity;
        DocumentPresenter documentPresenter = documentActivity.documentPresenter;
        documentPresenter.documentLinesRepository.documentLines.tovarFilter.clear();
        documentPresenter.getViewState().refreshList(false);
    }

    @Override
    public void onDismiss() {
        DocumentActivity documentActivity = this.activity;
        documentActivity.documentPresenter.documentLinesRepository.documentLines.sortColumnList.saveColumnList();
        documentActivity.reloadLines(true);
        documentActivity.invalidateOptionsMenu();
    }

    @Override
    public void onSearchTextChanged(String oldQuery, String newQuery) {
        DocumentActivity documentActivity = this.activity;
        DocumentPresenter documentPresenter = documentActivity.documentPresenter;
        documentPresenter.documentLinesRepository.documentLines.tovarFilter.setValueFilter(newQuery);
        documentPresenter.getViewState().refreshCurrentList();
    }
}

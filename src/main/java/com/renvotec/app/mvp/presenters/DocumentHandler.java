/*
 * Multi-purpose callback for DocumentPresenter: one class implements RxJava's Consumer, Function
 * and SingleOnSubscribe plus the app's boolean and completion callbacks, and the mode given at
 * construction picks the branch. subscribe prepares the presenter's document for insert or edit.
 * The Function modes decide whether to save, fetch or reprice before the next Single. The Consumer
 * modes push results, errors and close requests to the view, and onBooleanResult runs a user
 * action once its check returns. Branches build further handlers with other modes, such as mode 10
 * continuing through mode 11 or mode 8, so renumbering one mode can reroute another flow.
 */
package com.renvotec.app.mvp.presenters;

import android.util.Log;

import app.attachments.tasks.AttachmentOperation;
import app.tasks.TaskDispatcher;
import app.data.tasks.CallbackDispatcher;

import com.renvotec.app.R;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.BooleanResultCallback;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.tables.params.DocLineParams;
import com.renvotec.app.data.managers.PriceManager;
import com.renvotec.app.data.managers.attachments.DocAttachmentsHelper;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.DocumentFetchTask;
import com.renvotec.app.data.repos.DocumentLinesRepository;
import com.renvotec.app.mvp.views.DocumentView;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;
import java.util.List;
import com.renvotec.app.utils.outlines.DeleteDocumentsSource;

public final class DocumentHandler implements BooleanResultCallback, SingleOnSubscribe, Consumer, Function, BaseCallback {
    public final int mode;
    public final DocumentPresenter documentPresenter;

    public DocumentHandler(DocumentPresenter documentPresenter,
                           int i) {
        this.mode = i;
        this.documentPresenter = documentPresenter;
    }

    @Override
    public void accept(Object object) {
        // Modes 3, 14 and 23 all report a Throwable but clear different state. Mode 3 clears
        // loading and isLoading and closes progress, mode 14 clears only loading, and mode 23
        // clears isLoading and closes progress.
        switch (this.mode) {
            case 3: {
                Throwable e = (Throwable) object;
                DocumentPresenter presenter = this.documentPresenter;
                presenter.loading = false;
                presenter.isLoading = false;
                GuiUtils.showToastOrDefault(e.getLocalizedMessage());
                presenter.getViewState().closeProgress();
                return;
            }
            case 8:
                this.documentPresenter.getViewState().closeView();
                return;
            case 10: {
                Boolean changed = (Boolean) object;
                DocumentPresenter presenter = this.documentPresenter;
                presenter.loading = false;
                Log.d("document_changed", "changed = " + changed);
                // When the document changed, the save continues with a mode 11 handler, whose
                // onBooleanResult passes the save result to closeForm.
                if (changed) {
                    presenter.saveDocument(new DocumentHandler(presenter, 11));
                } else {
                    Document document = presenter.document;
                    int id = document.docId;
                    // A docId of 0 or less closes the view at once. Otherwise the id is turned
                    // into text, for example 57 becomes "57", and a DeleteDocumentsSource runs,
                    // with the mode 8 handler closing the view when it emits.
                    if (id <= 0) {
                        presenter.getViewState().closeView();
                    } else {
                        String idText = String.valueOf(id);
                        DeleteDocumentsSource task = new DeleteDocumentsSource(document, idText, false);
                        SingleCreate create = new SingleCreate<>(task);
                        DocumentHandler handler = new DocumentHandler(presenter, 8);
                        presenter.rxManager.subscribeSingle(create, handler);
                    }
                }
                return;
            }
            case 12: {
                Boolean result = (Boolean) object;
                DocumentPresenter presenter = this.documentPresenter;
                // A false result leaves the view and the lines unchanged. A true result marks the
                // document modified and reloads the lines with an empty completion.
                if (result) {
                    presenter.getViewState().setModified(true);
                    presenter.refreshLines(() -> { });
                }
                return;
            }
            case 14: {
                Throwable e = (Throwable) object;
                this.documentPresenter.loading = false;
                GuiUtils.showToastOrDefault(e.getLocalizedMessage());
                return;
            }
            case 18: {
                DocumentPresenter presenter = this.documentPresenter;
                // The toast text is the resource prefix joined with the document number through
                // String.concat.
                GuiUtils.showToastOrDefault(ResUtils.getString(R.string.document_saved_prefix).concat(presenter.document.number));
                DocumentHandler handler = new DocumentHandler(presenter, 24);
                // The mode 24 handler's onComplete refreshes the view list once the lines have
                // reloaded.
                presenter.refreshLines(handler::onComplete);
                return;
            }
            case 22: {
                Document.DocSummary summary = (Document.DocSummary) object;
                DocumentPresenter presenter = this.documentPresenter;
                presenter.showSummary(summary);
                presenter.isLoading = false;
                presenter.getViewState().closeProgress();
                presenter.getViewState().setModified(true);
                return;
            }
            case 23: {
                Throwable e = (Throwable) object;
                DocumentPresenter presenter = this.documentPresenter;
                presenter.isLoading = false;
                presenter.getViewState().closeProgress();
                GuiUtils.showToastOrDefault(e.getLocalizedMessage());
                return;
            }
            case 25: {
                Integer count = (Integer) object;
                // A count of 0 or less shows the empty layout: 0 gives true and 3 gives false.
                this.documentPresenter.getViewState().setEmptyLayout(count.intValue() <= 0);
                return;
            }
            case 27: {
                List list = (List) object;
                DocumentPresenter presenter = this.documentPresenter;
                // The dialog's loading state is switched off before the attachments are shown.
                presenter.getViewState().showAttachmentsDialogLoading(false);
                presenter.getViewState().showAttachments(list);
                return;
            }
            default:
                // Every mode without its own branch treats the object as a Throwable and hands it
                // to the presenter's handleError.
                this.documentPresenter.handleError((Throwable) object);
        }
    }

    @Override
    public Object apply(Object object) {
        switch (this.mode) {
            case 4: {
                Boolean changed = (Boolean) object;
                DocumentPresenter presenter = this.documentPresenter;
                // An unchanged document skips saveAsync and emits TRUE, so the chain continues
                // without a write.
                return changed.booleanValue() ? presenter.document.saveAsync() : Single.just(Boolean.TRUE);
            }
            case 5: {
                Boolean changed = (Boolean) object;
                DocumentPresenter presenter = this.documentPresenter;
                Log.d("document_changed", "properties changed = " + changed);
                Single single;
                // If the properties changed, TRUE is emitted at once. Otherwise an
                // AttachmentOperation with code 2 runs, keyed by the document's id string.
                if (changed) {
                    single = Single.just(Boolean.TRUE);
                } else {
                    DocAttachmentsHelper attachmentsHelper = presenter.docAttachmentsHelper;
                    String attachmentKey = presenter.document.getIdAsString();
                    AttachmentOperation operation = new AttachmentOperation(attachmentsHelper, attachmentKey, 2);
                    single = new SingleCreate<>(operation);
                }
                return single;
            }
            case 13: {
                // Mode 13 and the default branch are identical: both ignore their input and build
                // a DocumentFetchTask with code 0 for the current document.
                Document document = this.documentPresenter.document;
                DocumentFetchTask task = new DocumentFetchTask(0, document);
                return new SingleCreate<>(task);
            }
            case 16: {
                ArrayList list = (ArrayList) object;
                DocumentPresenter presenter = this.documentPresenter;
                DocumentLinesRepository repository = presenter.documentLinesRepository;
                Document document = presenter.document;
                TaskDispatcher operation = new TaskDispatcher(6, list, document);
                return new SingleCreate<>(operation);
            }
            case 17: {
                ArrayList list = (ArrayList) object;
                DocumentPresenter presenter = this.documentPresenter;
                PriceManager priceManager = presenter.priceManager;
                Document document = presenter.document;
                Single single;
                // Modes 17 and 19 share this logic. A CallbackDispatcher with the PriceManager
                // runs only when the document needs a price update, and otherwise TRUE is emitted
                // directly.
                if (!document.needsPriceUpdate()) {
                    single = Single.just(Boolean.TRUE);
                } else {
                    CallbackDispatcher operation = new CallbackDispatcher(priceManager, document, list, 17);
                    single = new SingleCreate<>(operation);
                }
                return single;
            }
            case 19: {
                ArrayList list = (ArrayList) object;
                DocumentPresenter presenter = this.documentPresenter;
                PriceManager priceManager = presenter.priceManager;
                Document document = presenter.document;
                Single single;
                if (!document.needsPriceUpdate()) {
                    single = Single.just(Boolean.TRUE);
                } else {
                    CallbackDispatcher operation = new CallbackDispatcher(priceManager, document, list, 17);
                    single = new SingleCreate<>(operation);
                }
                return single;
            }
            default: {
                Document document = this.documentPresenter.document;
                DocumentFetchTask task = new DocumentFetchTask(0, document);
                return new SingleCreate<>(task);
            }
        }
    }

    @Override
    public void onComplete() {
        // Mode 24 only refreshes the view list, while every other mode reloads the document lines
        // through loadDocLines.
        switch (this.mode) {
            case 24:
                this.documentPresenter.getViewState().refreshList(true);
                return;
            default:
                this.documentPresenter.loadDocLines(true, false, true, true, true, false);
        }
    }

    @Override
    public void onBooleanResult(boolean result) {
        // Each mode runs its view action only when result is true, except mode 9, which ignores
        // result, and mode 11, which passes it on.
        switch (this.mode) {
            case 0: {
                DocumentPresenter presenter = this.documentPresenter;
                // The document goes into edit state before any list opens. The plain list with -1
                // is used only when the preference check is false and the document needs no price
                // update or store selection and is no inventory. Otherwise the batch list opens with
                // the presenter's store id.
                if (result) {
                    presenter.document.setDbState(DbState.dsEdit);
                    BooleanPreference.Builder builder = BooleanPreference.c("preferences_use_batch_add_mode");
                    builder.b(true);
                    if (!builder.a().d() && !presenter.document.needsPriceUpdate()
                            && !presenter.document.needsStoreSelection() && !presenter.document.isInventoryDoc()) {
                        presenter.getViewState().addTovarFromCatalog(-1, 0);
                    } else {
                        presenter.getViewState().showBatchTovarList(presenter.document.docId, presenter.storeId);
                    }
                }
                return;
            }
            case 2: {
                DocumentPresenter presenter = this.documentPresenter;
                if (result) {
                    presenter.getViewState().print(presenter.document.docId, 0);
                }
                return;
            }
            case 6: {
                DocumentPresenter presenter = this.documentPresenter;
                if (result) {
                    presenter.getViewState().editDocumentProperties(presenter.document);
                }
                return;
            }
            case 7: {
                DocumentPresenter presenter = this.documentPresenter;
                if (result) {
                    presenter.getViewState().showDocumentDetails(presenter.document.docId);
                }
                return;
            }
            case 9: {
                DocumentPresenter presenter = this.documentPresenter;
                // This ignores result. Scanning always starts, and it uses the document's own store
                // id, not the presenter's.
                presenter.document.setDbState(DbState.dsEdit);
                DocumentView viewState = presenter.getViewState();
                Document document = presenter.document;
                viewState.scanDocument(document.getTypeCode());
                return;
            }
            case 11:
                this.documentPresenter.closeForm(result);
                return;
            case 15: {
                DocumentPresenter presenter = this.documentPresenter;
                if (result) {
                    presenter.getViewState().copyDocument(presenter.document.docType);
                }
                return;
            }
            case 21: {
                DocumentPresenter presenter = this.documentPresenter;
                if (result) {
                    // The params ask for all lines of this document, with filter, offset and limit
                    // turned off, and carry the presenter's custom columns.
                    DocLineParams params = DocLineParams.builder().setDocId(presenter.document.docId).setDocType(presenter.document.getTypeCode())
                            .setTovarCustomColumns(presenter.tovarList).setUseFilter(false).setUseOffset(false).setUseLimit(false)
                            .build();
                    // The document's state is stored before saving, and the save continues in
                    // DocumentLinesAction with code 1.
                    presenter.document.storeState();
                    presenter.saveDocument(new DocumentLinesAction(presenter, params, 1));
                }
                return;
            }
            default: {
                DocumentPresenter presenter = this.documentPresenter;
                if (result) {
                    presenter.getViewState().exportDocument(presenter.document);
                }
            }
        }
    }

    /**
     * This runs on each subscription to the Single and changes the presenter's document in place
     * before emitting TRUE.
     */
    @Override
    public void subscribe(SingleEmitter emitter) {
        StringBuilder builder = new StringBuilder("set document state docId = ");
        DocumentPresenter presenter = this.documentPresenter;
        Log.d("doc_restore_state", builder.append(presenter.document.docId).toString());
        Document document = presenter.document;
        int id = document.docId;
        // id -2 stands for a document that has to be created
        if (id == -2) {
            // A new document is started with the presenter's docType and given the presenter's
            // store and destination store ids before startNewDocument runs. After that, the
            // destination store data is loaded.
            document.startInsert(presenter.docType);
            Document newDocument = presenter.document;
            newDocument.storeId = presenter.storeId;
            newDocument.destStoreId = presenter.destStoreId;
            newDocument.startNewDocument();
            presenter.document.destStore.getData(presenter.destStoreId);
        } else {
            // For an existing document, the lines repository is pointed at the same id before
            // editing starts, so later line loads read this document.
            presenter.documentLinesRepository.documentLines.docId = id;
            document.startEdit(id);
        }
        // After disposal no success is emitted, but the document changes above have already taken
        // effect.
        if (!emitter.isDisposed()) {
            StringBuilder stateBuilder = new StringBuilder("set doc state doc id = ");
            Log.d("doc_restore", stateBuilder.append(presenter.document.docId).toString());
            emitter.onSuccess(Boolean.TRUE);
        }
    }

}

/*
 * Edits one document and its lines. readIntentExtras fills the type, id, store ids, copy source
 * and draft flag from the intent; onFirstViewAttach then loads the document, copies lines from a
 * source document when asked, loads the summary and finally the first page of lines. The shared
 * document model is read and changed by every method, and the @State fields are saved and restored
 * through StateHelper so the id survives screen recreation. Line loads are guarded by isLoading
 * and paged through paginationManager. The modified check, save and close flow runs under the
 * inherited loading flag and reports back through the view or through callbacks.
 */
package com.renvotec.app.mvp.presenters;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.DocumentState;
import com.renvotec.app.data.beans.DocumentStockState;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.BooleanResultCallback;
import com.renvotec.app.data.database.orm.tables.DocLineTable;
import com.renvotec.app.data.database.orm.tables.DocumentTable;
import com.renvotec.app.data.database.orm.tables.params.DocLineParams;
import com.renvotec.app.data.managers.PaginationManager;
import com.renvotec.app.data.managers.PriceManager;
import com.renvotec.app.data.managers.attachments.DocAttachmentsHelper;
import com.renvotec.app.data.models.CloudContragent;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.repos.DocumentLinesRepository;
import com.renvotec.app.data.repos.DocumentPaymentsRepository;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository;
import com.renvotec.app.mvp.views.DocumentView;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.ui.components.state.StateHelper;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

import moxy.InjectViewState;

@InjectViewState
public class DocumentPresenter extends BasePresenter<DocumentView> {
    /**
     * Comes from the document_type extra: -1 closes the view, and 0 to 3 pick the title prefix.
     */
    public int docType;

    public DocumentLinesRepository documentLinesRepository;
    public TovarCustomColumnRepository tovarCustomColumnRepository;
    public DocAttachmentsHelper docAttachmentsHelper;
    public TovarRepository tovarRepository;
    public DocumentPaymentsRepository documentPaymentsRepository;

    /**
     * The model being edited; its docId is the id passed to the view's save and close commands.
     */
    public Document document;

    @State
    String viewTitle = "";
    /**
     * Set from docType in readIntentExtras; any type outside 0 to 3 leaves it empty.
     */
    public String titlePrefix = "";

    @State
    int docId = -2;

    /**
     * Guards line loads and the discount recalculation; loadDocLines ignores it for a pull.
     */
    public boolean isLoading = false;
    /**
     * readIntentExtras keys it by class name and id, so document 12 in this class uses the key
     * DocumentPresenter12.
     */
    public final PaginationManager paginationManager = new PaginationManager(DocLineTable.getDocLinesMainListLimit());

    @State
    int storeId;

    @State
    int destStoreId;
    /** The document a new one copies the lines of (COPY_FROM_DOC_ID), -1 for none. */
    public int copyFromDocId = -1;
    /**
     * Custom goods columns for line queries; when null, each line load asks
     * tovarCustomColumnRepository for them.
     */
    public ArrayList tovarList;
    /**
     * Set to true by restoreState when a saved bundle is present.
     */
    public boolean isRestoringState = false;

    public PriceManager priceManager;

    public DocumentPresenter() {
        // Injection runs in the constructor, so the repositories exist before readIntentExtras or
        // any attach method runs.
        StockApp.getInstance().getDocumentComponent().injectDocumentPresenter(this);
    }

    @Override
    public final void detachView(DocumentView view) {
        super.detachView(view);
        // Saves the line list's sort columns each time the view detaches.
        documentLinesRepository.documentLines.sortColumnList.saveColumnList();
    }

    public final void checkDocument(Document document) {
        // While another task runs, or with no document given, the view is told to save with the
        // current id and no modified check runs.
        if (loading || document == null) {
            getViewState().saveDocument(this.document.docId);
            return;
        }

        copyDocumentFields(document);

        Log.d("document_changed", "start check documentId = " + this.document.docId + " docId = " + docId);

        Single<?> checkSingle = this.document.isModifiedAsync();
        // The check goes through DocumentHandler kind 4 on the background scheduler; on success
        // the view is told to save, and errors go to handleError.
        Disposable disposable = checkSingle
                .subscribeOn(rxManager.subscribeScheduler)
                .observeOn(rxManager.subscribeScheduler)
                .flatMap(new DocumentHandler(this, 4))
                .observeOn(rxManager.observeScheduler)
                .subscribe(modified -> getViewState().saveDocument(this.document.docId),
                        throwable -> handleError((Throwable) throwable));
        addDisposable(disposable);
    }

    public final void loadAttachments() {
        // The progress is hidden after the list is shown; on error handleError hides it.
        getViewState().setProgressVisible(true);
        Single<?> attachmentsSingle = docAttachmentsHelper.loadAttachments(String.valueOf(document.docId));
        rxManager.subscribeSingleWithHandlers(attachmentsSingle,
                attachments -> {
                    getViewState().setProgressVisible(false);
                    getViewState().showAttachments((List) attachments);
                },
                () -> {
                },
                throwable -> handleError((Throwable) throwable));
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        Log.d("document_changed", "on first view attach");

        // Lines load after the document because the line query uses document.docId and getType(). The
        // callback also runs when the document load fails.
        loadDocument(() -> loadDocLines(false, true, true, false, false, false));

    }

    public final void loadDocument(BaseCallback documentLoadCallback) {
        // DocumentHandler starts a new document (-2) or loads the stored one for editing, on the background scheduler.
        Single<?> documentSingle = Single.create(new DocumentHandler(this, 1));
        // Copying happens only for a document that is still new (-2) and has a positive copy
        // source, e.g. COPY_FROM_DOC_ID 7. The callback runs on success after the summary is
        // shown, and on error with no summary at all.
        Disposable disposable = documentSingle
                .subscribeOn(rxManager.subscribeScheduler)
                .observeOn(rxManager.subscribeScheduler)
                .flatMap(loaded -> copyFromDocId > 0 && document.docId == -2 ? copyLines() : Single.just(loaded))
                .map(loaded -> document.loadSummary())
                .observeOn(rxManager.observeScheduler)
                .subscribe(summary -> {
                            showSummary(summary);
                            documentLoadCallback.onComplete();
                        },
                        throwable -> documentLoadCallback.onComplete());
        addDisposable(disposable);
    }

    /**
     * A copy is saved first (its own number), then takes the lines of the document it copies with
     * their quantities (DocumentHandler 16) and its type's prices (17).
     */
    public final Single<?> copyLines() {
        // The source lines are read with the new document's type code and with no filter, offset
        // or limit, so every line comes back in one query.
        DocLineParams params = DocLineParams.builder().setDocId(copyFromDocId).setDocType(document.getTypeCode())
                .setUseFilter(false).setUseOffset(false).setUseLimit(false).build();
        return document.saveAsync()
                .flatMap(saved -> documentLinesRepository.getDocLines(params, new ArrayList()))
                .flatMap(new DocumentHandler(this, 16))
                .flatMap(new DocumentHandler(this, 17));
    }

    public final void loadDocumentData(int contrasId, Document doc) {
        // The contragent id is set before its data loads, so getDataAsync and later code see the
        // new id.
        document.contrasId = contrasId;

        // -1 marks a cloud contragent
        if (contrasId == -1) {
            document.contragent = new CloudContragent();
        }
        // The changed document is applied only after the contragent data has loaded.
        Completable dataAsync = document.contragent.getDataAsync(contrasId);
        rxManager.subscribeCompletable(dataAsync, () -> onDocumentChanged(doc));
    }

    public final void copyDocumentFields(Document documentFromDb) {
        // A null document copies nothing, but the id fallback below still runs.
        if (documentFromDb != null) {
            this.document.number = documentFromDb.number;
            this.document.docDate = documentFromDb.docDate;
            this.document.description = documentFromDb.description;
            this.document.contrasId = documentFromDb.contrasId;
            this.document.discount = documentFromDb.discount;
        }

        // For example, a model id of -2 with a saved docId of 15 becomes 15; a positive model id
        // is never replaced.
        if (this.document.docId <= 0 && docId > 0) {
            this.document.docId = docId;
        }
    }

    public final void loadDocLines(boolean useFilter, boolean isPull, boolean showProgress,
                                   boolean fromScan, boolean useOffset, boolean needUpdate) {
        Log.d("document_changed", "start get doc lines docId = " + docId);
        // A pull starts a load even while one runs, and it sets isLoading again.
        if (!isPull && isLoading) return;
        isLoading = true;
        if (showProgress) {
            getViewState().showProgress();
        }

        Log.d("doc_restore", "get doc lines");

        // Unlike the document list, a restored offset does not clear the list here; it only forces
        // useOffset so the offset is kept.
        if (paginationManager.restoreOffset()) {
            useOffset = true;
        }

        if (!useOffset) {
            paginationManager.offset = 0;
        }

        if (!useOffset || needUpdate) {
            getViewState().clearList();
        }

        if (needUpdate) {
            // reload all rows loaded so far, starting from the first one
            int offset = paginationManager.offset;
            // For example, with offset 30 and page size 20, the page size becomes 30 and the
            // offset 0, so rows 0 to 29 are read again.
            if (offset > 0) {
                paginationManager.currentPageSize = offset;
            }
            paginationManager.offset = 0;
        }

        Log.d("document_changed", "start get doc lines offset = " + paginationManager.offset + " limit = " + paginationManager.currentPageSize + " docType = " + document.getTypeCode());
        DocLineParams params = DocLineParams.builder()
                .setDocId(document.docId)
                .setDocType(document.getTypeCode())
                .setUseFilter(useFilter)
                .setUseOffset(useOffset)
                .setOffsetValue(paginationManager.offset)
                .setLimitValue(paginationManager.currentPageSize)
                .build();

        // The columns come first because getDocLines takes them along with the params.
        Single<?> custColumSingle = tovarList == null ? tovarCustomColumnRepository.createColumnsSingle() : Single.just(tovarList);

        Disposable disposable = custColumSingle
                .subscribeOn(rxManager.subscribeScheduler)
                .observeOn(rxManager.subscribeScheduler)
                .flatMap(columns -> documentLinesRepository.getDocLines(params, (List) columns))
                .observeOn(rxManager.observeScheduler)
                .doOnDispose(() -> isLoading = false)
                .subscribe(docLines -> {
                            isLoading = false;
                            getViewState().showDocLines((List) docLines, fromScan);
                        },
                        throwable -> {
                            isLoading = false;
                            handleError(throwable);
                        });
        addDisposable(disposable);
    }

    public final String buildTitle(String number) {
        // A new document gets the prefix and the new-document label; any other gets the prefix, a
        // space and the numero sign, e.g. number 15 gives the prefix followed by " №15".
        if (document.docId == -2) {
            viewTitle = titlePrefix + " " + ResUtils.getString(R.string.label_title_new);
        } else {
            viewTitle = titlePrefix + " \u2116" + number;
        }

        return viewTitle;
    }

    public final void handleError(Throwable throwable) {
        // Clears loading but not isLoading; the line load handlers clear that flag themselves.
        loading = false;
        getViewState().setProgressVisible(false);
        GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
    }

    public final void showSummary(Document.DocSummary docSummary) {
        // The model gets the sum, paid total and payment count first; then the view gets the
        // payment state, the stock state, the summary and the loaded signal, in that order.
        isLoading = false;
        document.totalSum = docSummary.sum;
        document.paidSum = docSummary.getTotalPaid();
        document.paymentCount = docSummary.paymentCount;
        getViewState().showDocumentState(document.getPaymentState());
        getViewState().showStockState(document.stockState);
        getViewState().showDocSummary(docSummary);
        getViewState().onSummaryLoaded();
    }

    public final void readIntentExtras(Intent intent) {
        docType = intent.getIntExtra("document_type", -1);
        // A missing or -1 type shows an error and closes the view, and no other extra is read.
        if (docType == -1) {
            GuiUtils.showToastOrDefault(ResUtils.getString(R.string.error_wrong_doc_type));
            getViewState().closeView();
            return;
        }

        // The id comes from the extra named after the document table, with -2 (a new document)
        // when missing.
        docId = intent.getIntExtra(DocumentTable.getTableName(), -2);
        Log.d("doc_restore_state", "document presenter docId = " + docId);

        String docIdInCache = this.getClass().getSimpleName() + docId;
        paginationManager.key = docIdInCache;
        document.docId = docId;

        switch (docType) {
            case 0:
                titlePrefix = ResUtils.getString(R.string.InventDocument);
                break;
            case 1:
                titlePrefix = ResUtils.getString(R.string.InnerDocument);
                break;
            case 2:
                titlePrefix = ResUtils.getString(R.string.OuterDocument);
                break;
            case 3:
                titlePrefix = ResUtils.getString(R.string.MoveName);
                break;
        }

        storeId = intent.getIntExtra("STORE_ID", -2);
        destStoreId = intent.getIntExtra("DEST_STORE_ID", -1);
        copyFromDocId = intent.getIntExtra("COPY_FROM_DOC_ID", -1);

        // Only the draft flag changes the stock state; without it the model keeps its own.
        if (intent.getBooleanExtra("EXTRA_IS_DRAFT", false)) {
            document.stockState = DocumentStockState.CREATED;
        }
    }

    public final void restoreState(Bundle savedInstanceState) {
        // StateHelper restores the @State fields before docId is copied into the model.
        StateHelper.restoreState(savedInstanceState, this);
        if (savedInstanceState != null) {
            Log.d("document_changed", "restore presenter state doc id = " + docId);
            document.docId = docId;
            isRestoringState = true;
            // The model restores its own saved fields only once the document has reloaded; the
            // callback also runs if that load fails.
            loadDocument(() -> document.restoreState(savedInstanceState));
        }
    }

    public final void checkModifiedState(BooleanResultCallback callback) {

        // While busy the call returns at once and the callback is never called.
        if (loading) {
            return;
        }
        loading = true;

        Log.d("document_state_value", "save document state = " + document.paymentState.name() + " real state = " + document.getPaymentState().name());
        Single<Boolean> modifiedAsync = document.isModifiedAsync();
        Disposable disposable = modifiedAsync
                .subscribeOn(rxManager.subscribeScheduler)
                .observeOn(rxManager.subscribeScheduler)
                .flatMap(new DocumentHandler(this, 4))
                .observeOn(rxManager.observeScheduler)
                .doOnDispose(() -> loading = false)
                .subscribe(modified -> {
                            loading = false;
                            callback.onBooleanResult((Boolean) modified);
                        },
                        throwable -> {
                            loading = false;
                            // An error reports true, the same as a modified document.
                            callback.onBooleanResult(true);
                        });
        addDisposable(disposable);
    }

    public final void showSaveResult(boolean isModified) {
        // Clears loading, then sends a modified document to the view's save and an unmodified one
        // to closeDocument.
        loading = false;
        if (isModified) {
            getViewState().saveDocument(document.docId);
        } else if (!isModified) {
            getViewState().closeDocument(document.docId);
        } else {
            getViewState().showSaveDialog(document.docId, false);
        }
    }

    public final void saveState(Bundle outState) {

        // document.docId is copied into docId first, so an id assigned after the screen opened
        // survives recreation.
        docId = document.docId;
        Log.d("doc_restore_state", "save presenter state doc id = " + docId);
        StateHelper.saveState(outState, this);
        // The model writes its own state into the same bundle; restoreState reads it back through
        // document.restoreState after the reload.
        document.saveState(outState);

    }

    public final void onDocumentChanged(Document doc) {
        if (doc == null) {
            return;
        }

        // Compared before copyDocumentFields, which overwrites document.discount with
        // doc.discount.
        boolean isDiffDiscounts = document.discount != doc.discount;

        copyDocumentFields(doc);

        // Only an outer document whose discount changed has its lines recalculated.
        if (!document.isOuterDoc() || !isDiffDiscounts) {
            return;
        }

        document.discount = document.discount;

        // While a line load runs, the new discount stays in the model but the lines are not
        // recalculated here.
        if (isLoading) {
            return;
        }

        isLoading = true;

        getViewState().showProgress();

        // reload all rows loaded so far, starting from the first one
        int offset = paginationManager.offset;
        // For example, if the discount of an outer document changes from 0 to 5 with 40 rows
        // loaded, the page size becomes 40 and the offset 0, and those 40 lines get the new
        // discount, are saved and are shown again.
        if (offset > 0) {
            paginationManager.currentPageSize = offset;
        }
        paginationManager.offset = 0;

        DocLineParams params = DocLineParams.builder()
                .setDocId(document.docId)
                .setDocType(document.getTypeCode())
                .setUseFilter(false)
                .setUseOffset(true)
                .setOffsetValue(paginationManager.offset)
                .setLimitValue(paginationManager.currentPageSize)
                .build();

        Single<?> tovarListSingle = tovarList == null ? tovarCustomColumnRepository.createColumnsSingle() : Single.just(tovarList);

        Disposable disposable = tovarListSingle
                .subscribeOn(rxManager.subscribeScheduler)
                .observeOn(rxManager.subscribeScheduler)
                .flatMap(columns -> documentLinesRepository.getDocLines(params, (List) columns))
                .flatMap(docLines -> documentLinesRepository.applyDiscount((List) docLines, document.discount))
                .flatMap(docLines -> documentLinesRepository.saveDocLines((List) docLines, document))
                .observeOn(rxManager.observeScheduler)
                .doOnDispose(() -> isLoading = false)
                .subscribe(docLines -> {
                            isLoading = false;
                            getViewState().showDocLines((List) docLines, false);
                        },
                        throwable -> {
                            isLoading = false;
                            handleError((Throwable) throwable);
                        });
        addDisposable(disposable);
    }

    public final void setDocumentState(DocumentState paymentState) {
        document.paymentState = paymentState;
        // The view is shown getPaymentState(), not the raw value set here.
        getViewState().showDocumentState(document.getPaymentState());
        Log.d("document_state_value", "select document state = " + document.paymentState.name() + " real state = " + document.getPaymentState().name());
    }

    /** Saves the document in the background and hands the result to the callback. */
    public final void saveDocument(BooleanResultCallback callback) {
        // On error the callback is not called; handleError shows the message instead.
        rxManager.subscribeSingleWithErrorHandler(document.saveAsync(),
                saved -> callback.onBooleanResult((Boolean) saved),
                throwable -> handleError((Throwable) throwable));
    }

    /** Ends the close flow after a save: a saved document closes the view. */
    public final void closeForm(boolean saved) {
        // An unsaved result leaves the view open.
        if (saved) {
            getViewState().closeView();
        }
    }

    /** Reloads every line loaded so far and shows them, then runs onLoaded. */
    public final void refreshLines(Action onLoaded) {
        // The limit covers every row loaded so far, e.g. offset 60 with page size 20 reads 60 rows
        // from the start; with offset 0 it reads one page of 20. isLoading is not touched here.
        DocLineParams params = DocLineParams.builder()
                .setDocId(document.docId)
                .setDocType(document.getTypeCode())
                .setUseOffset(true)
                .setOffsetValue(0)
                .setLimitValue(Math.max(paginationManager.offset, paginationManager.currentPageSize))
                .build();
        // With no cached columns, an empty column list is passed instead of fetching one.
        Single<?> linesSingle = documentLinesRepository.getDocLines(params, tovarList == null ? new ArrayList() : tovarList);
        rxManager.subscribeSingleWithErrorHandler(linesSingle,
                docLines -> {
                    // The lines replace the current list, and onLoaded runs only on success.
                    getViewState().clearList();
                    getViewState().showDocLines((List) docLines, false);
                    onLoaded.run();
                },
                throwable -> handleError((Throwable) throwable));
    }
}

/*
 * Records each DocumentListView call as a command object in the inherited viewCommands queue, then
 * forwards the call to every attached view. Each public method wraps its arguments in a command,
 * lets the command's strategy update the queue through beforeApply, stops if no view is attached,
 * and otherwise calls the same method on each entry in views before running afterApply. The
 * strategy decides what a view that attaches later gets on replay. SkipStrategy keeps nothing,
 * AddToEndSingleStrategy keeps only the newest command of its class, and OneExecutionStateStrategy
 * keeps a command until it has run once. The nested command classes hold the arguments and
 * re-issue the call in apply when Moxy replays the queue.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.filters.DocumentFilter;

import java.util.ArrayList;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * Extends MvpViewState, which supplies viewCommands, views and hasNotView, and implements
 * DocumentListView, so it can be handed out wherever a DocumentListView is expected.
 */
public class DocumentListView$$State extends MvpViewState<DocumentListView> implements DocumentListView {
    @Override
    public final void showProgressDialog(int titleId) {
        // The strategy is AddToEndSingleStrategy, so a newer dialog request replaces a queued one
        // and a later view replays only the latest titleId.
        ShowProgressDialogCommand showProgressDialog = new ShowProgressDialogCommand(titleId);
        // beforeApply runs before the view check so the queue changes even while no view is
        // attached, which is what makes replay to a later view possible.
        viewCommands.beforeApply(showProgressDialog);

        // With no view the method returns here and afterApply is skipped, so a
        // OneExecutionStateStrategy command is left in the queue to run on the next attach.
        if (hasNotView()) {
            return;
        }

        // Each attached view is called directly with the same arguments rather than through the
        // command's apply.
        for (DocumentListView view : views) {
            view.showProgressDialog(titleId);
        }

        // For AddToEndSingleStrategy afterApply leaves the command queued, so every later attach
        // shows this dialog again.
        viewCommands.afterApply(showProgressDialog);
    }

    @Override
    public final void onDataFinished(int docType, ArrayList list, boolean filterEnabled) {
        // GetDataFinishedCommand fixes SkipStrategy, so docType, list and filterEnabled reach only
        // the views attached at this moment, and a view attaching later gets no data from this
        // call.
        GetDataFinishedCommand getDataFinishedCommand = new GetDataFinishedCommand(docType, list, filterEnabled);
        viewCommands.beforeApply(getDataFinishedCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentListView view : views) {
            view.onDataFinished(docType, list, filterEnabled);
        }

        viewCommands.afterApply(getDataFinishedCommand);
    }

    @Override
    public final void addDraft(int docPrintCode) {
        // AddDraftCommand uses OneExecutionStateStrategy: with no view attached, the docPrintCode
        // request waits in the queue and runs once on the next attach.
        AddDraftCommand addDraftCommand = new AddDraftCommand(docPrintCode);
        viewCommands.beforeApply(addDraftCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentListView view : views) {
            view.addDraft(docPrintCode);
        }

        // Under OneExecutionStateStrategy this removes the command, so the draft is not opened
        // again when a view re-attaches.
        viewCommands.afterApply(addDraftCommand);
    }

    @Override
    public final void setTouchListener() {
        // Tag and strategy are chosen here instead of inside the command class, and with
        // SkipStrategy a view attached after this call does not get setTouchListener from this
        // path.
        SetTouchListenerCommand setTouchListenerCommand = new SetTouchListenerCommand("setTouchListener", SkipStrategy.class);
        viewCommands.beforeApply(setTouchListenerCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentListView view : views) {
            view.setTouchListener();
        }

        viewCommands.afterApply(setTouchListenerCommand);
    }

    @Override
    public final void addUnTypeDraft() {
        // OneExecutionStateStrategy appends every call, so two calls made while detached leave two
        // commands and the next attach runs addUnTypeDraft twice.
        AddUnTypeDraftCommand addUnTypeDraftCommand = new AddUnTypeDraftCommand("addUnTypeDraft", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(addUnTypeDraftCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentListView view : views) {
            view.addUnTypeDraft();
        }

        viewCommands.afterApply(addUnTypeDraftCommand);
    }

    @Override
    public final void loadFromExcel(ArrayList docs) {
        // AddToEndSingleStrategy keeps only the newest LoadFromExcelCommand, so loadFromExcel(a)
        // then loadFromExcel(b) while detached leaves only b for replay; the command holds the
        // docs reference it was given.
        LoadFromExcelCommand loadFromExcelCommand = new LoadFromExcelCommand(docs);
        viewCommands.beforeApply(loadFromExcelCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentListView view : views) {
            view.loadFromExcel(docs);
        }

        // The command stays queued after delivery, so each later attach, such as a re-created
        // view, receives these docs again.
        viewCommands.afterApply(loadFromExcelCommand);
    }

    @Override
    public final void showDateSelectDialog() {
        // OneExecutionStateStrategy: a date dialog requested while no view is attached opens once
        // on the next attach, not on every re-attach.
        ShowDateSelectDialogCommand showDateSelectDialogCommand = new ShowDateSelectDialogCommand("showDateSelectDialog",
                OneExecutionStateStrategy.class);
        viewCommands.beforeApply(showDateSelectDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentListView view : views) {
            view.showDateSelectDialog();
        }

        viewCommands.afterApply(showDateSelectDialogCommand);
    }

    @Override
    public final void loadTypeDocument(int documentType, int closeTypeDocument) {
        // documentType and closeTypeDocument travel in one command, so a replayed call receives
        // the pair exactly as given here.
        LoadTypeDocumentCommand loadTypeDocumentCommand = new LoadTypeDocumentCommand(documentType, closeTypeDocument);
        viewCommands.beforeApply(loadTypeDocumentCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentListView view : views) {
            view.loadTypeDocument(documentType, closeTypeDocument);
        }

        viewCommands.afterApply(loadTypeDocumentCommand);
    }

    @Override
    public final void setExportExcelColumnSettings(int spType, ArrayList excelColumns) {
        // The newest settings win: a second call drops the first queued command whatever its
        // spType was, because AddToEndSingleStrategy matches by command class, not by argument.
        SetExportExcelColumnSettingsCommand setExportExcelColumnSettingsCommand = new SetExportExcelColumnSettingsCommand(spType, excelColumns);
        viewCommands.beforeApply(setExportExcelColumnSettingsCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentListView view : views) {
            view.setExportExcelColumnSettings(spType, excelColumns);
        }

        // The command stays queued after delivery, so re-attached views are given the same spType
        // and excelColumns again.
        viewCommands.afterApply(setExportExcelColumnSettingsCommand);
    }

    @Override
    public final void refreshCurrentList() {
        // OneExecutionStateStrategy, unlike refreshList, which uses SkipStrategy, so a
        // current-list refresh requested while detached still runs once on attach.
        RefreshCurrentListCommand refreshCurrentListCommand = new RefreshCurrentListCommand("refreshCurrentList",
                OneExecutionStateStrategy.class);
        viewCommands.beforeApply(refreshCurrentListCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentListView view : views) {
            view.refreshCurrentList();
        }

        viewCommands.afterApply(refreshCurrentListCommand);
    }

    @Override
    public final void showProgress() {
        // ShowProgressCommand and CloseProgressCommand are separate classes, so each keeps its own
        // single slot. Example: showProgress, closeProgress, showProgress while detached leaves
        // [CloseProgress, ShowProgress], and replay ends with progress shown.
        ShowProgressCommand showProgressCommand = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentListView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public final void editDocument(int type, int docId, int storeId) {
        // type, docId and storeId are captured before the view check, so these are the values
        // replayed if no view is present yet.
        EditDocumentCommand editDocumentCommand = new EditDocumentCommand(type, docId, storeId);
        viewCommands.beforeApply(editDocumentCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentListView view : views) {
            view.editDocument(type, docId, storeId);
        }

        viewCommands.afterApply(editDocumentCommand);
    }

    @Override
    public final void addUnTypeDocument() {
        // SkipStrategy, while addUnTypeDraft uses OneExecutionStateStrategy: an addUnTypeDocument
        // call made with no view attached is dropped, not queued.
        AddUnTypeDocumentCommand addUnTypeDocumentCommand = new AddUnTypeDocumentCommand("addUnTypeDocument", SkipStrategy.class);
        viewCommands.beforeApply(addUnTypeDocumentCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentListView view : views) {
            view.addUnTypeDocument();
        }

        viewCommands.afterApply(addUnTypeDocumentCommand);
    }

    @Override
    public final void openPayments() {
        // OneExecutionStateStrategy: an openPayments request made while detached is replayed once
        // and then removed by afterApply.
        OpenPaymentsCommand openPaymentsCommand = new OpenPaymentsCommand("openPayments", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(openPaymentsCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentListView view : views) {
            view.openPayments();
        }

        viewCommands.afterApply(openPaymentsCommand);
    }

    @Override
    public final void loadUnTypeDocument(int selectedDocType) {
        // Repeated calls while detached queue one LoadUnTypeDocumentCommand each, and they replay
        // in call order with their own selectedDocType.
        LoadUnTypeDocumentCommand loadUnTypeDocumentCommand = new LoadUnTypeDocumentCommand(selectedDocType);
        viewCommands.beforeApply(loadUnTypeDocumentCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentListView view : views) {
            view.loadUnTypeDocument(selectedDocType);
        }

        viewCommands.afterApply(loadUnTypeDocumentCommand);
    }

    @Override
    public final void setFilterType(DocumentFilter.FilterType filterType) {
        // OneExecutionStateStrategy, not a lasting state: the filter type reaches the first view
        // to receive it, and later re-attaches do not get it from this queue.
        SetFilterTypeCommand setFilterTypeCommand = new SetFilterTypeCommand(filterType);
        viewCommands.beforeApply(setFilterTypeCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentListView view : views) {
            view.setFilterType(filterType);
        }

        viewCommands.afterApply(setFilterTypeCommand);
    }

    @Override
    public final void exportDocument(Document doc, boolean useSum) {
        // SkipStrategy: an export requested with no view attached is lost, and doc and useSum are
        // held only for this delivery.
        ExportDocumentCommand exportDocumentCommand = new ExportDocumentCommand(doc, useSum);
        viewCommands.beforeApply(exportDocumentCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentListView view : views) {
            view.exportDocument(doc, useSum);
        }

        viewCommands.afterApply(exportDocumentCommand);
    }

    @Override
    public final void showDocStateSelectDialog(String docGuid) {
        // docGuid stays in the queued command until the dialog has been shown once.
        ShowDocStateSelectDialogCommand showDocStateSelectDialogCommand = new ShowDocStateSelectDialogCommand(docGuid);
        viewCommands.beforeApply(showDocStateSelectDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentListView view : views) {
            view.showDocStateSelectDialog(docGuid);
        }

        viewCommands.afterApply(showDocStateSelectDialogCommand);
    }

    @Override
    public final void showLoadErrors(ArrayList errors, int docType, int importedCount) {
        ShowLoadErrorsCommand showLoadErrorsCommand = new ShowLoadErrorsCommand(errors, docType, importedCount);
        // SkipStrategy: load errors appear only if a view is attached now. The list, doc type
        // and imported count are not kept for replay.
        viewCommands.beforeApply(showLoadErrorsCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentListView view : views) {
            view.showLoadErrors(errors, docType, importedCount);
        }

        viewCommands.afterApply(showLoadErrorsCommand);
    }

    @Override
    public final void setEmptyLayout(boolean empty) {
        // SkipStrategy: the empty flag is not stored, so a view attaching later gets no
        // setEmptyLayout call from this queue.
        SetEmptyLayoutCommand setEmptyLayoutCommand = new SetEmptyLayoutCommand(empty);
        viewCommands.beforeApply(setEmptyLayoutCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentListView view : views) {
            view.setEmptyLayout(empty);
        }

        viewCommands.afterApply(setEmptyLayoutCommand);
    }

    @Override
    public final void changeDocumentState(int paymentCount, Document doc) {
        // paymentCount and doc are delivered together, once, and the doc reference stays queued
        // until then.
        ChangeDocumentStateCommand changeDocumentStateCommand = new ChangeDocumentStateCommand(paymentCount, doc);
        viewCommands.beforeApply(changeDocumentStateCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentListView view : views) {
            view.changeDocumentState(paymentCount, doc);
        }

        viewCommands.afterApply(changeDocumentStateCommand);
    }

    @Override
    public final void setSortColumns(List sortColumns) {
        // SkipStrategy: sortColumns reach only the views attached now, and the same List reference
        // is passed on.
        SetSortColumnsCommand setSortColumnsCommand = new SetSortColumnsCommand(sortColumns);
        viewCommands.beforeApply(setSortColumnsCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentListView view : views) {
            view.setSortColumns(sortColumns);
        }

        viewCommands.afterApply(setSortColumnsCommand);
    }

    @Override
    public final void addDocument(int selectedDocType) {
        // addDocument uses SkipStrategy though addDraft uses OneExecutionStateStrategy, so this
        // call does nothing when no view is attached.
        AddDocumentCommand addDocumentCommand = new AddDocumentCommand(selectedDocType);
        viewCommands.beforeApply(addDocumentCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentListView view : views) {
            view.addDocument(selectedDocType);
        }

        viewCommands.afterApply(addDocumentCommand);
    }

    @Override
    public final void setGroupComponents(boolean enabled) {
        // The enabled flag goes only to the views attached now; nothing is kept for views that
        // attach later.
        SetGroupComponentsCommand setGroupComponentsCommand = new SetGroupComponentsCommand(enabled);
        viewCommands.beforeApply(setGroupComponentsCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentListView view : views) {
            view.setGroupComponents(enabled);
        }

        viewCommands.afterApply(setGroupComponentsCommand);
    }

    @Override
    public final void refreshList() {
        // Tag and SkipStrategy come from this call site, because the RefreshListCommand class
        // fixes neither.
        RefreshListCommand refreshListCommand = new RefreshListCommand("refreshList", SkipStrategy.class);
        viewCommands.beforeApply(refreshListCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentListView view : views) {
            view.refreshList();
        }

        viewCommands.afterApply(refreshListCommand);
    }

    @Override
    public final void deleteValidDocuments(String docIds) {
        // docIds is a single String passed on unchanged; a request made while detached runs once
        // on the next attach.
        DeleteValidDocumentsCommand deleteValidDocumentsCommand = new DeleteValidDocumentsCommand(docIds);
        viewCommands.beforeApply(deleteValidDocumentsCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentListView view : views) {
            view.deleteValidDocuments(docIds);
        }

        viewCommands.afterApply(deleteValidDocumentsCommand);
    }

    @Override
    public final void clearList() {
        // OneExecutionStateStrategy: a clear requested while detached still reaches the next view,
        // once.
        ClearListCommand clearListCommand = new ClearListCommand("clearList", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(clearListCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentListView view : views) {
            view.clearList();
        }

        viewCommands.afterApply(clearListCommand);
    }

    @Override
    public final void showFilterPanel(String filterText) {
        // SkipStrategy: filterText reaches only the views attached at this moment.
        ShowFilterPanelCommand showFilterPanelCommand = new ShowFilterPanelCommand(filterText);
        viewCommands.beforeApply(showFilterPanelCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentListView view : views) {
            view.showFilterPanel(filterText);
        }

        viewCommands.afterApply(showFilterPanelCommand);
    }

    @Override
    public final void closeLoadProgress() {
        // Kept in its own AddToEndSingleStrategy slot apart from ShowLoadProgressCommand, so
        // replay follows the order of their last calls; showLoadProgress then closeLoadProgress
        // leaves the panel closed after replay.
        CloseLoadProgressCommand closeLoadProgressCommand = new CloseLoadProgressCommand("closeLoadProgress",
                AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeLoadProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentListView view : views) {
            view.closeLoadProgress();
        }

        viewCommands.afterApply(closeLoadProgressCommand);
    }

    @Override
    public final void showLoadProgress(String title) {
        // A newer title replaces the queued ShowLoadProgressCommand, so replay shows only the most
        // recent title.
        ShowLoadProgressCommand showLoadProgressCommand = new ShowLoadProgressCommand(title);
        viewCommands.beforeApply(showLoadProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentListView view : views) {
            view.showLoadProgress(title);
        }

        viewCommands.afterApply(showLoadProgressCommand);
    }

    @Override
    public final void loadComplete() {
        // With no view attached, the completion call waits in the queue and runs once on the next
        // attach.
        LoadCompleteCommand loadCompleteCommand = new LoadCompleteCommand("loadComplete", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(loadCompleteCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentListView view : views) {
            view.loadComplete();
        }

        viewCommands.afterApply(loadCompleteCommand);
    }

    @Override
    public final void print(int docType, int docId) {
        // Each attached view gets its own print call, so with two views attached both print the
        // same docType and docId.
        PrintCommand printCommand = new PrintCommand(docType, docId);
        viewCommands.beforeApply(printCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentListView view : views) {
            view.print(docType, docId);
        }

        viewCommands.afterApply(printCommand);
    }

    @Override
    public final void closeProgressDialog() {
        // Has its own AddToEndSingleStrategy slot apart from ShowProgressDialogCommand, so
        // whichever of show and close was called last decides the state a re-attached view ends
        // in.
        CloseProgressDialogCommand closeProgressDialogCommand = new CloseProgressDialogCommand("closeProgressDialog",
                AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeProgressDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentListView view : views) {
            view.closeProgressDialog();
        }

        viewCommands.afterApply(closeProgressDialogCommand);
    }

    @Override
    public final void closeProgress() {
        // The command stays queued after delivery; if it came after the latest showProgress, every
        // later attach ends with progress closed.
        CloseProgressCommand closeProgressCommand = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentListView view : views) {
            view.closeProgress();
        }

        viewCommands.afterApply(closeProgressCommand);
    }

    @Override
    public final void clearFilter() {
        // SkipStrategy leaves the queue untouched, so a setFilterType queued while detached is
        // still replayed even if clearFilter is called after it.
        ClearFilterCommand clearFilterCommand = new ClearFilterCommand("clearFilter", SkipStrategy.class);
        viewCommands.beforeApply(clearFilterCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentListView view : views) {
            view.clearFilter();
        }

        viewCommands.afterApply(clearFilterCommand);
    }

    /**
     * Takes tag and strategy from its caller; apply re-issues refreshList on the single view Moxy
     * passes during replay.
     */
    public class RefreshListCommand extends ViewCommand<DocumentListView> {
        public RefreshListCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(DocumentListView mvpView) {
            mvpView.refreshList();
        }
    }

    /**
     * Like RefreshListCommand, strategy and tag are set where the command is built.
     */
    public class RefreshCurrentListCommand extends ViewCommand<DocumentListView> {
        public RefreshCurrentListCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(DocumentListView mvpView) {
            mvpView.refreshCurrentList();
        }
    }

    /**
     * Registered under the tag getDataFinished while apply calls onDataFinished; SkipStrategy is
     * fixed in the constructor.
     */
    public class GetDataFinishedCommand extends ViewCommand<DocumentListView> {
        public final int docType;
        /**
         * Holds the caller's list reference as passed, not a separate copy.
         */
        public final ArrayList list;
        public final boolean filterEnabled;

        public GetDataFinishedCommand(int docType, ArrayList list, boolean filterEnabled) {
            super("getDataFinished", SkipStrategy.class);
            this.docType = docType;
            this.list = list;
            this.filterEnabled = filterEnabled;
        }

        /**
         * Used when Moxy replays the queue; the outer onDataFinished calls views directly instead.
         */
        @Override
        public final void apply(DocumentListView mvpView) {
            mvpView.onDataFinished(this.docType, this.list, this.filterEnabled);
        }
    }

    /**
     * SkipStrategy is fixed here, so this command is built only for the current delivery.
     */
    public class SetGroupComponentsCommand extends ViewCommand<DocumentListView> {
        public final boolean enabled;

        public SetGroupComponentsCommand(boolean enabled) {
            super("setGroupComponents", SkipStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public final void apply(DocumentListView mvpView) {
            mvpView.setGroupComponents(this.enabled);
        }
    }

    /**
     * Carries filterText with SkipStrategy fixed in the constructor.
     */
    public class ShowFilterPanelCommand extends ViewCommand<DocumentListView> {
        public final String filterText;

        public ShowFilterPanelCommand( String filterText) {
            super("showFilterPanel", SkipStrategy.class);
            this.filterText = filterText;
        }

        @Override
        public final void apply(DocumentListView mvpView) {
            mvpView.showFilterPanel(this.filterText);
        }
    }

    /**
     * OneExecutionStateStrategy is fixed here, so a queued instance is removed after its first
     * apply.
     */
    public class LoadTypeDocumentCommand extends ViewCommand<DocumentListView> {
        public final int documentType;
        public final int closeTypeDocument;

        public LoadTypeDocumentCommand(int documentType, int closeTypeDocument) {
            super("loadTypeDocument", OneExecutionStateStrategy.class);
            this.documentType = documentType;
            this.closeTypeDocument = closeTypeDocument;
        }

        @Override
        public final void apply(DocumentListView mvpView) {
            mvpView.loadTypeDocument(this.documentType, this.closeTypeDocument);
        }
    }

    /**
     * Stores the selected doc type, which apply passes to loadUnTypeDocument, whose interface
     * parameter is named selectedTab.
     */
    public class LoadUnTypeDocumentCommand extends ViewCommand<DocumentListView> {
        public final int selectedDocType;

        public LoadUnTypeDocumentCommand( int selectedDocType) {
            super("loadUnTypeDocument", OneExecutionStateStrategy.class);
            this.selectedDocType = selectedDocType;
        }

        @Override
        public final void apply(DocumentListView mvpView) {
            mvpView.loadUnTypeDocument(this.selectedDocType);
        }
    }

    public class EditDocumentCommand extends ViewCommand<DocumentListView> {
        public final int type;
        public final int docId;
        public final int storeId;

        public EditDocumentCommand(int type, int docId, int storeId) {
            // Carries type, docId and storeId, and is delivered once, even to a view that
            // attaches after the call.
            super("editDocument", OneExecutionStateStrategy.class);
            this.type = type;
            this.docId = docId;
            this.storeId = storeId;
        }

        @Override
        public final void apply(DocumentListView mvpView) {
            mvpView.editDocument(this.type, this.docId, this.storeId);
        }
    }

    /**
     * SkipStrategy is fixed in the constructor, so selectedDocType is never replayed.
     */
    public class AddDocumentCommand extends ViewCommand<DocumentListView> {
        public final int selectedDocType;

        public AddDocumentCommand(int selectedDocType) {
            super("addDocument", SkipStrategy.class);
            this.selectedDocType = selectedDocType;
        }

        @Override
        public final void apply(DocumentListView mvpView) {
            mvpView.addDocument(this.selectedDocType);
        }
    }

    /**
     * Gets tag and strategy from showProgressDialog-style call sites; the outer addUnTypeDocument
     * passes SkipStrategy.
     */
    public class AddUnTypeDocumentCommand extends ViewCommand<DocumentListView> {
        public AddUnTypeDocumentCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(DocumentListView mvpView) {
            mvpView.addUnTypeDocument();
        }
    }

    /**
     * sortColumns is stored as the raw List type, so apply passes it on without any element
     * checks.
     */
    public class SetSortColumnsCommand extends ViewCommand<DocumentListView> {
        public final List sortColumns;

        public SetSortColumnsCommand( List sortColumns) {
            super("setSortColumns", SkipStrategy.class);
            this.sortColumns = sortColumns;
        }

        @Override
        public final void apply(DocumentListView mvpView) {
            mvpView.setSortColumns(this.sortColumns);
        }
    }

    /**
     * SkipStrategy is fixed here; doc and useSum are kept only while this delivery runs.
     */
    public class ExportDocumentCommand extends ViewCommand<DocumentListView> {
        public final Document doc;
        public final boolean useSum;

        public ExportDocumentCommand( Document doc, boolean useSum) {
            super("exportDocument", SkipStrategy.class);
            this.doc = doc;
            this.useSum = useSum;
        }

        @Override
        public final void apply(DocumentListView mvpView) {
            mvpView.exportDocument(this.doc, this.useSum);
        }
    }

    /**
     * The strategy comes from the caller, which passes SkipStrategy.
     */
    public class ClearFilterCommand extends ViewCommand<DocumentListView> {
        public ClearFilterCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(DocumentListView mvpView) {
            mvpView.clearFilter();
        }
    }

    /**
     * The empty flag is final and set once in the constructor.
     */
    public class SetEmptyLayoutCommand extends ViewCommand<DocumentListView> {
        public final boolean empty;

        public SetEmptyLayoutCommand(boolean empty) {
            super("setEmptyLayout", SkipStrategy.class);
            this.empty = empty;
        }

        @Override
        public final void apply(DocumentListView mvpView) {
            mvpView.setEmptyLayout(this.empty);
        }
    }

    /**
     * Built by setTouchListener with SkipStrategy; apply re-issues the call with no arguments.
     */
    public class SetTouchListenerCommand extends ViewCommand<DocumentListView> {
        public SetTouchListenerCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(DocumentListView mvpView) {
            mvpView.setTouchListener();
        }
    }

    public class ShowLoadErrorsCommand extends ViewCommand<DocumentListView> {
        /**
         * errors is kept as the reference passed in, next to docType and importedCount.
         */
        public final ArrayList errors;
        public final int docType;
        public final int importedCount;

        public ShowLoadErrorsCommand( ArrayList errors, int docType, int importedCount) {
            super("showLoadErrors", SkipStrategy.class);
            this.errors = errors;
            this.docType = docType;
            this.importedCount = importedCount;
        }

        @Override
        public final void apply(DocumentListView mvpView) {
            mvpView.showLoadErrors(this.errors, this.docType, this.importedCount);
        }
    }

    /**
     * OneExecutionStateStrategy is fixed here, so the filter type is applied at most once from the
     * queue.
     */
    public class SetFilterTypeCommand extends ViewCommand<DocumentListView> {
        public final DocumentFilter.FilterType filterType;

        public SetFilterTypeCommand( DocumentFilter.FilterType filterType) {
            super("setFilterType", OneExecutionStateStrategy.class);
            this.filterType = filterType;
        }

        @Override
        public final void apply(DocumentListView mvpView) {
            mvpView.setFilterType(this.filterType);
        }
    }

    /**
     * The caller passes OneExecutionStateStrategy, so the dialog is replayed at most once.
     */
    public class ShowDateSelectDialogCommand extends ViewCommand<DocumentListView> {
        public ShowDateSelectDialogCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(DocumentListView mvpView) {
            mvpView.showDateSelectDialog();
        }
    }

    /**
     * The caller passes OneExecutionStateStrategy and the tag loadComplete.
     */
    public class LoadCompleteCommand extends ViewCommand<DocumentListView> {
        public LoadCompleteCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(DocumentListView mvpView) {
            mvpView.loadComplete();
        }
    }

    /**
     * Fixes OneExecutionStateStrategy, so a queued print runs once and is then removed.
     */
    public class PrintCommand extends ViewCommand<DocumentListView> {
        public final int docType;
        public final int docId;

        public PrintCommand(int docType, int docId) {
            super("print", OneExecutionStateStrategy.class);
            this.docType = docType;
            this.docId = docId;
        }

        @Override
        public final void apply(DocumentListView mvpView) {
            mvpView.print(this.docType, this.docId);
        }
    }

    /**
     * docIds is kept as the single String the caller passed.
     */
    public class DeleteValidDocumentsCommand extends ViewCommand<DocumentListView> {
        public final String docIds;

        public DeleteValidDocumentsCommand( String docIds) {
            super("deleteValidDocuments", OneExecutionStateStrategy.class);
            this.docIds = docIds;
        }

        @Override
        public final void apply(DocumentListView mvpView) {
            mvpView.deleteValidDocuments(this.docIds);
        }
    }

    /**
     * Holds paymentCount and the doc reference until the command is applied once.
     */
    public class ChangeDocumentStateCommand extends ViewCommand<DocumentListView> {
        public final int paymentCount;
        public final Document doc;

        public ChangeDocumentStateCommand(int paymentCount, Document doc) {
            super("changeDocumentState", OneExecutionStateStrategy.class);
            this.paymentCount = paymentCount;
            this.doc = doc;
        }

        @Override
        public final void apply(DocumentListView mvpView) {
            mvpView.changeDocumentState(this.paymentCount, this.doc);
        }
    }

    /**
     * The caller passes OneExecutionStateStrategy and the tag openPayments.
     */
    public class OpenPaymentsCommand extends ViewCommand<DocumentListView> {
        public OpenPaymentsCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(DocumentListView mvpView) {
            mvpView.openPayments();
        }
    }

    /**
     * docGuid is passed to showDocStateSelectDialog, whose interface parameter is named docType.
     */
    public class ShowDocStateSelectDialogCommand extends ViewCommand<DocumentListView> {
        public final String docGuid;

        public ShowDocStateSelectDialogCommand( String docGuid) {
            super("showDocStateSelectDialog", OneExecutionStateStrategy.class);
            this.docGuid = docGuid;
        }

        @Override
        public final void apply(DocumentListView mvpView) {
            mvpView.showDocStateSelectDialog(this.docGuid);
        }
    }

    /**
     * AddToEndSingleStrategy is fixed here, so at most one of these stays queued, holding the
     * newest title.
     */
    public class ShowLoadProgressCommand extends ViewCommand<DocumentListView> {
        public final String title;

        public ShowLoadProgressCommand( String title) {
            super("showLoadProgress", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public final void apply(DocumentListView mvpView) {
            mvpView.showLoadProgress(this.title);
        }
    }

    /**
     * The caller passes AddToEndSingleStrategy, giving this command its own single slot in the
     * queue.
     */
    public class CloseLoadProgressCommand extends ViewCommand<DocumentListView> {
        public CloseLoadProgressCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(DocumentListView mvpView) {
            mvpView.closeLoadProgress();
        }
    }

    /**
     * AddToEndSingleStrategy is fixed here, so the newest docs list replaces any queued one.
     */
    public class LoadFromExcelCommand extends ViewCommand<DocumentListView> {
        public final ArrayList docs;

        public LoadFromExcelCommand( ArrayList docs) {
            super("loadFromExcel", AddToEndSingleStrategy.class);
            this.docs = docs;
        }

        @Override
        public final void apply(DocumentListView mvpView) {
            mvpView.loadFromExcel(this.docs);
        }
    }

    /**
     * spType and excelColumns are replaced as a pair when a newer command of this class arrives.
     */
    public class SetExportExcelColumnSettingsCommand extends ViewCommand<DocumentListView> {
        public final int spType;
        public final ArrayList excelColumns;

        public SetExportExcelColumnSettingsCommand(int spType, ArrayList excelColumns) {
            super("setExportExcelColumnSettings", AddToEndSingleStrategy.class);
            this.spType = spType;
            this.excelColumns = excelColumns;
        }

        @Override
        public final void apply(DocumentListView mvpView) {
            mvpView.setExportExcelColumnSettings(this.spType, this.excelColumns);
        }
    }

    /**
     * The caller passes OneExecutionStateStrategy and the tag clearList.
     */
    public class ClearListCommand extends ViewCommand<DocumentListView> {
        public ClearListCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(DocumentListView mvpView) {
            mvpView.clearList();
        }
    }

    /**
     * The caller passes OneExecutionStateStrategy, so each queued instance runs once.
     */
    public class AddUnTypeDraftCommand extends ViewCommand<DocumentListView> {
        public AddUnTypeDraftCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(DocumentListView mvpView) {
            mvpView.addUnTypeDraft();
        }
    }

    /**
     * docPrintCode is passed to addDraft, whose interface parameter is named typeId.
     */
    public class AddDraftCommand extends ViewCommand<DocumentListView> {
        public final int docPrintCode;

        public AddDraftCommand(int docPrintCode) {
            super("addDraft", OneExecutionStateStrategy.class);
            this.docPrintCode = docPrintCode;
        }

        @Override
        public final void apply(DocumentListView mvpView) {
            mvpView.addDraft(this.docPrintCode);
        }
    }

    /**
     * The caller passes AddToEndSingleStrategy, keeping one slot apart from ShowProgressCommand.
     */
    public class CloseProgressCommand extends ViewCommand<DocumentListView> {
        public CloseProgressCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(DocumentListView mvpView) {
            mvpView.closeProgress();
        }
    }

    /**
     * The caller passes AddToEndSingleStrategy, keeping one slot apart from CloseProgressCommand.
     */
    public class ShowProgressCommand extends ViewCommand<DocumentListView> {
        public ShowProgressCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(DocumentListView mvpView) {
            mvpView.showProgress();
        }
    }

    public class ShowProgressDialogCommand extends ViewCommand<DocumentListView> {
        /**
         * Set by whichever constructor runs; the no-argument one leaves it at 0.
         */
        public final int titleId;

        /**
         * Builds a command with titleId 0 and the same tag and strategy as the other constructor.
         */
        public ShowProgressDialogCommand() {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.titleId = 0;
        }

        /**
         * Private, yet showProgressDialog can call it, because Java lets an enclosing class reach
         * its inner class's private members.
         */
        private ShowProgressDialogCommand(int titleId) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.titleId = titleId;
        }

        @Override
        public final void apply(DocumentListView mvpView) {
            mvpView.showProgressDialog(this.titleId);
        }
    }

    /**
     * The caller passes AddToEndSingleStrategy and the tag closeProgressDialog.
     */
    public class CloseProgressDialogCommand extends ViewCommand<DocumentListView> {
        public CloseProgressDialogCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(DocumentListView mvpView) {
            mvpView.closeProgressDialog();
        }
    }
}

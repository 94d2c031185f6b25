/*
 * Queues and forwards every DocumentView call, so a presenter can address the document screen even
 * while no view is attached. Each method wraps its arguments in a ViewCommand and gives it to
 * viewCommands.beforeApply, where the command's strategy can record it. If hasNotView() reports no
 * view, the method returns at that point; otherwise it calls the same method on each attached view
 * and then viewCommands.afterApply. Commands still held in the state are replayed through their
 * apply method when a view attaches later. The strategy class passed to each command's constructor
 * decides what is kept: one-execution runs once, add-to-end-single keeps the latest of its kind,
 * add-to-end keeps every call and skip keeps nothing.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.beans.DocType;
import com.renvotec.app.data.beans.DocumentState;
import com.renvotec.app.data.beans.DocumentStockState;
import com.renvotec.app.data.models.Document;

import java.util.ArrayList;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class DocumentView$$State extends MvpViewState<DocumentView> implements DocumentView {
    /**
     * Add-to-end-single: the command stays queued after it runs, and each new call drops the
     * earlier ShowProgressCommand and re-adds one at the end, so a view that attaches later
     * replays the progress display in the order of the most recent calls.
     */
    @Override
    public final void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.showProgress();
        }

        viewCommands.afterApply(showProgressCommand);
    }

    /**
     * Pairs with showProgress: both commands stay queued, and each call moves its own command to
     * the end, so replay on a new view finishes with whichever was called last, e.g. showProgress
     * then closeProgress leaves the progress hidden.
     */
    @Override
    public final void closeProgress() {
        CloseProgressCommand closeProgressCommand = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.closeProgress();
        }

        viewCommands.afterApply(closeProgressCommand);
    }

    /**
     * The max value is stored in the command's dialogType field and handed back unchanged on
     * apply; with add-to-end-single only the latest call survives, e.g. calls with 3 and then 5
     * leave one command that replays 5.
     */
    @Override
    public final void showProgressDialog(int max) {
        ShowProgressDialogCommand showProgressDialogCommand = new ShowProgressDialogCommand(max);
        viewCommands.beforeApply(showProgressDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.showProgressDialog(max);
        }

        viewCommands.afterApply(showProgressDialogCommand);
    }

    /**
     * Queued like closeProgress and not removed after running, so a newly attached view replays
     * the dialog's show and close commands in the order of their most recent calls.
     */
    @Override
    public final void closeProgressDialog() {
        CloseProgressDialogCommand closeProgressDialogCommand = new CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeProgressDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.closeProgressDialog();
        }

        viewCommands.afterApply(closeProgressDialogCommand);
    }

    /**
     * One-execution: with no view, the name and sum wait in the queue, reach the next attached
     * view once and are then dropped; when views are present, afterApply removes the command right
     * after delivery.
     */
    @Override
    public final void setContrasName(String contras, double docSum) {
        SetContrasNameCommand setContrasNameCommand = new SetContrasNameCommand(contras, docSum);
        viewCommands.beforeApply(setContrasNameCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.setContrasName(contras, docSum);
        }

        viewCommands.afterApply(setContrasNameCommand);
    }

    /**
     * Only the docType reference is stored, so a view attaching later receives that same object;
     * nothing here checks it for null.
     */
    @Override
    public final void setDocHeader(DocType docType) {
        SetDocHeaderCommand setDocHeaderCommand = new SetDocHeaderCommand(docType);
        viewCommands.beforeApply(setDocHeaderCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.setDocHeader(docType);
        }

        viewCommands.afterApply(setDocHeaderCommand);
    }

    /**
     * Add-to-end: each call appends a command that is never removed, so every attaching view
     * replays all initMenu calls made so far, in order, and the queue grows by one per call.
     */
    @Override
    public final void initMenu(Document document) {
        InitMenuCommand initMenuCommand = new InitMenuCommand(document);
        viewCommands.beforeApply(initMenuCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.initMenu(document);
        }

        viewCommands.afterApply(initMenuCommand);
    }

    /**
     * Also add-to-end, so initLayout and initMenu commands are replayed on every attachment in the
     * same interleaved order in which they were first called.
     */
    @Override
    public final void initLayout(Document document) {
        InitLayoutCommand initLayoutCommand = new InitLayoutCommand(document);
        viewCommands.beforeApply(initLayoutCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.initLayout(document);
        }

        viewCommands.afterApply(initLayoutCommand);
    }

    /**
     * count and position stay together in one command; a call made while detached is applied once
     * to the next view with both values intact.
     */
    @Override
    public final void addEmptys(int count, int position) {
        AddEmptysCommand addEmptysCommand = new AddEmptysCommand(count, position);
        viewCommands.beforeApply(addEmptysCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.addEmptys(count, position);
        }

        viewCommands.afterApply(addEmptysCommand);
    }

    /**
     * The index is forwarded as is; no range check happens here, so a value outside the view's
     * list reaches the view unchanged.
     */
    @Override
    public final void editPayments(int index) {
        EditPaymentsCommand editPaymentsCommand = new EditPaymentsCommand(index);
        viewCommands.beforeApply(editPaymentsCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.editPayments(index);
        }

        viewCommands.afterApply(editPaymentsCommand);
    }

    /**
     * Forwarded once to each attached view, or held until one attaches; the int is not interpreted
     * here.
     */
    @Override
    public final void scanDocument(int index) {
        ScanDocumentCommand scanDocumentCommand = new ScanDocumentCommand(index);
        viewCommands.beforeApply(scanDocumentCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.scanDocument(index);
        }

        viewCommands.afterApply(scanDocumentCommand);
    }

    /**
     * Add-to-end: the ArrayList reference stays in the queue for good and is replayed to every
     * attaching view; it is not copied here, so later changes to the list show up on replay.
     */
    @Override
    public final void setExcelColumnSettings(ArrayList excelTablesValues) {
        SetExcelColumnSettingsCommand setExcelColumnSettingsCommand = new SetExcelColumnSettingsCommand(excelTablesValues);
        viewCommands.beforeApply(setExcelColumnSettingsCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.setExcelColumnSettings(excelTablesValues);
        }

        viewCommands.afterApply(setExcelColumnSettingsCommand);
    }

    /**
     * Skip strategy: nothing is recorded, so a call made while no view is attached is lost and
     * views that attach later never see it.
     */
    @Override
    public final void exportDocument(Document document) {
        ExportDocumentCommand exportDocumentCommand = new ExportDocumentCommand(document);
        viewCommands.beforeApply(exportDocumentCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.exportDocument(document);
        }

        viewCommands.afterApply(exportDocumentCommand);
    }

    /**
     * The summary is queued by reference and delivered once; a second call before any view
     * attaches queues a second command rather than replacing the first.
     */
    @Override
    public final void setDocSummary(Document.DocSummary docSummary) {
        SetDocSummaryCommand setDocSummaryCommand = new SetDocSummaryCommand(docSummary);
        viewCommands.beforeApply(setDocSummaryCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.setDocSummary(docSummary);
        }

        viewCommands.afterApply(setDocSummaryCommand);
    }

    /**
     * The no-argument overload wraps RefreshList1Command; it shares the tag "refreshList" with
     * RefreshListCommand, but each class calls its own overload on apply, so replay keeps the two
     * apart.
     */
    @Override
    public final void refreshList() {
        RefreshList1Command refreshList1Command = new RefreshList1Command("refreshList", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(refreshList1Command);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.refreshList();
        }

        viewCommands.afterApply(refreshList1Command);
    }

    /**
     * One-execution with no arguments: each call made while detached queues its own command, and
     * the next view refreshes once per queued call.
     */
    @Override
    public final void refreshCurrentList() {
        RefreshCurrentListCommand refreshCurrentListCommand = new RefreshCurrentListCommand("refreshCurrentList", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(refreshCurrentListCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.refreshCurrentList();
        }

        viewCommands.afterApply(refreshCurrentListCommand);
    }

    /**
     * scrollToEnd is captured in the command, so a delayed delivery scrolls the way the caller
     * asked.
     */
    @Override
    public final void refreshList(boolean scrollToEnd) {
        RefreshListCommand refreshListCommand = new RefreshListCommand(scrollToEnd);
        viewCommands.beforeApply(refreshListCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.refreshList(scrollToEnd);
        }

        viewCommands.afterApply(refreshListCommand);
    }

    /**
     * The document, line list and load-all flag travel in one command; the list is stored by
     * reference, so a view that receives it after a delay sees any change made to it in the
     * meantime.
     */
    @Override
    public final void getDataFinished(Document finishDocument, ArrayList docLines, boolean bLoadAll) {
        GetDataFinishedCommand getDataFinishedCommand = new GetDataFinishedCommand(finishDocument, docLines, bLoadAll);
        viewCommands.beforeApply(getDataFinishedCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.getDataFinished(finishDocument, docLines, bLoadAll);
        }

        viewCommands.afterApply(getDataFinishedCommand);
    }

    /**
     * GetDataFinished1Command uses the same tag as the three-argument command, but its apply calls
     * the one-argument overload.
     */
    @Override
    public final void getDataFinished(Document doc) {
        GetDataFinished1Command getDataFinished1Command = new GetDataFinished1Command(doc);
        viewCommands.beforeApply(getDataFinished1Command);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.getDataFinished(doc);
        }

        viewCommands.afterApply(getDataFinished1Command);
    }

    /**
     * Both values are stored as given, including a null searchText, and reach the view unchanged.
     */
    @Override
    public final void setSearchText(String searchText, boolean clearOnly) {
        SetSearchTextCommand setSearchTextCommand = new SetSearchTextCommand(searchText, clearOnly);
        viewCommands.beforeApply(setSearchTextCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.setSearchText(searchText, clearOnly);
        }

        viewCommands.afterApply(setSearchTextCommand);
    }

    /**
     * The raw List is forwarded unchanged; an empty or null list is passed on as is.
     */
    @Override
    public final void setSortColumns(List sortColumnsList) {
        SetSortColumnsCommand setSortColumnsCommand = new SetSortColumnsCommand(sortColumnsList);
        viewCommands.beforeApply(setSortColumnsCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.setSortColumns(sortColumnsList);
        }

        viewCommands.afterApply(setSortColumnsCommand);
    }

    /**
     * Duplicates are not merged: two calls while detached queue two commands, and the next view
     * clears its list twice.
     */
    @Override
    public final void clearList() {
        ClearListCommand clearListCommand = new ClearListCommand("clearList", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(clearListCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.clearList();
        }

        viewCommands.afterApply(clearListCommand);
    }

    /**
     * Every call made while detached is queued, e.g. true then false reaches the next view as two
     * calls in that order, ending with false.
     */
    @Override
    public final void setEmptyLayout(boolean visible) {
        SetEmptyLayoutCommand setEmptyLayoutCommand = new SetEmptyLayoutCommand(visible);
        viewCommands.beforeApply(setEmptyLayoutCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.setEmptyLayout(visible);
        }

        viewCommands.afterApply(setEmptyLayoutCommand);
    }

    /**
     * Add-to-end-single, unlike the neighbouring list calls: the command is kept after running, so
     * each attaching view calls showImages again with the last position given.
     */
    @Override
    public final void showImages(int position) {
        ShowImagesCommand showImagesCommand = new ShowImagesCommand(position);
        viewCommands.beforeApply(showImagesCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.showImages(position);
        }

        viewCommands.afterApply(showImagesCommand);
    }

    /**
     * A title set while detached is delivered once to the next view; a second title set in the
     * meantime is queued behind it and applied after it.
     */
    @Override
    public final void setViewTitle(String title) {
        SetViewTitleCommand setViewTitleCommand = new SetViewTitleCommand(title);
        viewCommands.beforeApply(setViewTitleCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.setViewTitle(title);
        }

        viewCommands.afterApply(setViewTitleCommand);
    }

    /**
     * The document reference is queued as is and handed to one showAttachmentsDialog call per
     * attached view.
     */
    @Override
    public final void showAttachmentsDialog(Document document) {
        ShowAttachmentsDialogCommand showAttachmentsDialogCommand = new ShowAttachmentsDialogCommand(document);
        viewCommands.beforeApply(showAttachmentsDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.showAttachmentsDialog(document);
        }

        viewCommands.afterApply(showAttachmentsDialogCommand);
    }

    /**
     * selectedRepId and reportPosition are kept in call order; a print requested while detached
     * runs once on the next view and is then dropped.
     */
    @Override
    public final void print(int selectedRepId, int reportPosition) {
        PrintCommand printCommand = new PrintCommand(selectedRepId, reportPosition);
        viewCommands.beforeApply(printCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.print(selectedRepId, reportPosition);
        }

        viewCommands.afterApply(printCommand);
    }

    /**
     * Carries the same DocumentStockState type as setDocumentStockState but goes to the animation
     * method; it is delivered once.
     */
    @Override
    public final void animateDocStockStateChanged(DocumentStockState documentStockState) {
        AnimateDocStockStateChangedCommand animateDocStockStateChangedCommand = new AnimateDocStockStateChangedCommand(documentStockState);
        viewCommands.beforeApply(animateDocStockStateChangedCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.animateDocStockStateChanged(documentStockState);
        }

        viewCommands.afterApply(animateDocStockStateChangedCommand);
    }

    /**
     * The asset list is stored by reference and delivered once; nothing here filters or copies it.
     */
    @Override
    public final void onFetchAttachmentsFinished(List assetList) {
        OnFetchAttachmentsFinishedCommand onFetchAttachmentsFinishedCommand = new OnFetchAttachmentsFinishedCommand(assetList);
        viewCommands.beforeApply(onFetchAttachmentsFinishedCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.onFetchAttachmentsFinished(assetList);
        }

        viewCommands.afterApply(onFetchAttachmentsFinishedCommand);
    }

    /**
     * The string goes to setDestStore unchanged, and null is not checked.
     */
    @Override
    public final void setDestStore(String docInfo) {
        SetDestStoreCommand setDestStoreCommand = new SetDestStoreCommand(docInfo);
        viewCommands.beforeApply(setDestStoreCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.setDestStore(docInfo);
        }

        viewCommands.afterApply(setDestStoreCommand);
    }

    /**
     * Each call becomes its own command, so adding the same tovarId twice while detached delivers
     * two calls to the next view.
     */
    @Override
    public final void addTovarFromCatalog(int tovarId, int currQty) {
        AddTovarFromCatalogCommand addTovarFromCatalogCommand = new AddTovarFromCatalogCommand(tovarId, currQty);
        viewCommands.beforeApply(addTovarFromCatalogCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.addTovarFromCatalog(tovarId, currQty);
        }

        viewCommands.afterApply(addTovarFromCatalogCommand);
    }

    /**
     * Same argument order as addTovarFromCatalog, tovarId then currQty, but forwarded to addTovar.
     */
    @Override
    public final void addTovar(int tovarId, int currQty) {
        AddTovarCommand addTovarCommand = new AddTovarCommand(tovarId, currQty);
        viewCommands.beforeApply(addTovarCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.addTovar(tovarId, currQty);
        }

        viewCommands.afterApply(addTovarCommand);
    }

    /**
     * The argument order is line position first, then tovarId, the reverse of addTovar; swapping
     * them at a call site would still compile because both are int.
     */
    @Override
    public final void editTovar(int editLinePosition, int tovarId) {
        EditTovarCommand editTovarCommand = new EditTovarCommand(editLinePosition, tovarId);
        viewCommands.beforeApply(editTovarCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.editTovar(editLinePosition, tovarId);
        }

        viewCommands.afterApply(editTovarCommand);
    }

    /**
     * The store id is forwarded as is, and it is queued once if no view is attached.
     */
    @Override
    public final void selectDestStore(int storeId) {
        SelectDestStoreCommand selectDestStoreCommand = new SelectDestStoreCommand(storeId);
        viewCommands.beforeApply(selectDestStoreCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.selectDestStore(storeId);
        }

        viewCommands.afterApply(selectDestStoreCommand);
    }

    /**
     * One-execution: a state set while detached is applied once on attachment and is not replayed
     * to views attached after that.
     */
    @Override
    public final void setDocumentState(DocumentState documentState) {
        SetDocumentStateCommand setDocumentStateCommand = new SetDocumentStateCommand(documentState);
        viewCommands.beforeApply(setDocumentStateCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.setDocumentState(documentState);
        }

        viewCommands.afterApply(setDocumentStateCommand);
    }

    /**
     * Each true or false call made while detached is queued separately, so the last call is
     * applied last.
     */
    @Override
    public final void showAttachmentsDialogLoading(boolean visible) {
        ShowAttachmentsDialogLoadingCommand showAttachmentsDialogLoadingCommand = new ShowAttachmentsDialogLoadingCommand(visible);
        viewCommands.beforeApply(showAttachmentsDialogLoadingCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.showAttachmentsDialogLoading(visible);
        }

        viewCommands.afterApply(showAttachmentsDialogLoadingCommand);
    }

    /**
     * Takes no arguments; with no view attached no view method is called until one attaches, and
     * then it runs once.
     */
    @Override
    public final void showStateSelectDialog() {
        ShowStateSelectDialogCommand showStateSelectDialogCommand = new ShowStateSelectDialogCommand("showStateSelectDialog", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(showStateSelectDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.showStateSelectDialog();
        }

        viewCommands.afterApply(showStateSelectDialogCommand);
    }

    /**
     * docType is passed through to selectContras; it is queued once if no view is attached.
     */
    @Override
    public final void selectContras(DocType docType) {
        SelectContrasCommand selectContrasCommand = new SelectContrasCommand(docType);
        viewCommands.beforeApply(selectContrasCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.selectContras(docType);
        }

        viewCommands.afterApply(selectContrasCommand);
    }

    /**
     * Holds the stock state in a SetDocumentStockStateCommand and delivers it once through
     * setDocumentStockState.
     */
    @Override
    public final void setDocumentStockState(DocumentStockState state) {
        SetDocumentStockStateCommand setDocumentStateCommand = new SetDocumentStockStateCommand(state);
        viewCommands.beforeApply(setDocumentStateCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.setDocumentStockState(state);
        }

        viewCommands.afterApply(setDocumentStateCommand);
    }

    /**
     * One-execution: the first view attached after a detached call gets setTouchListener once; a
     * view attached after that one does not.
     */
    @Override
    public final void setTouchListener() {
        SetTouchListenerCommand setTouchListenerCommand = new SetTouchListenerCommand("setTouchListener", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(setTouchListenerCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.setTouchListener();
        }

        viewCommands.afterApply(setTouchListenerCommand);
    }

    /**
     * The int state is forwarded unchanged; requestClose, cancelClose and saveClose each carry
     * such a state and each is delivered once.
     */
    @Override
    public final void requestClose(int state) {
        RequestCloseCommand requestCloseCommand = new RequestCloseCommand(state);
        viewCommands.beforeApply(requestCloseCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.requestClose(state);
        }

        viewCommands.afterApply(requestCloseCommand);
    }

    /**
     * Both the state and the closeView flag are captured, and the flag reaches the view exactly as
     * given.
     */
    @Override
    public final void cancelClose(int state, boolean closeView) {
        CancelCloseCommand cancelCloseCommand = new CancelCloseCommand(state, closeView);
        viewCommands.beforeApply(cancelCloseCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.cancelClose(state, closeView);
        }

        viewCommands.afterApply(cancelCloseCommand);
    }

    /**
     * Like requestClose, each call makes one command that is applied once.
     */
    @Override
    public final void saveClose(int state) {
        SaveCloseCommand saveCloseCommand = new SaveCloseCommand(state);
        viewCommands.beforeApply(saveCloseCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.saveClose(state);
        }

        viewCommands.afterApply(saveCloseCommand);
    }

    /**
     * Queued if no view is attached, so a close requested in the meantime runs once on the next
     * view that attaches.
     */
    @Override
    public final void closeView() {
        CloseViewCommand closeViewCommand = new CloseViewCommand("closeView", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(closeViewCommand);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.closeView();
        }

        viewCommands.afterApply(closeViewCommand);
    }

    /**
     * The one-argument constructor sets closeView to false, e.g. new CancelCloseCommand(4) replays
     * as cancelClose(4, false); cancelClose above passes both values itself.
     */
    public class CancelCloseCommand extends ViewCommand<DocumentView> {
        public final boolean closeView;
        public final int state;

        public CancelCloseCommand(int state) {
            this(state, false);
        }

        public CancelCloseCommand(int state, boolean closeView) {
            super("cancelClose", OneExecutionStateStrategy.class);
            this.state = state;
            this.closeView = closeView;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.cancelClose(this.state, this.closeView);
        }
    }

    /**
     * The fields keep what getDataFinished received, and apply passes them back in the interface's
     * order: document, lines, flag.
     */
    public class GetDataFinishedCommand extends ViewCommand<DocumentView> {
        public final ArrayList docLines;
        public final Document finishDocument;
        public final boolean bLoadAll;

        public GetDataFinishedCommand(Document finishDocument, ArrayList docLines, boolean bLoadAll) {
            super("getDataFinished", OneExecutionStateStrategy.class);
            this.finishDocument = finishDocument;
            this.docLines = docLines;
            this.bLoadAll = bLoadAll;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.getDataFinished(this.finishDocument, this.docLines, this.bLoadAll);
        }
    }

    /**
     * Replays addEmptys with the stored count and position, in that order.
     */
    public class AddEmptysCommand extends ViewCommand<DocumentView> {
        public final int count;
        public final int position;

        public AddEmptysCommand(int count, int position) {
            super("addEmptys", OneExecutionStateStrategy.class);
            this.count = count;
            this.position = position;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.addEmptys(this.count, this.position);
        }
    }

    /**
     * The no-argument constructor uses 0; showProgressDialog uses the int constructor and stores
     * its max there.
     */
    public class ShowProgressDialogCommand extends ViewCommand<DocumentView> {
        public final int dialogType;

        public ShowProgressDialogCommand() {
            this(0);
        }

        public ShowProgressDialogCommand(int dialogType) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.dialogType = dialogType;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.showProgressDialog(this.dialogType);
        }
    }

    /**
     * Name and sum are replayed together, so the view never gets one without the other.
     */
    public class SetContrasNameCommand extends ViewCommand<DocumentView> {
        public final String contras;
        public final double docSum;

        public SetContrasNameCommand(String contras, double docSum) {
            super("setContrasName", OneExecutionStateStrategy.class);
            this.contras = contras;
            this.docSum = docSum;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.setContrasName(this.contras, this.docSum);
        }
    }

    /**
     * Takes its tag and strategy from the caller; the bound accepts only OneExecutionStateStrategy
     * or a subclass.
     */
    public class SetTouchListenerCommand extends ViewCommand<DocumentView> {
        public SetTouchListenerCommand(String tag, Class<? extends OneExecutionStateStrategy> cls) {
            super(tag, cls);
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.setTouchListener();
        }
    }

    /**
     * Replays the single-document overload of getDataFinished with the stored document.
     */
    public class GetDataFinished1Command extends ViewCommand<DocumentView> {
        public final Document doc;

        public GetDataFinished1Command(Document doc) {
            super("getDataFinished", OneExecutionStateStrategy.class);
            this.doc = doc;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.getDataFinished(this.doc);
        }
    }

    /**
     * Replays animateDocStockStateChanged with the stored state, once.
     */
    public class AnimateDocStockStateChangedCommand extends ViewCommand<DocumentView> {
        public final DocumentStockState documentStockState;

        public AnimateDocStockStateChangedCommand(DocumentStockState documentStockState) {
            super("animateDocStockStateChanged", OneExecutionStateStrategy.class);
            this.documentStockState = documentStockState;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.animateDocStockStateChanged(this.documentStockState);
        }
    }

    /**
     * Fixed to add-to-end, so its instances are never removed from the queue.
     */
    public class SetExcelColumnSettingsCommand extends ViewCommand<DocumentView> {
        public final ArrayList excelTablesValues;

        public SetExcelColumnSettingsCommand(ArrayList excelTablesValues) {
            super("setExcelColumnSettings", AddToEndStrategy.class);
            this.excelTablesValues = excelTablesValues;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.setExcelColumnSettings(this.excelTablesValues);
        }
    }

    /**
     * Fixed to skip, so its instances are never kept in the queue and so are never replayed.
     */
    public class ExportDocumentCommand extends ViewCommand<DocumentView> {
        public final Document document;

        public ExportDocumentCommand(Document document) {
            super("exportDocument", SkipStrategy.class);
            this.document = document;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.exportDocument(this.document);
        }
    }

    /**
     * Like SetTouchListenerCommand, it gets its tag and a one-execution strategy class from the
     * caller.
     */
    public class RefreshCurrentListCommand extends ViewCommand<DocumentView> {
        public RefreshCurrentListCommand(String tag, Class<? extends OneExecutionStateStrategy> cls) {
            super(tag, cls);
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.refreshCurrentList();
        }
    }

    /**
     * Replays setDocumentState with the stored state.
     */
    public class SetDocumentStateCommand extends ViewCommand<DocumentView> {
        public final DocumentState documentState;

        public SetDocumentStateCommand(DocumentState documentState) {
            super("setDocumentState", OneExecutionStateStrategy.class);
            this.documentState = documentState;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.setDocumentState(this.documentState);
        }
    }

    /**
     * The constructor's bound limits the strategy to AddToEndSingleStrategy or a subclass;
     * showProgress passes that class itself.
     */
    public class ShowProgressCommand extends ViewCommand<DocumentView> {
        public ShowProgressCommand(String tag, Class<? extends AddToEndSingleStrategy> cls) {
            super(tag, cls);
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.showProgress();
        }
    }

    /**
     * Replays setDestStore with the stored string.
     */
    public class SetDestStoreCommand extends ViewCommand<DocumentView> {
        public final String docInfo;

        public SetDestStoreCommand(String docInfo) {
            super("setDestStore", OneExecutionStateStrategy.class);
            this.docInfo = docInfo;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.setDestStore(this.docInfo);
        }
    }

    /**
     * Add-to-end: every instance stays queued and is applied to each view that attaches.
     */
    public class InitMenuCommand extends ViewCommand<DocumentView> {
        public final Document document;

        public InitMenuCommand(Document document) {
            super("initMenu", AddToEndStrategy.class);
            this.document = document;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.initMenu(this.document);
        }
    }

    /**
     * The no-argument constructor stores null and false, which apply forwards as
     * setSearchText(null, false).
     */
    public class SetSearchTextCommand extends ViewCommand<DocumentView> {
        public final boolean clearOnly;
        public final String searchText;

        public SetSearchTextCommand() {
            this(null, false);
        }

        public SetSearchTextCommand(String searchText, boolean clearOnly) {
            super("setSearchText", OneExecutionStateStrategy.class);
            this.searchText = searchText;
            this.clearOnly = clearOnly;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.setSearchText(this.searchText, this.clearOnly);
        }
    }

    /**
     * Follows the same add-to-end rule as InitMenuCommand.
     */
    public class InitLayoutCommand extends ViewCommand<DocumentView> {
        public final Document document;

        public InitLayoutCommand(Document document) {
            super("initLayout", AddToEndStrategy.class);
            this.document = document;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.initLayout(this.document);
        }
    }

    /**
     * Keeps the sort list by reference and passes it back once on apply.
     */
    public class SetSortColumnsCommand extends ViewCommand<DocumentView> {
        public final List sortColumnsList;

        public SetSortColumnsCommand(List sortColumnsList) {
            super("setSortColumns", OneExecutionStateStrategy.class);
            this.sortColumnsList = sortColumnsList;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.setSortColumns(this.sortColumnsList);
        }
    }

    /**
     * Replays showAttachmentsDialog with the stored document.
     */
    public class ShowAttachmentsDialogCommand extends ViewCommand<DocumentView> {
        public final Document document;

        public ShowAttachmentsDialogCommand(Document document) {
            super("showAttachmentsDialog", OneExecutionStateStrategy.class);
            this.document = document;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.showAttachmentsDialog(this.document);
        }
    }

    /**
     * Along with ShowProgressDialogCommand, one of the two argument-carrying commands fixed to
     * add-to-end-single, so only the latest position remains queued.
     */
    public class ShowImagesCommand extends ViewCommand<DocumentView> {
        public final int position;

        public ShowImagesCommand(int position) {
            super("showImages", AddToEndSingleStrategy.class);
            this.position = position;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.showImages(this.position);
        }
    }

    /**
     * Replays setViewTitle with the stored title.
     */
    public class SetViewTitleCommand extends ViewCommand<DocumentView> {
        public final String title;

        public SetViewTitleCommand(String title) {
            super("setViewTitle", OneExecutionStateStrategy.class);
            this.title = title;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.setViewTitle(this.title);
        }
    }

    /**
     * Uses the tag "refreshList", like RefreshList1Command, but its apply calls the boolean
     * overload.
     */
    public class RefreshListCommand extends ViewCommand<DocumentView> {
        public final boolean scrollToEnd;

        public RefreshListCommand(boolean scrollToEnd) {
            super("refreshList", OneExecutionStateStrategy.class);
            this.scrollToEnd = scrollToEnd;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.refreshList(this.scrollToEnd);
        }
    }

    /**
     * Replays setEmptyLayout with the stored flag.
     */
    public class SetEmptyLayoutCommand extends ViewCommand<DocumentView> {
        public final boolean visible;

        public SetEmptyLayoutCommand(boolean visible) {
            super("setEmptyLayout", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.setEmptyLayout(this.visible);
        }
    }

    /**
     * Replays requestClose with the stored state.
     */
    public class RequestCloseCommand extends ViewCommand<DocumentView> {
        public final int state;

        public RequestCloseCommand(int state) {
            super("requestClose", OneExecutionStateStrategy.class);
            this.state = state;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.requestClose(this.state);
        }
    }

    /**
     * Replays onFetchAttachmentsFinished with the stored list.
     */
    public class OnFetchAttachmentsFinishedCommand extends ViewCommand<DocumentView> {
        public final List assetList;

        public OnFetchAttachmentsFinishedCommand(List assetList) {
            super("onFetchAttachmentsFinished", OneExecutionStateStrategy.class);
            this.assetList = assetList;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.onFetchAttachmentsFinished(this.assetList);
        }
    }

    /**
     * Stores line position and tovarId and passes them back in that order.
     */
    public class EditTovarCommand extends ViewCommand<DocumentView> {
        public final int editLinePosition;
        public final int tovarId;

        public EditTovarCommand(int editLinePosition, int tovarId) {
            super("editTovar", OneExecutionStateStrategy.class);
            this.editLinePosition = editLinePosition;
            this.tovarId = tovarId;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.editTovar(this.editLinePosition, this.tovarId);
        }
    }

    /**
     * Gets its tag and one-execution strategy class from closeView.
     */
    public class CloseViewCommand extends ViewCommand<DocumentView> {
        public CloseViewCommand(String tag, Class<? extends OneExecutionStateStrategy> cls) {
            super(tag, cls);
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.closeView();
        }
    }

    /**
     * Replays setDocumentStockState with the stored stock state.
     */
    public class SetDocumentStockStateCommand extends ViewCommand<DocumentView> {
        public final DocumentStockState state;

        public SetDocumentStockStateCommand(DocumentStockState state) {
            super("setDocumentStockState", OneExecutionStateStrategy.class);
            this.state = state;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.setDocumentStockState(this.state);
        }
    }

    /**
     * Replays selectDestStore with the stored id.
     */
    public class SelectDestStoreCommand extends ViewCommand<DocumentView> {
        public final int storeId;

        public SelectDestStoreCommand(int storeId) {
            super("selectDestStore", OneExecutionStateStrategy.class);
            this.storeId = storeId;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.selectDestStore(this.storeId);
        }
    }

    /**
     * Uses the same Document.DocSummary type as ShowDocSummaryCommand but has its own tag and
     * calls setDocSummary.
     */
    public class SetDocSummaryCommand extends ViewCommand<DocumentView> {
        public final Document.DocSummary docSummary;

        public SetDocSummaryCommand(Document.DocSummary docSummary) {
            super("setDocSummary", OneExecutionStateStrategy.class);
            this.docSummary = docSummary;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.setDocSummary(this.docSummary);
        }
    }

    /**
     * Stores both ids, and apply passes selectedRepId before reportPosition.
     */
    public class PrintCommand extends ViewCommand<DocumentView> {
        public final int reportPosition;
        public final int selectedRepId;

        public PrintCommand(int selectedRepId, int reportPosition) {
            super("print", OneExecutionStateStrategy.class);
            this.selectedRepId = selectedRepId;
            this.reportPosition = reportPosition;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.print(this.selectedRepId, this.reportPosition);
        }
    }

    /**
     * Gets its tag and one-execution strategy class from clearList.
     */
    public class ClearListCommand extends ViewCommand<DocumentView> {
        public ClearListCommand(String tag, Class<? extends OneExecutionStateStrategy> cls) {
            super(tag, cls);
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.clearList();
        }
    }

    /**
     * Replays addTovar with tovarId then currQty.
     */
    public class AddTovarCommand extends ViewCommand<DocumentView> {
        public final int currQty;
        public final int tovarId;

        public AddTovarCommand(int tovarId, int currQty) {
            super("addTovar", OneExecutionStateStrategy.class);
            this.tovarId = tovarId;
            this.currQty = currQty;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.addTovar(this.tovarId, this.currQty);
        }
    }

    /**
     * Replays selectContras with the stored docType.
     */
    public class SelectContrasCommand extends ViewCommand<DocumentView> {
        public final DocType docType;

        public SelectContrasCommand(DocType docType) {
            super("selectContras", OneExecutionStateStrategy.class);
            this.docType = docType;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.selectContras(this.docType);
        }
    }

    /**
     * Gets its tag and one-execution strategy class from showStateSelectDialog.
     */
    public class ShowStateSelectDialogCommand extends ViewCommand<DocumentView> {
        public ShowStateSelectDialogCommand(String tag, Class<? extends OneExecutionStateStrategy> cls) {
            super(tag, cls);
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.showStateSelectDialog();
        }
    }

    /**
     * Replays addTovarFromCatalog with tovarId then currQty.
     */
    public class AddTovarFromCatalogCommand extends ViewCommand<DocumentView> {
        public final int currQty;
        public final int tovarId;

        public AddTovarFromCatalogCommand(int tovarId, int currQty) {
            super("addTovarFromCatalog", OneExecutionStateStrategy.class);
            this.tovarId = tovarId;
            this.currQty = currQty;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.addTovarFromCatalog(this.tovarId, this.currQty);
        }
    }

    /**
     * Replays scanDocument with the stored int.
     */
    public class ScanDocumentCommand extends ViewCommand<DocumentView> {
        public final int index;

        public ScanDocumentCommand(int index) {
            super("scanDocument", OneExecutionStateStrategy.class);
            this.index = index;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.scanDocument(this.index);
        }
    }

    /**
     * Replays editPayments with the stored index.
     */
    public class EditPaymentsCommand extends ViewCommand<DocumentView> {
        public final int index;

        public EditPaymentsCommand(int index) {
            super("editPayments", OneExecutionStateStrategy.class);
            this.index = index;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.editPayments(this.index);
        }
    }

    /**
     * The bound limits the strategy to AddToEndSingleStrategy or a subclass, matching what
     * closeProgressDialog passes.
     */
    public class CloseProgressDialogCommand extends ViewCommand<DocumentView> {
        public CloseProgressDialogCommand(String tag, Class<? extends AddToEndSingleStrategy> cls) {
            super(tag, cls);
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.closeProgressDialog();
        }
    }

    /**
     * Replays saveClose with the stored state.
     */
    public class SaveCloseCommand extends ViewCommand<DocumentView> {
        public final int state;

        public SaveCloseCommand(int state) {
            super("saveClose", OneExecutionStateStrategy.class);
            this.state = state;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.saveClose(this.state);
        }
    }

    /**
     * Replays setDocHeader with the stored docType.
     */
    public class SetDocHeaderCommand extends ViewCommand<DocumentView> {
        public final DocType docType;

        public SetDocHeaderCommand(DocType docType) {
            super("setDocHeader", OneExecutionStateStrategy.class);
            this.docType = docType;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.setDocHeader(this.docType);
        }
    }

    /**
     * Replays showAttachmentsDialogLoading with the stored flag.
     */
    public class ShowAttachmentsDialogLoadingCommand extends ViewCommand<DocumentView> {
        public final boolean visible;

        public ShowAttachmentsDialogLoadingCommand(boolean visible) {
            super("showAttachmentsDialogLoading", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.showAttachmentsDialogLoading(this.visible);
        }
    }

    /**
     * Backs the no-argument refreshList and gets its tag and strategy from that method.
     */
    public class RefreshList1Command extends ViewCommand<DocumentView> {
        public RefreshList1Command(String tag, Class<? extends OneExecutionStateStrategy> cls) {
            super(tag, cls);
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.refreshList();
        }
    }

    /**
     * Add-to-end-single bound, like ShowProgressCommand; the two stay queued side by side.
     */
    public class CloseProgressCommand extends ViewCommand<DocumentView> {
        public CloseProgressCommand(String tag, Class<? extends AddToEndSingleStrategy> cls) {
            super(tag, cls);
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.closeProgress();
        }
    }

    /**
     * Unlike showProgress and closeProgress, this is one-execution, so the visibility is delivered
     * once and not replayed to views that attach later.
     */
    @Override
    public final void setProgressVisible(boolean visible) {
        SetProgressVisibleCommand command = new SetProgressVisibleCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.setProgressVisible(visible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Sets its own tag and strategy instead of taking them from the caller.
     */
    public class SetProgressVisibleCommand extends ViewCommand<DocumentView> {
        public final boolean visible;

        public SetProgressVisibleCommand(boolean visible) {
            super("setProgressVisible", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.setProgressVisible(visible);
        }
    }

    /**
     * The attachment list is queued by reference and delivered once.
     */
    @Override
    public final void showAttachments(List attachments) {
        ShowAttachmentsCommand command = new ShowAttachmentsCommand(attachments);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.showAttachments(attachments);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays showAttachments with the stored list.
     */
    public class ShowAttachmentsCommand extends ViewCommand<DocumentView> {
        public final List attachments;

        public ShowAttachmentsCommand(List attachments) {
            super("showAttachments", OneExecutionStateStrategy.class);
            this.attachments = attachments;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.showAttachments(attachments);
        }
    }

    /**
     * lines and fromScan travel together; the list is not copied here.
     */
    @Override
    public final void showDocLines(List lines, boolean fromScan) {
        ShowDocLinesCommand command = new ShowDocLinesCommand(lines, fromScan);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.showDocLines(lines, fromScan);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays showDocLines with the stored list and flag.
     */
    public class ShowDocLinesCommand extends ViewCommand<DocumentView> {
        public final List lines;
        public final boolean fromScan;

        public ShowDocLinesCommand(List lines, boolean fromScan) {
            super("showDocLines", OneExecutionStateStrategy.class);
            this.lines = lines;
            this.fromScan = fromScan;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.showDocLines(lines, fromScan);
        }
    }

    /**
     * A separate tag and command from setDocumentState, although it carries the same DocumentState
     * type.
     */
    @Override
    public final void showDocumentState(DocumentState documentState) {
        ShowDocumentStateCommand command = new ShowDocumentStateCommand(documentState);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.showDocumentState(documentState);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays showDocumentState with the stored state.
     */
    public class ShowDocumentStateCommand extends ViewCommand<DocumentView> {
        public final DocumentState documentState;

        public ShowDocumentStateCommand(DocumentState documentState) {
            super("showDocumentState", OneExecutionStateStrategy.class);
            this.documentState = documentState;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.showDocumentState(documentState);
        }
    }

    /**
     * Separate from setDocumentStockState and animateDocStockStateChanged, though all three take a
     * DocumentStockState.
     */
    @Override
    public final void showStockState(DocumentStockState state) {
        ShowStockStateCommand command = new ShowStockStateCommand(state);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.showStockState(state);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays showStockState with the stored state.
     */
    public class ShowStockStateCommand extends ViewCommand<DocumentView> {
        public final DocumentStockState state;

        public ShowStockStateCommand(DocumentStockState state) {
            super("showStockState", OneExecutionStateStrategy.class);
            this.state = state;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.showStockState(state);
        }
    }

    /**
     * Separate from setDocSummary; each has its own command and view method.
     */
    @Override
    public final void showDocSummary(Document.DocSummary summary) {
        ShowDocSummaryCommand command = new ShowDocSummaryCommand(summary);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.showDocSummary(summary);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays showDocSummary with the stored summary.
     */
    public class ShowDocSummaryCommand extends ViewCommand<DocumentView> {
        public final Document.DocSummary summary;

        public ShowDocSummaryCommand(Document.DocSummary summary) {
            super("showDocSummary", OneExecutionStateStrategy.class);
            this.summary = summary;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.showDocSummary(summary);
        }
    }

    /**
     * Takes no arguments, but each call still creates a new command, so calls made while detached
     * each reach the next view.
     */
    @Override
    public final void onSummaryLoaded() {
        OnSummaryLoadedCommand command = new OnSummaryLoadedCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.onSummaryLoaded();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The only argument-free command that fixes its own tag instead of taking one from the caller.
     */
    public class OnSummaryLoadedCommand extends ViewCommand<DocumentView> {

        public OnSummaryLoadedCommand() {
            super("onSummaryLoaded", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.onSummaryLoaded();
        }
    }

    /**
     * The doc id is forwarded unchanged and delivered once.
     */
    @Override
    public final void saveDocument(int docId) {
        SaveDocumentCommand command = new SaveDocumentCommand(docId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.saveDocument(docId);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays saveDocument with the stored id.
     */
    public class SaveDocumentCommand extends ViewCommand<DocumentView> {
        public final int docId;

        public SaveDocumentCommand(int docId) {
            super("saveDocument", OneExecutionStateStrategy.class);
            this.docId = docId;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.saveDocument(docId);
        }
    }

    /**
     * Each flag change is queued separately while detached, and the last one is applied last.
     */
    @Override
    public final void setModified(boolean modified) {
        SetModifiedCommand command = new SetModifiedCommand(modified);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.setModified(modified);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays setModified with the stored flag.
     */
    public class SetModifiedCommand extends ViewCommand<DocumentView> {
        public final boolean modified;

        public SetModifiedCommand(boolean modified) {
            super("setModified", OneExecutionStateStrategy.class);
            this.modified = modified;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.setModified(modified);
        }
    }

    /**
     * The doc id goes to closeDocument, which is a separate call from closeView.
     */
    @Override
    public final void closeDocument(int docId) {
        CloseDocumentCommand command = new CloseDocumentCommand(docId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.closeDocument(docId);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays closeDocument with the stored id.
     */
    public class CloseDocumentCommand extends ViewCommand<DocumentView> {
        public final int docId;

        public CloseDocumentCommand(int docId) {
            super("closeDocument", OneExecutionStateStrategy.class);
            this.docId = docId;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.closeDocument(docId);
        }
    }

    /**
     * docId and closeView are kept together and delivered once.
     */
    @Override
    public final void showSaveDialog(int docId, boolean closeView) {
        ShowSaveDialogCommand command = new ShowSaveDialogCommand(docId, closeView);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.showSaveDialog(docId, closeView);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays showSaveDialog with id and flag in that order.
     */
    public class ShowSaveDialogCommand extends ViewCommand<DocumentView> {
        public final int docId;
        public final boolean closeView;

        public ShowSaveDialogCommand(int docId, boolean closeView) {
            super("showSaveDialog", OneExecutionStateStrategy.class);
            this.docId = docId;
            this.closeView = closeView;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.showSaveDialog(docId, closeView);
        }
    }

    /**
     * docId comes before storeId; both are int, so the order is not checked by the compiler.
     */
    @Override
    public final void showBatchTovarList(int docId, int storeId) {
        ShowBatchTovarListCommand command = new ShowBatchTovarListCommand(docId, storeId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.showBatchTovarList(docId, storeId);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays showBatchTovarList with docId then storeId.
     */
    public class ShowBatchTovarListCommand extends ViewCommand<DocumentView> {
        public final int docId;
        public final int storeId;

        public ShowBatchTovarListCommand(int docId, int storeId) {
            super("showBatchTovarList", OneExecutionStateStrategy.class);
            this.docId = docId;
            this.storeId = storeId;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.showBatchTovarList(docId, storeId);
        }
    }

    /**
     * The document reference is passed unchanged to editDocumentProperties.
     */
    @Override
    public final void editDocumentProperties(Document document) {
        EditDocumentPropertiesCommand command = new EditDocumentPropertiesCommand(document);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.editDocumentProperties(document);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays editDocumentProperties with the stored document.
     */
    public class EditDocumentPropertiesCommand extends ViewCommand<DocumentView> {
        public final Document document;

        public EditDocumentPropertiesCommand(Document document) {
            super("editDocumentProperties", OneExecutionStateStrategy.class);
            this.document = document;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.editDocumentProperties(document);
        }
    }

    /**
     * The id is forwarded as is and delivered once.
     */
    @Override
    public final void showDocumentDetails(int docId) {
        ShowDocumentDetailsCommand command = new ShowDocumentDetailsCommand(docId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.showDocumentDetails(docId);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays showDocumentDetails with the stored id.
     */
    public class ShowDocumentDetailsCommand extends ViewCommand<DocumentView> {
        public final int docId;

        public ShowDocumentDetailsCommand(int docId) {
            super("showDocumentDetails", OneExecutionStateStrategy.class);
            this.docId = docId;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.showDocumentDetails(docId);
        }
    }

    /**
     * docType is passed unchanged to copyDocument.
     */
    @Override
    public final void copyDocument(DocType docType) {
        CopyDocumentCommand command = new CopyDocumentCommand(docType);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DocumentView documentView : views) {
            documentView.copyDocument(docType);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays copyDocument with the stored docType.
     */
    public class CopyDocumentCommand extends ViewCommand<DocumentView> {
        public final DocType docType;

        public CopyDocumentCommand(DocType docType) {
            super("copyDocument", OneExecutionStateStrategy.class);
            this.docType = docType;
        }

        @Override
        public final void apply(DocumentView mvpView) {
            mvpView.copyDocument(docType);
        }
    }
}

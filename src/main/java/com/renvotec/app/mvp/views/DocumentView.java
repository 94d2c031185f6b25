/*
 * Declares the calls a presenter makes on the document screen. DocumentView$$State implements each
 * method by wrapping the call in a command that it forwards to attached views or queues until one
 * attaches. The class annotation makes one-execution the default strategy for every method, while
 * the state class passes a strategy to each command's constructor.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.beans.DocType;
import com.renvotec.app.data.beans.DocumentState;
import com.renvotec.app.data.beans.DocumentStockState;
import com.renvotec.app.data.models.Document;

import java.util.ArrayList;
import java.util.List;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/**
 * Интерфейс для отображения экрана документа
 */

@StateStrategyType(OneExecutionStateStrategy.class)
public interface DocumentView extends BaseView {
    void setContrasName(String contras, double docSum);

    void setDocHeader(DocType type);
    void initMenu(Document document);
    void initLayout(Document document);
    /**
     * The state class forwards its count and position arguments here unchanged, so startPos
     * receives the position value.
     */
    void addEmptys(int count, int startPos);
    void editPayments(int payPosition);
    void scanDocument(int scanDocType);
    void setExcelColumnSettings(ArrayList excelTablesValues);
    void exportDocument(Document document);
    void setDocSummary(Document.DocSummary summary);
    void refreshList();
    void refreshCurrentList();
    /**
     * final on an interface parameter binds nothing, so implementers may drop it; this overload
     * and the no-argument refreshList are separate methods.
     */
    void refreshList(final boolean scrollToEnd);
    /**
     * The three-argument and one-argument getDataFinished are separate overloads, each backed by
     * its own command in the state class.
     */
    void getDataFinished(Document document, ArrayList docLines, final boolean bLoadAll);
    void getDataFinished(Document doc);


    void setSearchText(String searchText, boolean clearOnly);
    void setSortColumns(List sortColumnsList);
    void clearList();
    void setEmptyLayout(boolean visible);
    void showImages(int tovarPosition);
    void setViewTitle(String title);
    void showAttachmentsDialog(Document document);
    void print(int selectedRepId, int reportPosition);
    void animateDocStockStateChanged(DocumentStockState documentStockState);
    void onFetchAttachmentsFinished(List assetList);
    void setDestStore(String docInfo);
    void addTovarFromCatalog(int tovarId, int currQty);
    void addTovar(int tovarId, int currQty);
    void editTovar(int editLinePosition, int tovarId);
    void selectDestStore(int storeId);
    void setDocumentState(DocumentState documentState);
    void showAttachmentsDialogLoading(boolean visible);
    void showStateSelectDialog();
    void selectContras(DocType docType);
    void setDocumentStockState(DocumentStockState state);
    void setTouchListener();
    /**
     * requestClose, cancelClose and saveClose each take this int, and the state class passes it
     * through without reading it.
     */
    void requestClose(int requestDocumentState);
    void cancelClose(int requestDocumentState, boolean closeView);
    void saveClose(int requestDocumentState);
    void closeView();

    void setProgressVisible(boolean visible);

    void showAttachments(List attachments);

    void showDocLines(List lines, boolean fromScan);

    void showDocumentState(DocumentState documentState);

    void showStockState(DocumentStockState state);

    void showDocSummary(Document.DocSummary summary);

    void onSummaryLoaded();

    void saveDocument(int docId);

    void setModified(boolean modified);

    void closeDocument(int docId);

    void showSaveDialog(int docId, boolean closeView);

    void showBatchTovarList(int docId, int storeId);

    void editDocumentProperties(Document document);

    void showDocumentDetails(int docId);

    void copyDocument(DocType docType);
}

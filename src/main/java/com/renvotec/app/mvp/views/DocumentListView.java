/*
 * Lists the calls a presenter can make on a document-list view; DocumentListView$$State implements
 * each method declared here by recording it as a command and forwarding it to the attached views.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.filters.DocumentFilter;

import java.util.ArrayList;
import java.util.List;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/**
 * The interface-wide default is OneExecutionStateStrategy, but each command in
 * DocumentListView$$State passes its own strategy to ViewCommand, for example SkipStrategy for
 * refreshList and AddToEndSingleStrategy for loadFromExcel, and that is the strategy that takes
 * effect.
 */
@StateStrategyType(OneExecutionStateStrategy.class)
public interface DocumentListView extends BaseView {
    void setSortColumns(List sortColumns);

    void setEmptyLayout(boolean empty);

    void loadComplete();

    void showLoadProgress(String title);

    void loadTypeDocument(int documentType, int closeTypeDocument);

    void loadFromExcel(ArrayList docs);

    void showLoadErrors(ArrayList errors, int docType, int importedCount);

    void closeLoadProgress();

    void changeDocumentState(int paymentCount, Document doc);

    void print(int docType, int docId);

    void refreshList();

    void showFilterPanel(String filterText);

    void clearFilter();

    void deleteValidDocuments(String docIds);

    void exportDocument(Document doc, boolean useSum);

    void addDocument(int typeId);

    void addDraft(int typeId);

    void addUnTypeDraft();

    void addUnTypeDocument();

    void openPayments();

    void setFilterType(DocumentFilter.FilterType filterType);

    void clearList();

    void loadUnTypeDocument(int selectedTab);

    void setExportExcelColumnSettings(int spType, ArrayList excelColumns);

    void refreshCurrentList();

    void showDocStateSelectDialog(String docType);

    void editDocument(int type, int docId, int storeId);

    void setTouchListener();

    void showDateSelectDialog();

    void setGroupComponents(boolean b);

    void onDataFinished(int docType, ArrayList list, boolean filterEnabled);
}

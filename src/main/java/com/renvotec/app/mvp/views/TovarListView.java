/*
 * Declares the calls a presenter can make on the goods list screen. These cover group navigation,
 * adding and editing goods and groups, search and filters, progress, printing, and the results of
 * loading, summaries and deletion. Export-related calls come in through ExportView, which this
 * interface extends. The type-level @StateStrategyType sets SkipStrategy as the queue strategy for
 * methods that carry no strategy of their own.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.filters.TovarFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import moxy.viewstate.strategy.SkipStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(SkipStrategy.class)
public interface TovarListView extends ExportView {
    void selectTovar(int position);

    void setGroupId(int groupId);

    void addTovar(int groupId);

    void askLoadQuantity(int tovarId, ArrayList tovarInfoList);

    void exportTo();

    void exportTovars(ArrayList tovarList);

    void clearSearchFilters();

    void showListSettings(int settId);

    void updateMinQuantity(double minQuantity, int selectedTovarId);

    void deleteTovarsFinished(ArrayList deletedTovars);

    void resetAdapter();

    void refreshSummary();

    void addGroup(int parentId);

    void tryToHideKeyboard();

    void setAdapterFiltered(boolean filtered);

    void setSearchViewState(boolean searchViewVisible, boolean searchViewFocused);

    /**
     * The boolean is named hasItems here and isVisible in TovarListView$$State. Implementations
     * receive it unchanged.
     */
    void setEmptyLayout(boolean hasItems);

    void initListView();

    void setFilterCaption(String caption);

    void setSortColumns(List captions);

    void initiateBarcodeSearch(String barcode);

    void setGroupComponents(boolean needRefresh);

    void setFilterType(TovarFilter.FilterType filterType);

    void refreshList();

    void showImages(int tovarId);

    /**
     * Unlike refreshList, this takes a clearSelection flag. The state class dispatches both
     * methods under the tag refreshList.
     */
    void refreshListWithFlag(boolean clearSelection);

    void showLoadErrors(ArrayList errors);

    void getSummaryFinished(Tovar.Summary summary);

    void clearList();

    void closeLoadProgress();

    void printTovarList(int groupId, int printDocumentType, boolean isGroupsIncluded, ArrayList tovarList);

    void showLoadProgress(String message);

    void askForDeleteWithDependencies(String message);

    void editGroup(int parentId, int groupId);

    void loadComplete();

    void refreshCurrentList(boolean keepTopOffset, boolean reloadCurrentPage);

    void getDataFinished(ArrayList groups, boolean reloadCurrentPage, boolean reloadAll);

    void openParent(int parentId, HashMap groupHierarchy);

    void showExportNoRootDialog();

    void editTovar(int tovarId, int groupId);
}

/*
 * Declares the calls, beyond BaseView, that drive a store list: setup, sorting, filtering, loaded
 * data, editing, adding, removal, selection and a limit message; StoreListView$$State records and
 * replays each.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.Store;

import java.util.ArrayList;
import java.util.List;

public interface StoreListView extends BaseView {
    void setStoreId();
    void setEmptyLayout(boolean isEmpty);
    void setSortColumns(List columns);
    void getDataFinished(ArrayList stores);
    void refreshList(boolean onlyUpdate);
    void editStore(int position, int id);
    void addStore();
    void showStoreLimitMessage();
    void initListView();
    void setFilter(boolean show);
    void storeRemoved(Store store);
    void selectStore(int id);
}

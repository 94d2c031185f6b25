/*
 * Declares the list-screen calls a presenter makes, addressing columns by position and passing
 * loaded data as a raw ArrayList.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.customcolumns.BaseCustomColumn;

import java.util.ArrayList;

public interface  CustomColumnsListBaseView<ColumnType extends BaseCustomColumn<ColumnType>> extends BaseView {

    void addColumn();
    void editColumn(int position);
    void showPurchaseDialog();
    void onDataLoaded(ArrayList data);
    void deleteColumn(int position);

}

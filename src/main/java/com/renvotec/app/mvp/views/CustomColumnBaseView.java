/*
 * Declares the calls a presenter makes on a custom-column screen typed by ColumnType, on top of
 * BaseView. These cover the title and column data, adding a column, and the saveClose,
 * requestClose and cancelClose steps.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.customcolumns.BaseCustomColumn;

public interface CustomColumnBaseView<ColumnType extends BaseCustomColumn<ColumnType>> extends BaseView{
    void setViewTitle(String itemTitle);
    void saveClose(int resultCode);
    void requestClose(int resultCode);
    void cancelClose(int resultCode, boolean preventSaveClose);
    void setColumnData(BaseCustomColumn baseCustomColumn);
    void addColumn();
}

/*
 * Declares the calls a presenter makes on a view editing a TovarCustomListColumnValue: value,
 * title, tags, closing by position and icon color.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.customcolumns.values.TovarCustomListColumnValue;

public interface CustomListItemView extends BaseView {
    void setValue(TovarCustomListColumnValue value);
    void addTag();
    void setViewTitle(String title);
    void saveClose(int position);
    void requestClose(int position);
    void cancelClose(int position, boolean isNew);
    void selectIconColor(int color);
    void setIconColor(int color);
}

/*
 * Adds to BaseView the tag, title, close and icon-colour calls that TagItemView$$State records as
 * commands and replays to views.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.Tag;

public interface TagItemView extends BaseView {
    void addTag();

    void setViewTitle(String title);

    void saveClose(int i);

    void requestClose(int i);

    void cancelClose(int resultCode, boolean cancelChanges);

    void setData(Tag tag);

    void selectIconColor(int i);

    void setIconColor(int i);
}

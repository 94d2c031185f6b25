/*
 * Extends BaseView with calls to save or save and close with an action code, build the menu and
 * layout from a cloud flag, type code and Document, toggle insert mode, and show or open
 * attachments.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.Document;

import java.util.List;

public interface CloudDocumentView extends BaseView {

    void save();

    void saveClose(int activityAction);

    void initMenu(boolean isCloud, int cloudDocType, Document document);

    void initLayout(boolean isCloud, int cloudDocType, Document document);

    void setInsertMode(boolean isInsertMode);

    void openAttachment(String name);

    void showAttachmentsDialogLoading(boolean isLoading);

    void onFetchAttachmentsFinished(List attachments);
}

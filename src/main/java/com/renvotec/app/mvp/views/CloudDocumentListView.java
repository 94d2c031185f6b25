/*
 * Adds local document deletion by document GUID to BaseView's calls.
 */
package com.renvotec.app.mvp.views;

public interface CloudDocumentListView extends BaseView {
    void deleteLocalDocuments(String documentGuid);
}

/*
 * Declares view calls to show a document summary and items, set up the list, set a title, open a
 * document for editing, and report a finished export with a file Uri.
 */
package com.renvotec.app.mvp.views;

import android.net.Uri;

import com.renvotec.app.data.beans.ExportAction;
import com.renvotec.app.data.models.Document;

import java.util.ArrayList;

public interface DocumentsInfoView extends BaseView {
    void showDocsSummary(Document.DocSummary docSummary);
    void showItems(ArrayList items);

    void initListView();

    void setViewTitle(String title);

    void editDocument(Document document);

    void onExportCompleted(ExportAction action, Uri tempFileUri);
}

/*
 * Maps document cursor rows into Document objects, builds the title shown for the document filter,
 * and exposes items as the batch written to a file. The document model it is built with supplies
 * both the filter and the closing of the cursor.
 */
package com.renvotec.app.data.repos;

import android.database.Cursor;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.managers.imports.DocumentImportManager;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.exports.FileWriteBatch;
import com.renvotec.app.data.models.filters.DocumentFilter;
import com.renvotec.app.data.repos.mappers.CloudDocumentMapper;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;

public class DocumentRepository extends BaseRepository implements FileWriteBatch {

    public final DocumentImportManager importManager;
    public final Document document;

    public ArrayList<Document> items;

    public DocumentRepository(Document document) {
        items = new ArrayList<>();
        // The import manager is injected through the app's document component before it is stored,
        // so its dependencies are in place once construction ends.
        DocumentImportManager manager = new DocumentImportManager();
        StockApp.getInstance().getDocumentComponent().injectDocumentImportManager(manager);
        importManager = manager;
        this.document = document;
    }

    @Override
    public final ArrayList getWriteObjects() {
        return items;
    }


    /**
     * A period title needs both dates and reads "<period label> <start> <separator> <end>". A
     * state title uses the state's toString. Missing values and other filter types fall back to
     * filter.valueFilter.
     */
    public final String getFilterTitle() {
        DocumentFilter documentFilter = document.filter;
        // Switching on an enum throws NullPointerException when filterType is null.
        switch (documentFilter.filterType) {
            case ftDate:
                if (documentFilter.startDate != null && documentFilter.endDate != null) {
                    return ResUtils.getString(R.string.docs_filter_period) + " " + ConvertUtils.formatDate(documentFilter.startDate) + " " +
                            ResUtils.getString(R.string.date_interval_separator) + " " + ConvertUtils.formatDate(documentFilter.endDate);
                }
                break;
            case ftState:
                if (documentFilter.documentState != null) {
                    return documentFilter.documentState.toString();
                }
                break;
        }

        return documentFilter.valueFilter;
    }

    /**
     * Uses one mapper per row and keeps cursor order. The cursor is closed through the document
     * model even when mapping throws, and an empty cursor gives an empty list.
     */
    public final ArrayList<Document> mapDocuments(Cursor cursor) {
        try {
            ArrayList<Document> documents = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    CloudDocumentMapper cloudDocumentMapper = new CloudDocumentMapper();
                    documents.add(cloudDocumentMapper.mapFromCursor(cursor));
                } while (cursor.moveToNext());
            }
            return documents;
        } finally {
            document.closeCursor(cursor);
        }
    }
}

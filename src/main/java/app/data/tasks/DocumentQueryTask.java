/*
 * Loads documents or summaries, with the branch chosen by mode and id passed to each query. Modes
 * 0 and 2 run the tovar or contras document-list SQL and map the cursor to a list of documents.
 * Both catch any exception and forward it to onError. Mode 1 loads id into the repository's shared
 * Document and emits that same instance. Mode 3 emits the contras summary, and every other mode
 * builds a summary from one document query and one payments query. Modes 1, 3 and the default have
 * no catch, so their exceptions leave subscribe.
 */
package app.data.tasks;

import android.database.Cursor;

import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.StockDbHelper;
import com.renvotec.app.data.database.orm.tables.CloudDocumentTable;
import com.renvotec.app.data.database.orm.tables.DocumentPaymentsTable;
import com.renvotec.app.data.database.orm.tables.DocumentTable;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.repos.DocumentRepository;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;

public final class DocumentQueryTask implements SingleOnSubscribe {
    public final int mode;
    public final DocumentRepository repository;
    /**
     * What this id identifies depends on the mode; it goes unchanged into each branch's query or
     * load.
     */
    public final int id;

    public DocumentQueryTask(DocumentRepository repository, int id, int mode) {
        this.mode = mode;
        this.repository = repository;
        this.id = id;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        switch (this.mode) {
            case 0: {
                int id = this.id;
                DocumentRepository documentRepository = this.repository;
                ArrayList docsList;
                try {
                    DbObject documentDb = documentRepository.document;
                    final String sql = new CloudDocumentTable().getTovarDocumentListSql(id);
                    // The cursor from execQuery goes straight to mapDocuments. Both the query and
                    // the mapping sit inside the try.
                    docsList = documentRepository.mapDocuments(documentDb.dbHelper.execQuery(sql, null));
                } catch (Exception e2) {
                    e2.printStackTrace();
                    // Errors reach only a subscriber that is still listening, and the return skips
                    // onSuccess.
                    if (!singleEmitter.isDisposed()) {
                        singleEmitter.onError(e2);
                    }
                    return;
                }
                if (!singleEmitter.isDisposed()) {
                    singleEmitter.onSuccess(docsList);
                }
                return;
            }
            case 1: {
                DocumentRepository documentRepository = this.repository;
                if (!singleEmitter.isDisposed()) {
                    final Document document = documentRepository.document;
                    // The emitted object is the repository's own Document, so later loads through
                    // the repository change the state the subscriber holds.
                    document.getData(this.id);
                    singleEmitter.onSuccess(document);
                }
                return;
            }
            case 2: {
                int id = this.id;
                DocumentRepository documentRepository = this.repository;
                ArrayList docsList;
                try {
                    DbObject dbObject = documentRepository.document;
                    final String sql = new CloudDocumentTable().getContrasDocumentListSql(id);
                    // This is the same flow as mode 0, with contras document-list SQL instead of
                    // tovar SQL.
                    docsList = documentRepository.mapDocuments(dbObject.dbHelper.execQuery(sql, null));
                } catch (Exception e2) {
                    e2.printStackTrace();
                    if (!singleEmitter.isDisposed()) {
                        singleEmitter.onError(e2);
                    }
                    return;
                }
                if (!singleEmitter.isDisposed()) {
                    singleEmitter.onSuccess(docsList);
                }
                return;
            }
            case 3: {
                DocumentRepository documentRepository = this.repository;
                if (!singleEmitter.isDisposed()) {
                    // Nothing here is caught, so a failure in loadContrasSummary escapes subscribe
                    // instead of being passed to onError.
                    singleEmitter.onSuccess(documentRepository.document.loadContrasSummary(this.id));
                }
                return;
            }
            default: {
                DocumentRepository documentRepository = this.repository;
                if (!singleEmitter.isDisposed()) {
                    final DbObject dbObject = documentRepository.document;
                    final StockDbHelper dbHelper = dbObject.dbHelper;
                    // The table object is a CloudDocumentTable held in a DocumentTable variable.
                    // Only its summary SQL is used.
                    DocumentTable documentTable = new CloudDocumentTable();
                    final int documentId = this.id;
                    final Cursor documentCursor = dbHelper.execQuery(documentTable.getTovarSummarySql(documentId), null);
                    final Cursor paymentsCursor = dbObject.dbHelper.execQuery(DocumentPaymentsTable.getTovarSummarySql(documentId), null);
                    // readSummary must come first, because it creates the summary that
                    // readPaymentSummary then fills from the payments cursor.
                    Document.DocSummary summary = Document.readSummary(documentCursor);
                    Document.readPaymentSummary(summary, paymentsCursor);
                    singleEmitter.onSuccess(summary);
                }
            }
        }
    }
}

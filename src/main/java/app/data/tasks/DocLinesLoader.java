/*
 * Builds one SQL query from all five fields, runs it through the repository's DbObject helper, and
 * maps the cursor to DocumentLines through the repository's mapLines, passing docType again.
 * Custom columns are then loaded for each mapped line before the list is emitted. Any exception
 * from the query, the mapping or the column loading ends the Single with onError. The cursor is
 * closed in a finally block whether or not the load succeeds.
 */
package app.data.tasks;

import android.database.Cursor;

import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.orm.tables.DocLineTable;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.repos.DocumentLinesRepository;
import com.renvotec.app.utils.DbUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;

/**
 * Loads the lines of document docId that hold tovar tovarId (the query also takes docType,
 * useDocPrice and docPrice), each with its custom columns.
 */
public final class DocLinesLoader implements SingleOnSubscribe {
    public final DocumentLinesRepository repository;
    public final int docType;
    public final int docId;
    public final int tovarId;
    public final boolean useDocPrice;
    public final double docPrice;

    public DocLinesLoader(DocumentLinesRepository documentLinesRepository, int docType, int docId, int tovarId, boolean useDocPrice, double docPrice) {
        this.repository = documentLinesRepository;
        this.docType = docType;
        this.docId = docId;
        this.tovarId = tovarId;
        this.useDocPrice = useDocPrice;
        this.docPrice = docPrice;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        int i = this.docType;
        int i2 = this.docId;
        int i3 = this.tovarId;
        boolean z = this.useDocPrice;
        double d = this.docPrice;
        DocumentLinesRepository documentLinesRepository = this.repository;
        ArrayList arrayListMapLines;
        // Starts as null so the finally block can tell whether execQuery returned a cursor before
        // an exception.
        Cursor cursorExecQuery = null;
        try {
            DbObject dbObject = documentLinesRepository.documentLines;
            cursorExecQuery = dbObject.dbHelper.execQuery(DocLineTable.getDocLinesSql(i, i2, i3, z, d), null);
            // docType is passed to both the SQL builder and the mapper, so both must agree on the
            // document type.
            arrayListMapLines = documentLinesRepository.mapLines(cursorExecQuery, i);
            for (DocumentLines lines : (ArrayList<DocumentLines>) arrayListMapLines) {
                // Runs while the cursor is still open, and a failure here fails the whole list,
                // not just one line.
                lines.loadCustomColumns();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The error is only delivered to a subscriber that is still listening. The return
            // skips onSuccess, but finally still closes the cursor.
            if (!singleEmitter.isDisposed()) {
                singleEmitter.onError(e);
            }
            return;
        } finally {
            if (cursorExecQuery != null) {
                DbUtils.closeCursor(cursorExecQuery);
            }
        }
        // Reached only after the cursor is closed. A disposed subscriber gets neither a result nor
        // an error.
        if (singleEmitter.isDisposed()) {
            return;
        }
        singleEmitter.onSuccess(arrayListMapLines);
    }
}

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
 * Loads the lines of document docId, filtered by type, status and quantity, each with its custom
 * columns.
 */
public final class DocLinesLoader implements SingleOnSubscribe {
    public final DocumentLinesRepository repository;
    public final int docId;
    public final int lineType;
    public final int lineStatus;
    public final boolean withZeroQuantity;
    public final double minQuantity;

    public DocLinesLoader(DocumentLinesRepository documentLinesRepository, int i, int i2, int i3, boolean z, double d) {
        this.repository = documentLinesRepository;
        this.docId = i;
        this.lineType = i2;
        this.lineStatus = i3;
        this.withZeroQuantity = z;
        this.minQuantity = d;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        int i = this.docId;
        int i2 = this.lineType;
        int i3 = this.lineStatus;
        boolean z = this.withZeroQuantity;
        double d = this.minQuantity;
        DocumentLinesRepository documentLinesRepository = this.repository;
        ArrayList arrayListMapLines;
        Cursor cursorExecQuery = null;
        try {
            DbObject dbObject = documentLinesRepository.documentLines;
            cursorExecQuery = dbObject.dbHelper.execQuery(DocLineTable.getDocLinesSql(i, i2, i3, z, d), null);
            arrayListMapLines = documentLinesRepository.mapLines(cursorExecQuery, i);
            // Custom columns are loaded while the cursor is still open. A single failure fails the
            // whole list through onError instead of returning partial lines.
            for (DocumentLines lines : (ArrayList<DocumentLines>) arrayListMapLines) {
                lines.loadCustomColumns();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!singleEmitter.isDisposed()) {
                singleEmitter.onError(e);
            }
            return;
        } finally {
            if (cursorExecQuery != null) {
                DbUtils.closeCursor(cursorExecQuery);
            }
        }
        if (singleEmitter.isDisposed()) {
            return;
        }
        singleEmitter.onSuccess(arrayListMapLines);
    }
}

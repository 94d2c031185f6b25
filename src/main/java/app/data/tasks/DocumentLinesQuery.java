/*
 * Loads a document's lines and maps them together with their goods. The two modes differ only in
 * which DocumentLines query supplies the line cursor. Each branch first asks the custom column
 * table for a count, turns it into a flag, and passes that flag, the params' custom columns and
 * the document type to mapLinesWithTovars on the repository. The result list is emitted on
 * success, and any exception is printed and forwarded; both signals are skipped once the emitter
 * is disposed.
 */
package app.data.tasks;

import android.database.Cursor;

import com.renvotec.app.data.database.orm.tables.CustomColumnTable;
import com.renvotec.app.data.database.orm.tables.params.DocLineParams;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.repos.DocumentLinesRepository;
import com.renvotec.app.utils.DbUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Query task for document line lists.
 * Mode 0: lines from queryDocLinesSorted.
 * Other modes: lines from queryDocLines.
 * The custom column count cursor is closed in every case.
 */
public final class DocumentLinesQuery implements SingleOnSubscribe {
    public final int mode;
    public final DocumentLinesRepository repository;
    public final DocLineParams params;

    public DocumentLinesQuery(DocumentLinesRepository documentLinesRepository, DocLineParams docLineParams, int mode) {
        this.mode = mode;
        this.repository = documentLinesRepository;
        this.params = docLineParams;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        switch (this.mode) {
            case 0:
                DocLineParams docLineParams = this.params;
                DocumentLinesRepository documentLinesRepository = this.repository;
                DocumentLines documentLines = documentLinesRepository.documentLines;
                Cursor cursor = null;
                ArrayList arrayList = null;
                try {
                    cursor = documentLines.dbHelper.execQuery(CustomColumnTable.getCountSql(), null);
                    // The flag is true only if a count row exists and its value is above zero; an
                    // empty cursor or a count of 0 both give false.
                    boolean hasCustomColumns = cursor.moveToFirst() && cursor.getInt(0) > 0;
                    Cursor queryDocLinesSorted = documentLines.queryDocLinesSorted(docLineParams);
                    // The raw List cast passes the params' custom columns to the repository as
                    // they are.
                    arrayList = documentLinesRepository.mapLinesWithTovars((List) docLineParams.tovarCustomColumns, queryDocLinesSorted, docLineParams.docType, hasCustomColumns);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!singleEmitter.isDisposed()) {
                        singleEmitter.onError(e);
                    }
                    return;
                } finally {
                    if (cursor != null) {
                        DbUtils.closeCursor(cursor);
                    }
                }
                if (!singleEmitter.isDisposed()) {
                    singleEmitter.onSuccess(arrayList);
                    return;
                }
                return;
            default:
                DocLineParams docLineParams2 = this.params;
                DocumentLinesRepository documentLinesRepository2 = this.repository;
                DocumentLines documentLines2 = documentLinesRepository2.documentLines;
                Cursor cursor2 = null;
                ArrayList arrayList2 = null;
                try {
                    cursor2 = documentLines2.dbHelper.execQuery(CustomColumnTable.getCountSql(), null);
                    // Same flag rule as mode 0: a count of 3 gives true, and a count of 0 gives
                    // false.
                    boolean hasCustomColumns2 = cursor2.moveToFirst() && cursor2.getInt(0) > 0;
                    // queryDocLines takes the place of the sorted variant; everything else in this
                    // branch mirrors mode 0.
                    Cursor queryDocLines = documentLines2.queryDocLines(docLineParams2);
                    arrayList2 = documentLinesRepository2.mapLinesWithTovars((List) docLineParams2.tovarCustomColumns, queryDocLines, docLineParams2.docType, hasCustomColumns2);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!singleEmitter.isDisposed()) {
                        singleEmitter.onError(e);
                    }
                    return;
                } finally {
                    if (cursor2 != null) {
                        DbUtils.closeCursor(cursor2);
                    }
                }
                if (!singleEmitter.isDisposed()) {
                    singleEmitter.onSuccess(arrayList2);
                    return;
                }
                return;
        }
    }
}

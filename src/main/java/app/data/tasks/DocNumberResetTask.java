/*
 * Mode 0 resets the stored document numbers for document types 1, 2, 0 and 3, in that order. For
 * each type it queries the highest document id and writes it into the settings table, then emits
 * TRUE. Any other mode only emits the repository document's item count. This class does not catch
 * exceptions, so a failing query or update leaves subscribe without emitting a value.
 */
package app.data.tasks;

import android.database.Cursor;
import android.util.Log;

import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.DocumentTable;
import com.renvotec.app.data.database.orm.tables.SettingsTable;
import com.renvotec.app.data.repos.DocumentRepository;
import com.renvotec.app.utils.DbUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.Arrays;
import java.util.List;

public final class DocNumberResetTask implements SingleOnSubscribe {
    public final int mode;
    public final DocumentRepository repository;

    public DocNumberResetTask(DocumentRepository repository, int mode) {
        this.mode = mode;
        this.repository = repository;
    }

    @Override
    public final void subscribe(SingleEmitter obj) {
        DocumentRepository documentRepository = this.repository;
        switch (this.mode) {
            case 0:
                // Each type gets its own query and its own settings update, and the types are
                // handled one after another.
                final List types = Arrays.asList(1, 2, 0, 3);
                for (Integer type: (List<Integer>)types) {
                    final String sql = DocumentTable.getMaxDocIdForTypeSql(type);
                    final DbObject dbObject = documentRepository.document;
                    final Cursor docIdCursor = dbObject.dbHelper.execQuery(sql, null);
                    try {
                        // If the max-id query returns no row, that type is skipped and its
                        // settings value is left unchanged.
                        if (docIdCursor.moveToFirst()) {
                            // For example, a maximum id of 57 for type 1 makes the update set the
                            // number for type 1 to 57.
                            final int maxIdForType = DbUtils.getIntColumn(docIdCursor, BaseTable.getIdColumn());
                            Log.d("reset_doc_numbers", "reset document numbers: maxIdForType = " + maxIdForType);
                            dbObject.dbHelper.execQuery(SettingsTable.getUpdateDocumentNumberSql(type.intValue(), maxIdForType));
                        }
                    } finally {
                        // The cursor is closed even if the settings update throws.
                        DbUtils.closeCursor(docIdCursor);
                    }
                }
                if (obj.isDisposed()) {
                    return;
                }
                obj.onSuccess(Boolean.TRUE);
                return;
            // Every mode other than 0 ends here and runs no reset.
            default:
                if (obj.isDisposed()) {
                    return;
                }
                obj.onSuccess(documentRepository.document.getItemCount());
        }
    }
}

/*
 * Runs one of several tovar reads, or an export load, as the body of an RxJava Single; kind picks
 * the job, which works on the repository's shared tovar object. The reads load the tovar with or
 * without custom columns, its image lists and names, its per-store stock rows, or all its image
 * paths. Kind 0 instead builds a cloud export object and keeps it in the repository's files list.
 * Errors go through onError, and the later success is skipped either by break or because the
 * emitter is already disposed.
 */
package app.data.tasks;

import android.database.Cursor;

import com.renvotec.app.data.database.StockDbHelper;
import com.renvotec.app.data.database.orm.tables.StoreTable;
import com.renvotec.app.data.database.orm.tables.TovarTable;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarStockView;
import com.renvotec.app.data.models.exports.impl.CloudTovarWriteObject;
import com.renvotec.app.data.models.exports.impl.TovarWriteObject;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.utils.DbUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;

public final class TovarQueryTask implements SingleOnSubscribe {
    public final int kind;
    public final TovarRepository repository;
    public final int id;

    public TovarQueryTask(TovarRepository repo, int id, int kind) {
        this.kind = kind;
        this.repository = repo;
        this.id = id;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        switch (kind) {
            case 0:
                int value = id;
                TovarRepository repo = repository;
                // The files list is replaced first, so after this kind it holds at most the export
                // made here, and it is left empty if building or loading fails.
                repo.files = new ArrayList();
                try {
                    TovarWriteObject export = new CloudTovarWriteObject(value);
                    // If loadData reports through this callback, its ExcelColumn reaches the
                    // subscriber first and the true below is skipped, because a Single emitter is
                    // disposed after its first signal.
                    EmitterCallback listener = new EmitterCallback(emitter, 0);
                    export.listener = listener;
                    export.loadData();
                    repo.files.add(export);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!emitter.isDisposed()) emitter.onError(e);
                    break;
                }
                if (!emitter.isDisposed()) emitter.onSuccess(true);
                break;
            case 1:
                repo = repository;
                if (!emitter.isDisposed()) {
                    Tovar item = repo.tovar;
                    item.getData(id);
                    emitter.onSuccess(item);
                }
                break;
            case 2:
                // Kinds 2 and 5 emit the same getTovarImages(id) list; kind 2 runs the query
                // before checking disposal.
                ArrayList images = repository.getTovarImages(id);
                if (!emitter.isDisposed()) emitter.onSuccess(images);
                break;
            case 3:
                // Unlike kind 1, this kind also loads custom columns and does the loading even
                // when the subscriber has disposed.
                Tovar item = repository.tovar;
                item.getData(id);
                item.loadCustomColumns();
                if (!emitter.isDisposed()) emitter.onSuccess(item);
                break;
            case 4:
                repo = repository;
                if (!emitter.isDisposed()) emitter.onSuccess(repo.getImageNames(id));
                break;
            case 5:
                repo = repository;
                if (!emitter.isDisposed()) emitter.onSuccess(repo.getTovarImages(id));
                break;
            case 6:
                value = id;
                repo = repository;
                ArrayList stockRows = new ArrayList();
                StockDbHelper dbHelper = repo.tovar.dbHelper;
                Cursor cursor = null;
                try {
                    // The stock view query returns one row per store. Each row becomes a
                    // TovarStockView with store id, store name, measure and quantity, and
                    // isStockViewVisible decides whether it is kept.
                    cursor = dbHelper.execQuery(TovarTable.getStockViewSql(value), null);
                    if (cursor.moveToFirst()) {
                        do {
                            TovarStockView view = new TovarStockView();
                            view.storeId = DbUtils.getIntColumn(cursor, StoreTable.getFullIdColumn());
                            view.name = DbUtils.getStringColumn(cursor, StoreTable.getNameColumn());
                            view.measure = DbUtils.getStringColumn(cursor, TovarTable.getMeasureColumn());
                            view.quantity = DbUtils.getDoubleColumn(cursor, TovarTable.getQuantityColumn());
                            if (repo.isStockViewVisible(view)) {
                                stockRows.add(view);
                            }
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!emitter.isDisposed()) emitter.onError(e);
                    break;
                } finally {
                    // This runs after both normal reading and the error path, so the cursor is
                    // released before any success is emitted.
                    DbUtils.closeCursor(cursor);
                }
                if (!emitter.isDisposed()) emitter.onSuccess(stockRows);
                break;
            default:
                value = id;
                repo = repository;
                images = new ArrayList();
                try {
                    // If getAllImagePaths throws, the error is sent, and the disposal check below
                    // then stops the empty list created above from following it.
                    images = repo.getAllImagePaths(value);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!emitter.isDisposed()) emitter.onError(e);
                }
                if (!emitter.isDisposed()) emitter.onSuccess(images);
                break;
        }
    }
}

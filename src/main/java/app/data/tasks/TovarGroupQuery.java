/*
 * Reads group data for an RxJava Single from the repository's current TovarGroup. Kind 0 runs the
 * query for all group images and emits the image column of every row as a list. Any other kind
 * emits the group's item count. A failure while querying or reading rows is emitted as an error
 * instead of a list.
 */
package app.data.tasks;

import android.database.Cursor;

import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.orm.tables.TovarTable;
import com.renvotec.app.data.repos.TovarGroupRepository;
import com.renvotec.app.utils.DbUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;

public final class TovarGroupQuery implements SingleOnSubscribe {
    public final int kind;
    public final TovarGroupRepository repository;

    public TovarGroupQuery(TovarGroupRepository repo, int kind) {
        this.kind = kind;
        this.repository = repo;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        switch (kind) {
            case 0:
                DbObject group = repository.group;
                ArrayList images;
                try {
                    String sql = TovarTable.getAllTovarGroupsImages();
                    Cursor cursor = group.dbHelper.execQuery(sql, null);
                    String colName = TovarTable.getImageColumn();
                    images = new ArrayList();
                    try {
                        // moveToFirst is false on an empty result, so a query with no rows emits
                        // an empty list rather than an error.
                        if (cursor.moveToFirst()) {
                            do {
                                images.add(DbUtils.getStringColumn(cursor, colName));
                            } while (cursor.moveToNext());
                        }
                    } finally {
                        // The cursor is closed through the group even when reading throws, before
                        // the outer catch reports the error.
                        group.closeCursor(cursor);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!emitter.isDisposed()) emitter.onError(e);
                    // break skips the success call, so the subscriber gets only the error.
                    break;
                }
                if (!emitter.isDisposed()) emitter.onSuccess(images);
                break;
            default:
                TovarGroupRepository repo = repository;
                if (!emitter.isDisposed()) emitter.onSuccess(repo.group.getItemCount());
                break;
        }
    }
}

/*
 * Single source for a product's custom-list values, with behaviour chosen by mode. Mode 0 builds a
 * query for tovarId through the repository's column value object and emits what readValues
 * returns. If that throws, it emits the error instead. Any other mode passes the id to getData,
 * deletes the value, and emits TRUE, or false when the delete throws.
 */
package app.data.tasks;

import com.renvotec.app.data.database.orm.tables.TovarCustomListValueTable;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomListColumnValue;
import com.renvotec.app.data.repos.TovarCustomListColumnRepository;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class CustomListValueTask implements SingleOnSubscribe {
    public final int mode;
    public final TovarCustomListColumnRepository repository;
    /**
     * Both modes use this id: mode 0 puts it in the query, and the other mode gives it to getData.
     */
    public final int tovarId;

    public CustomListValueTask(TovarCustomListColumnRepository tovarCustomListColumnRepository, int id, int mode) {
        this.mode = mode;
        this.repository = tovarCustomListColumnRepository;
        this.tovarId = id;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        Object valueOf;
        switch (this.mode) {
            case 0:
                int id = this.tovarId;
                TovarCustomListColumnRepository tovarCustomListColumnRepository = this.repository;
                try {
                    TovarCustomListColumnValue tovarCustomListColumnValue = tovarCustomListColumnRepository.columnValue;
                    // The query text is built from the id and the column value's filter, then run
                    // through its database helper with null as the second argument.
                    String fieldsForList = TovarCustomListValueTable.getFieldsForList(id, tovarCustomListColumnValue.filter);
                    valueOf = tovarCustomListColumnRepository.readValues(tovarCustomListColumnValue.dbHelper.execQuery(fieldsForList, null));
                } catch (Exception e) {
                    e.printStackTrace();
                    // After a failure the error is sent only if the subscriber is still attached.
                    // Either way the method returns without emitting a value.
                    if (!singleEmitter.isDisposed()) {
                        singleEmitter.onError(e);
                        return;
                    }
                    return;
                }
                break;
            default:
                TovarCustomListColumnValue tovarCustomListColumnValue2 = this.repository.columnValue;
                tovarCustomListColumnValue2.getData(this.tovarId);
                try {
                    // An exception here becomes a false result rather than an error, so
                    // subscribers must check the emitted Boolean.
                    tovarCustomListColumnValue2.delete();
                    valueOf = Boolean.TRUE;
                    break;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    valueOf = false;
                    break;
                }
        }
        if (!singleEmitter.isDisposed()) {
            singleEmitter.onSuccess(valueOf);
        }
    }
}

/*
 * Builds a goods list in one of two ways. Mode 0 runs the print query, while any other mode first
 * writes the goods model's current filter, typed sort columns and group settings into the params
 * and then runs the grouped list query. Both paths turn the cursor into goods through
 * CloudTovarMapper.populateTovars; the list path also hands the mapper the emitter itself. Because
 * the list path mutates the params object passed in, a caller that reuses it sees those fields
 * overwritten.
 */
package app.data.tasks;

import android.database.Cursor;
import android.util.Log;

import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.orm.tables.CloudTovarTable;
import com.renvotec.app.data.database.orm.tables.TovarTable;
import com.renvotec.app.data.database.orm.tables.params.TovarListParams;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.data.repos.mappers.CloudTovarMapper;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;

/**
 * Query task for fetching tovar lists from the database.
 * Mode 0: tovar list for printing; on error an empty list is emitted.
 * Other modes: tovar list with groups, using the current filter and sort columns.
 */
public final class TovarListQuery implements SingleOnSubscribe {
    public final int mode;
    public final TovarRepository repository;
    public final TovarListParams params;

    public TovarListQuery(TovarRepository tovarRepository, TovarListParams tovarListParams, int mode) {
        this.mode = mode;
        this.repository = tovarRepository;
        this.params = tovarListParams;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        switch (this.mode) {
            case 0:
                TovarListParams tovarListParams = this.params;
                TovarRepository tovarRepository = this.repository;
                tovarRepository.getClass();
                // Disposal is checked once, before the query, and not again before onSuccess.
                if (!singleEmitter.isDisposed()) {
                    // Starts as an empty list, so a failed query still emits this empty result
                    // rather than an error; on success it is replaced by the populateTovars
                    // result.
                    ArrayList arrayList = new ArrayList();
                    try {
                        DbObject tovar = tovarRepository.tovar;
                        tovar.getClass();
                        String tovarForPrintSql = TovarTable.getTovarForPrintSql(tovarListParams);
                        Cursor execQuery = tovar.dbHelper.execQuery(tovarForPrintSql, null);
                        // The third argument is true here and false in the list path, and no
                        // emitter is passed, unlike the list path.
                        arrayList = new CloudTovarMapper().populateTovars(tovarListParams, execQuery, true, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    singleEmitter.onSuccess(arrayList);
                    return;
                }
                return;
            default:
                TovarListParams tovarListParams2 = this.params;
                TovarRepository tovarRepository2 = this.repository;
                tovarRepository2.getClass();
                // Logs tagged query_thread carry the emitter's hash code, so the start, end and
                // success of one subscription can be matched.
                Log.d("query_thread", "start get tovar list " + singleEmitter.hashCode());
                ArrayList arrayList2;
                try {
                    Tovar tovar2 = tovarRepository2.tovar;
                    // These assignments overwrite whatever the caller set, so filter and sort
                    // always come from the model at subscription time.
                    tovarListParams2.filter = tovar2.filter;
                    tovarListParams2.sortColumns = tovar2.columns.getTypedSortColumns();
                    tovarListParams2.checkHideNullQuantityTovars = true;
                    // Group settings are applied after filter and sort are set and before the SQL
                    // is built from the params, so the query reflects all of them.
                    Tovar.updateGroupSettings(tovarListParams2);
                    String tovarForListWithGroupSql = new CloudTovarTable().getTovarForListWithGroupSql(tovarListParams2);
                    Cursor execQuery2 = tovar2.dbHelper.execQuery(tovarForListWithGroupSql, null);
                    arrayList2 = new CloudTovarMapper().populateTovars(tovarListParams2, execQuery2, false, singleEmitter);
                } catch (Exception e) {
                    Log.d("query_thread", "error get tovar list: " + e.getLocalizedMessage());
                    e.printStackTrace();
                    if (singleEmitter.isDisposed()) {
                        return;
                    }
                    singleEmitter.onError(e);
                    return;
                }
                Log.d("query_thread", "end get tovar list " + singleEmitter.hashCode());
                if (singleEmitter.isDisposed()) {
                    return;
                }
                Log.d("tovar_query", "return tovars list");
                Log.d("query_thread", "on success get tovar list " + singleEmitter.hashCode());
                singleEmitter.onSuccess(arrayList2);
                return;
        }
    }
}

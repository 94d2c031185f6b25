/*
 * Lists counterparties in one of two ways, chosen by the mode given at construction. Mode 0 builds
 * SQL from the shared contragent model's filter and sort settings and maps each cursor row itself,
 * while any other mode hands the same three options to the store repository. The single repository
 * field is cast to the concrete type each branch needs, so the caller must pair the mode with a
 * matching repository. Either path emits the list on success or forwards the exception, and
 * neither signals once the emitter is disposed.
 */
package app.data.tasks;

import android.database.Cursor;

import com.renvotec.app.data.database.orm.tables.ContragentTable;
import com.renvotec.app.data.models.Contragent;
import com.renvotec.app.data.repos.BaseRepository;
import com.renvotec.app.data.repos.ContrasRepository;
import com.renvotec.app.data.repos.StoreRepository;
import com.renvotec.app.data.repos.mappers.CloudContragentMapper;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;

/**
 * Query task for fetching contragent lists.
 * Mode 0: contragent list from a ContrasRepository.
 * Other modes: store list from a StoreRepository.
 */
public final class ContragentListQuery implements SingleOnSubscribe {
    public final int mode;
    /**
     * Declared as the base type; mode 0 needs a ContrasRepository and other modes a
     * StoreRepository, otherwise the cast in subscribe throws ClassCastException.
     */
    public final BaseRepository repository;
    public final boolean filterFlag;
    public final int groupId;
    public final boolean extraFlag;

    public ContragentListQuery(BaseRepository baseRepository, boolean filterFlag, int groupId, boolean extraFlag, int mode) {
        this.mode = mode;
        this.repository = baseRepository;
        this.filterFlag = filterFlag;
        this.groupId = groupId;
        this.extraFlag = extraFlag;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        switch (this.mode) {
            case 0:
                boolean filter = this.filterFlag;
                int group = this.groupId;
                boolean extra = this.extraFlag;
                ContrasRepository contrasRepository = (ContrasRepository) this.repository;
                Contragent contragent = contrasRepository.contragent;
                ArrayList arrayList = null;
                try {
                    String sortColumns = contragent.sortColumns.getSortColumns();
                    String contrasListSql = ContragentTable.getContrasListSql(filter, contragent.filter, sortColumns, group, extra);
                    Cursor execQuery = contragent.dbHelper.execQuery(contrasListSql, null);
                    ArrayList arrayList2 = new ArrayList();
                    try {
                        // moveToFirst returns false on an empty result, so no mapper runs and an
                        // empty list is emitted; otherwise a new mapper converts each row in
                        // cursor order.
                        if (execQuery.moveToFirst()) {
                            do {
                                arrayList2.add(new CloudContragentMapper().mapFromCursor(execQuery));
                            } while (execQuery.moveToNext());
                        }
                    } finally {
                        // Closing in finally releases the cursor even when mapping a row throws;
                        // that exception then reaches the outer catch and is forwarded.
                        contragent.closeCursor(execQuery);
                    }
                    arrayList = arrayList2;
                } catch (Exception e) {
                    e.printStackTrace();
                    if (singleEmitter.isDisposed()) {
                        return;
                    }
                    singleEmitter.onError(e);
                    return;
                }
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onSuccess(arrayList);
                return;
            default:
                boolean filter2 = this.filterFlag;
                int group2 = this.groupId;
                boolean extra2 = this.extraFlag;
                StoreRepository storeRepository = (StoreRepository) this.repository;
                storeRepository.getClass();
                ArrayList arrayList3 = null;
                try {
                    // The argument order differs from the fields: group id first, then the filter
                    // and extra flags, with a fixed true last.
                    arrayList3 = storeRepository.getStores(group2, filter2, extra2, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (singleEmitter.isDisposed()) {
                        return;
                    }
                    singleEmitter.onError(e);
                    return;
                }
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onSuccess(arrayList3);
                return;
        }
    }
}

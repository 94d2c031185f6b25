/*
 * Supplies store data for screens: the display name of the currently selected store, and filtered,
 * sorted store lists. Both paths go through the wrapped Store model, which holds shared state: its
 * name, sorter, filter and database helper. getStores builds SQL from that state, and readStores
 * maps the resulting rows into objects.
 */
package com.renvotec.app.data.repos;

import android.database.Cursor;
import android.text.TextUtils;

import com.renvotec.app.R;
import com.renvotec.app.data.database.orm.tables.CloudStoreTable;
import com.renvotec.app.data.models.Store;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.repos.mappers.CloudStoreMapper;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;

public class StoreRepository extends BaseRepository {

    public final Store store;

    public StoreRepository(Store store) {
        this.store = store;
    }

    /**
     * Starts from the default action bar title. It replaces the title only when the selected id is
     * the special value, or when the loaded store has a non-empty name. For example, a store whose
     * name is empty keeps the default title.
     */
    public final String getStoreName() {
        int storeId = AppPrefs.getSelectedStore().getValue();
        String storeName = ResUtils.getString(R.string.mainActionBarTitle);
        // -3 is a special id that is not loaded from the database
        if (storeId == -3) {
            storeName = ResUtils.getString(R.string.create_table);
        } else {
            // Loads the selected store into the shared model, overwriting its fields, so that its
            // name can be read on the next line.
            store.getData(storeId);
            if (!TextUtils.isEmpty(store.name)) {
                storeName = store.name;
            }
        }
        return storeName;
    }

    /**
     * The sort columns come from the model's sorter and the filter from its current filter, so
     * both must be set before this call. The mapped rows are copied into a fresh list.
     */
    public final ArrayList getStores(int parentId, boolean includeAll, boolean needShowSubStores, boolean loadTovarQuantity) {
        String sortColumns = store.sorter.getSortColumns();
        String storeListSql = new CloudStoreTable().getStoreListSql(includeAll, parentId, needShowSubStores, store.filter, sortColumns, loadTovarQuantity);
        Cursor cursor = store.dbHelper.execQuery(storeListSql, null);
        return new ArrayList<>(readStores(cursor, true, false));
    }

    /**
     * Passes withDetails to the mapper for each row. The cursor is closed through the store model
     * even when mapping fails.
     */
    public ArrayList readStores(Cursor cursor, boolean withDetails, boolean withChildren) {
        ArrayList stores = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    stores.add(new CloudStoreMapper().createFromCursor(cursor, withDetails));
                } while (cursor.moveToNext());
            }
        } finally {
            store.closeCursor(cursor);
        }
        return stores;
    }
}

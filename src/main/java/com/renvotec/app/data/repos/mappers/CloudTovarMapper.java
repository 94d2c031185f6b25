/*
 * Adds the cloud id column to products mapped by TovarMapper, and fills existing cloud products
 * from a row plus a stock record. Each of the three overridden mapping methods calls the base
 * mapping first and then casts the result to CloudTovar, so the base must return CloudTovar
 * instances. mapTovarFromCursor goes through this class's mapTovarWithCustomValues, so the cloud
 * id is read there and once more before it returns. fillFromCursor loads stock for the given ids
 * before reading columns, then chooses between row values and stock values by storeId.
 */
package com.renvotec.app.data.repos.mappers;

import android.database.Cursor;

import com.renvotec.app.data.database.orm.tables.CloudTovarTable;
import com.renvotec.app.data.database.orm.tables.TovarTable;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.Stock;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.utils.DbUtils;

import java.util.List;

public class CloudTovarMapper<T extends CloudTovar> extends TovarMapper<T> {

    @Override
    public final Tovar mapTovar(Cursor c, boolean withImages) {
        Tovar tovar = super.mapTovar(c, withImages);
        ((CloudTovar)tovar).cloudId = DbUtils.getStringColumn(c, CloudTovarTable.getCloudIdColumn());
        return tovar;
    }

    @Override
    public final Tovar mapTovarWithCustomValues(List tovarCustomList, Cursor c, boolean withImages) {
        Tovar result = super.mapTovarWithCustomValues(tovarCustomList, c, withImages);
        ((CloudTovar)result).cloudId = DbUtils.getStringColumn(c, CloudTovarTable.getCloudIdColumn());
        return result;
    }

    @Override
    public final Tovar mapTovarFromCursor(List tovarCustomList, Cursor c, boolean withImages) {
        // This calls the override in this class, not the base method, so the result already
        // carries a cloud id.
        Tovar tmpTovar = mapTovarWithCustomValues(tovarCustomList, c, withImages);
        ((CloudTovar)tmpTovar).cloudId = DbUtils.getStringColumn(c, CloudTovarTable.getCloudIdColumn());
        return tmpTovar;
    }

    /**
     * storeId and queryStoreId are passed to loadByStoreAndTovar as given. A storeId of -3 skips the
     * loaded stock for both quantity fields.
     */
    public final void fillFromCursor(Tovar tovar, int storeId, int queryStoreId, Cursor cursor) {
        CloudTovar cloudTovar = (CloudTovar)tovar;
        Stock tovarStock = new Stock();
        // The local-object flag is copied before loadByStoreAndTovar runs, so the load sees the tovar's
        // own flag.
        tovarStock.setLocalObject(cloudTovar.isLocalObject());
        // Stock is loaded on every call, before any column is read, so the store checks below can
        // take values from it.
        tovarStock.loadByStoreAndTovar(storeId, queryStoreId);

        cloudTovar.name = DbUtils.getStringColumn(cursor, TovarTable.getNameColumn());
        cloudTovar.barcode = DbUtils.getStringColumn(cursor, TovarTable.getBarcodeColumn());
        cloudTovar.photoPath = DbUtils.getStringColumn(cursor, TovarTable.getImageColumn());
        cloudTovar.measure = DbUtils.getStringColumn(cursor, TovarTable.getMeasureColumn());
        cloudTovar.quantity = DbUtils.getDoubleColumn(cursor, TovarTable.getQuantityColumn());
        cloudTovar.groupId = DbUtils.getIntColumn(cursor, TovarTable.getGroupIdColumn());
        cloudTovar.priceIn = DbUtils.getDoubleColumn(cursor, TovarTable.getPriceInColumn());
        cloudTovar.priceOut = DbUtils.getDoubleColumn(cursor, TovarTable.getPriceOutColumn());
        cloudTovar.description = DbUtils.getStringColumn(cursor, TovarTable.getDescriptionColumn());
        // quantity must be read before this line, because the -3 case keeps that value as the
        // stock quantity.
        cloudTovar.quantity = (storeId == -3)
                ? cloudTovar.quantity
                : tovarStock.quantity;
        // With storeId -3 the row's minimum quantity column is used; any other storeId, e.g. 7,
        // takes tovarStock.minQuantity.
        cloudTovar.minQuantity = (storeId == -3)
                ? DbUtils.getDoubleColumn(cursor, TovarTable.getMinQuantityColumn())
                : tovarStock.minQuantity;

        cloudTovar.cloudId = DbUtils.getStringColumn(cursor, CloudTovarTable.getCloudIdColumn());
    }
}

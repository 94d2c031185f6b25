package com.renvotec.app.data.repos.mappers;

import android.database.Cursor;

import com.renvotec.app.data.database.orm.tables.CloudTovarTable;
import com.renvotec.app.data.database.orm.tables.TovarTable;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.Stock;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.utils.DbUtils;

import java.util.List;

/**
 * Tovar mapping that adds the cloud id on every path. The base mapper's result must be a
 * CloudTovar, or the casts throw.
 */
public class CloudTovarMapper<T extends CloudTovar> extends TovarMapper<T> {

    @Override
    public final Tovar mapTovar(Cursor c, boolean withImages) {
        // The base mapping runs first, and the cloud id is then read from the same cursor row.
        Tovar tovar = super.mapTovar(c, withImages);
        ((CloudTovar)tovar).setCloudId(DbUtils.getStringColumn(c, CloudTovarTable.getCloudIdColumn()));
        return tovar;
    }

    @Override
    public final Tovar mapTovarWithCustomValues(List tovarCustomList, Cursor c, boolean withImages) {
        Tovar result = super.mapTovarWithCustomValues(tovarCustomList, c, withImages);
        ((CloudTovar)result).setCloudId(DbUtils.getStringColumn(c, CloudTovarTable.getCloudIdColumn()));
        return result;
    }

    @Override
    public final Tovar mapTovarFromCursor(List tovarCustomList, Cursor c, boolean withImages) {
        // This calls the override above, which has already set the cloud id. Setting it again
        // writes the same value from the same row.
        Tovar tmpTovar = mapTovarWithCustomValues(tovarCustomList, c, withImages);
        ((CloudTovar)tmpTovar).setCloudId(DbUtils.getStringColumn(c, CloudTovarTable.getCloudIdColumn()));
        return tmpTovar;
    }

    /**
     * storeId and queryStoreId are passed to loadTovarStock as given. A storeId of -3 skips the
     * loaded stock for both quantity fields.
     */
    public final void fillFromCursor(Tovar tovar, int storeId, int queryStoreId, Cursor cursor) {
        CloudTovar cloudTovar = (CloudTovar)tovar;
        Stock tovarStock = new Stock();
        // The local-object flag is copied before loadTovarStock runs, so the load sees the tovar's
        // own flag.
        tovarStock.setLocalObject(cloudTovar.isLocalObject());
        tovarStock.loadTovarStock(storeId, queryStoreId);

        cloudTovar.setTovarName(DbUtils.getStringColumn(cursor, TovarTable.getNameColumn()));
        cloudTovar.setBarCode(DbUtils.getStringColumn(cursor, TovarTable.getBarcodeColumn()));
        cloudTovar.setImageFile(DbUtils.getStringColumn(cursor, TovarTable.getImageColumn()));
        cloudTovar.setMeasure(DbUtils.getStringColumn(cursor, TovarTable.getMeasureColumn()));
        cloudTovar.setQuantity(DbUtils.getDoubleColumn(cursor, TovarTable.getQuantityColumn()));
        cloudTovar.setGroupId(DbUtils.getIntColumn(cursor, TovarTable.getGroupIdColumn()));
        cloudTovar.setPriceIn(DbUtils.getDoubleColumn(cursor, TovarTable.getPriceInColumn()));
        cloudTovar.setPriceOut(DbUtils.getDoubleColumn(cursor, TovarTable.getPriceOutColumn()));
        cloudTovar.setDescription(DbUtils.getStringColumn(cursor, TovarTable.getDescriptionColumn()));
        // setQuantity must run before this line, because the -3 case copies getQuantity() into the
        // stock quantity.
        cloudTovar.setStockQuantity((storeId == -3)
                ? cloudTovar.getQuantity()
                : tovarStock.getQuantity());
        // With storeId -3 the minimum comes from the row; otherwise it comes from the loaded
        // stock.
        cloudTovar.setMinQuantity((storeId == -3)
                ? DbUtils.getDoubleColumn(cursor, TovarTable.getMinQuantityColumn())
                : tovarStock.getMinQuantity());

        cloudTovar.setCloudId(DbUtils.getStringColumn(cursor, CloudTovarTable.getCloudIdColumn()));
    }
}

/*
 * Holds the column bound computed by TovarLoader.initColumns and tells whether the group and sort
 * columns, which are read as prices, fall below it.
 */
package com.renvotec.app.data.models.imports.stock;

import com.renvotec.app.data.models.exports.impl.StockColumnsIndexes;

public class ImportStockColumnsIndexes {
    public int index;

    public final boolean isBarcodeEnabled() {
        return this.index > StockColumnsIndexes.getGroupColumnIndex() && StockColumnsIndexes.hasGroupColumn();
    }

    public final boolean isArticleEnabled() {
        return this.index > StockColumnsIndexes.getSortColumnIndex() && StockColumnsIndexes.hasSortColumn();
    }
}

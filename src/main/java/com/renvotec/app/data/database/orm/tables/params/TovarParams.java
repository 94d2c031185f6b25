/*
 * Adds stock, group, store, product-filter and group-stock switches to the paging fields. The
 * product-list and group-list parameter classes share these fields.
 */
package com.renvotec.app.data.database.orm.tables.params;

import com.renvotec.app.data.models.filters.TovarFilter;

public class TovarParams extends BaseParams {
    public boolean useStock = false;
    public boolean useGroup = false;
    public int groupId = -1;
    public int storeId = -3;
    public TovarFilter filter = new TovarFilter();
    public boolean hasGroupStockSettings = false;
}

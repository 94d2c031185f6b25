/*
 * Group-list query options reuse every product parameter field unchanged. The Builder exposes only
 * the stock, group, store, filter, group-stock and filter-switch setters, so paging and sorting
 * keep their BaseParams defaults.
 */
package com.renvotec.app.data.database.orm.tables.params;

import com.renvotec.app.data.models.filters.TovarFilter;

public class GroupListParams extends TovarParams {
    /**
     * Creates a new params object each time. build returns that same object, not a copy.
     */
    public static Builder builder() {
        return new GroupListParams().new Builder();
    }

    public class Builder{
        public Builder setUseStock(boolean val) { useStock = val; return Builder.this;}
        public Builder setUseGroup(boolean val) { useGroup = val; return Builder.this;}
        public Builder setGroupId(int val) { groupId = val; return Builder.this;}
        public Builder setStoreId(int val) { storeId = val; return Builder.this;}
        public Builder setFilter(TovarFilter val){filter = val; return Builder.this;}
        public Builder setHasGroupStockSettings(boolean val){hasGroupStockSettings = val; return Builder.this;}
        public Builder setUseFilter(boolean val){useFilter = val; return Builder.this;}

        public GroupListParams build(){
            return GroupListParams.this;
        }
    }
}

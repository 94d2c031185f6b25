/*
 * Collects the options for a product-list query. It adds price settings, document type, custom
 * columns, an optional set of product ids, and group-path, store and zero-quantity switches to the
 * shared product and paging fields. The Builder writes into the params object that build returns,
 * and getTovarIdsSql turns the chosen ids into a comma-separated list for a query.
 */
package com.renvotec.app.data.database.orm.tables.params;

import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.models.filters.TovarFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class TovarListParams extends TovarParams {
    public boolean usePriceSettings = false;
    public int docType = -1;
    public List<TovarCustomColumn> tovarCustomColumns = new ArrayList<>();
    /**
     * Null means no id restriction, and getTovarIdsSql then returns an empty string. A list holds
     * the ids to select.
     */
    public List<Integer> tovarId = null;
    public boolean useGroupPath = false;
    public boolean useStore = false;
    /**
     * This is the only switch here that defaults to true, so a caller must turn it off explicitly.
     */
    public boolean checkHideNullQuantityTovars = true;
    public static Builder builder() {
        return new TovarListParams().new Builder();
    }

    public class Builder{
        public Builder setUsePriceSettings(boolean val) { usePriceSettings = val; return Builder.this;}
        public Builder setUseStock(boolean val) { useStock = val; return Builder.this;}
        public Builder setUseGroup(boolean val) { useGroup = val; return Builder.this;}
        public Builder setGroupId(int val) { groupId = val; return Builder.this;}
        public Builder setStoreId(int val) { storeId = val; return Builder.this;}
        public Builder setFilter(TovarFilter val) {filter = val; return Builder.this;}
        public Builder setUseFilter(boolean val){useFilter = val; return Builder.this;}
        public Builder setDocType(int val) { docType = val; return Builder.this;}
        public Builder setUseOffset(boolean val) { useOffset = val; return Builder.this;}
        public Builder setUseLimit(boolean val) { useLimit = val; return Builder.this;}
        public Builder setOffsetValue(int val) { offsetValue = val; return Builder.this;}
        public Builder setLimitValue(int val) { limitValue = val; return Builder.this;}
        public Builder setUseGroupPath(boolean val) { useGroupPath = val; return Builder.this;}
        public Builder setUseStore(boolean val) { useStore = val; return Builder.this;}
        /**
         * Stores the caller's list reference directly, unlike setTovarIds, which copies its
         * argument.
         */
        public Builder setTovarCustomColumns(List<TovarCustomColumn> tovarCustomColumns) { TovarListParams.this.tovarCustomColumns = tovarCustomColumns; return Builder.this;}
        public Builder setSortColumns(String sortColumns) { TovarListParams.this.sortColumns = sortColumns; return Builder.this;}
        /**
         * Copies the given list, so later changes to the caller's list do not affect these params.
         * Null clears the restriction.
         */
        public Builder setTovarIds(List<Integer> tovarIds) { tovarId = tovarIds != null ? new ArrayList<>(tovarIds) : null; return Builder.this;}
        /**
         * Replaces any earlier ids with a one-element list from Collections.singletonList, which
         * cannot be modified afterwards.
         */
        public Builder setTovarId(int tovarId) { TovarListParams.this.tovarId = Collections.singletonList(tovarId); return Builder.this;}

        public TovarListParams build(){
            return TovarListParams.this;
        }
    }

    /**
     * Joins the ids with commas and no spaces, for example [3, 8, 9] gives 3,8,9. Both a null list
     * and an empty list give an empty string.
     */
    public String getTovarIdsSql() {
        if (tovarId == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        Iterator<Integer> iter = tovarId.iterator();
        while (iter.hasNext()) {
            result.append(iter.next());
            // The comma is added only when another id follows, so the result has no trailing
            // separator.
            if (iter.hasNext()) {
                result.append(",");
            }
        }
        return result.toString();
    }
}

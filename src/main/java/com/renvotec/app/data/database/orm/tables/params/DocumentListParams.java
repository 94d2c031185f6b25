/*
 * Collects the options for a document-list query: a store id (default -3), a document filter and a
 * type filter string, plus the shared paging, filter switch and sort fields. Its Builder sets
 * fields directly on the params object that build returns.
 */
package com.renvotec.app.data.database.orm.tables.params;

import com.renvotec.app.data.models.filters.DocumentFilter;

public class DocumentListParams extends BaseParams{
    public int storeId = -3;
    public DocumentFilter filter = new DocumentFilter();
    /**
     * Unlike the other fields it has no initializer, so it stays null unless setTypeFilter is
     * called.
     */
    public String typeFilter;

    /**
     * Starts from fresh defaults on each call. The builder and the returned params share the same
     * instance.
     */
    public static Builder builder() {
        return new DocumentListParams().new Builder();
    }

    public class Builder{
        public Builder setStoreId(int val) { storeId = val; return Builder.this;}
        public Builder setFilter(DocumentFilter val){filter = val; return Builder.this;}
        public Builder setTypeFilter(String val) { typeFilter = val; return Builder.this;}
        public Builder setUseOffset(boolean val) { useOffset = val; return Builder.this;}
        public Builder setUseLimit(boolean val) { useLimit = val; return Builder.this;}
        public Builder setOffsetValue(int val) { offsetValue = val; return Builder.this;}
        public Builder setLimitValue(int val) { limitValue = val; return Builder.this;}
        public Builder setUseFilter(boolean val) { useFilter = val; return Builder.this;}
        public Builder setSortColumns(String sortColumns) { DocumentListParams.this.sortColumns = sortColumns; return Builder.this;}

        public DocumentListParams build(){
            return DocumentListParams.this;
        }
    }
}

/*
 * Collects the options for a document-line query: which line, document and document type to use,
 * plus store, product filter, group-path and custom-column switches, on top of the shared paging
 * and sort fields. The line, document and type ids start at -1 until a builder call sets them. A
 * Builder instance writes straight into its params object, and build hands back that same object.
 */
package com.renvotec.app.data.database.orm.tables.params;

import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.models.filters.TovarFilter;

import java.util.ArrayList;
import java.util.List;

public class DocLineParams extends BaseParams {
    public int docLineId = -1;
    public int docId = -1;
    public int docType = -1;
    public boolean useStore = false;
    public TovarFilter filter = new TovarFilter();
    public boolean useGroupPath = false;
    public List<TovarCustomColumn> tovarCustomColumns = new ArrayList<>();

    /**
     * Each call creates a new params object. The inner Builder is bound to it, and every setter
     * assigns one field and returns the builder for chaining.
     */
    public static Builder builder() {
        return new DocLineParams().new Builder();
    }

    public class Builder{
        public Builder setDocLineId(int val) { docLineId = val; return Builder.this;}
        public Builder setDocId(int val){ docId = val; return Builder.this;}
        public Builder setUseStore(boolean val){ useStore = val; return Builder.this;}
        public Builder setFilter(TovarFilter val){filter = val; return Builder.this;}
        public Builder setUseFilter(boolean val){useFilter = val; return Builder.this;}
        public Builder setDocType(int val) { docType = val; return Builder.this;}
        public Builder setUseOffset(boolean val) { useOffset = val; return Builder.this;}
        public Builder setUseLimit(boolean val) { useLimit = val; return Builder.this;}
        public Builder setOffsetValue(int val) { offsetValue = val; return Builder.this;}
        public Builder setLimitValue(int val) { limitValue = val; return Builder.this;}
        public Builder setUseGroupPath(boolean val) { useGroupPath = val; return Builder.this;}
        /**
         * The list reference is stored as given and replaces the default empty list. Later changes
         * to the caller's list therefore show up here, and passing null leaves the field null.
         */
        public Builder setTovarCustomColumns(List<TovarCustomColumn> tovarCustomColumns) { DocLineParams.this.tovarCustomColumns = tovarCustomColumns; return Builder.this;}
        public Builder setSortColumns(String sortColumns) { DocLineParams.this.sortColumns = sortColumns; return Builder.this;}

        /**
         * Returns the object the setters changed, not a copy, so calling build twice on one
         * builder gives one shared instance.
         */
        public DocLineParams build(){
            return DocLineParams.this;
        }
    }
}

/*
 * Model of a user-defined column: its name, its type as text, which document kinds use it, an
 * Excel column name and a sort position. It also carries the inherited cloud and local ids. The
 * second constructor copies a CloudCustomColumn into these fields; the no-argument constructor
 * leaves them at Java defaults.
 */
package com.renvotec.app.data.models.firebase;

import com.renvotec.app.data.models.CloudCustomColumn;

public class CustomColumn extends FirebaseObject{
    private String name;
    /**
     * Holds the name() string of the cloud column's type constant rather than the enum itself.
     */
    private String type;
    /**
     * Four independent flags, one per document kind, so a single column can apply to several kinds
     * at once.
     */
    private boolean useInnerDoc;
    private boolean useOuterDoc;
    private boolean useInventDoc;
    private boolean useMoveDoc;
    private String excelColumnName;
    /**
     * Copied from sortOrder; it defaults to 0 when built with the no-argument constructor.
     */
    private int sort;

    public CustomColumn() {
        super();
    }

    /**
     * Copies field by field: columnId becomes localId, cloudId is copied directly and hadEmptyId
     * is carried over. A null argument, or a null columnType, throws NullPointerException.
     */
    public CustomColumn(CloudCustomColumn customColumn) {
        name = customColumn.columnName;
        type = customColumn.columnType.name();
        useInnerDoc = customColumn.innerDoc;
        useOuterDoc = customColumn.outerDoc;
        useInventDoc = customColumn.inventDoc;
        useMoveDoc = customColumn.moveDoc;
        excelColumnName = customColumn.excelName;
        sort = customColumn.sortOrder;
        cloudId = customColumn.cloudId;
        localId = customColumn.columnId;
        setHadEmptyId(customColumn.isHadEmptyId());
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isUseInnerDoc() {
        return useInnerDoc;
    }

    public boolean isUseOuterDoc() {
        return useOuterDoc;
    }

    public boolean isUseInventDoc() {
        return useInventDoc;
    }

    public boolean isUseMoveDoc() {
        return useMoveDoc;
    }

    public String getExcelColumnName() {
        return excelColumnName;
    }

    public int getSort() {
        return sort;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUseInnerDoc(boolean useInnerDoc) {
        this.useInnerDoc = useInnerDoc;
    }

    public void setUseOuterDoc(boolean useOuterDoc) {
        this.useOuterDoc = useOuterDoc;
    }

    public void setUseInventDoc(boolean useInventDoc) {
        this.useInventDoc = useInventDoc;
    }

    public void setUseMoveDoc(boolean useMoveDoc) {
        this.useMoveDoc = useMoveDoc;
    }

    public void setExcelColumnName(String excelColumnName) {
        this.excelColumnName = excelColumnName;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}

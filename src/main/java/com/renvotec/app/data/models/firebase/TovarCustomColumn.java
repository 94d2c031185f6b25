/*
 * Holds a product custom column in the cloud shape, built empty for filling or copied from a local
 * CloudTovarCustomColumn.
 */
package com.renvotec.app.data.models.firebase;

import com.renvotec.app.data.models.CloudTovarCustomColumn;
import com.renvotec.app.utils.JsonConverter;

/**
 * Cloud form of a product custom column. type holds the CustomColumnType constant's name and
 * jsonParamsString the column's parameters as JSON.
 */
public class TovarCustomColumn extends FirebaseObject {
    private String name;
    private String type;
    private String excelColumnName;
    /**
     * sort is an int taken unchanged from sortOrder.
     */
    private int sort;
    private String jsonParamsString;

    public TovarCustomColumn() {
        super();
    }

    public TovarCustomColumn(CloudTovarCustomColumn column) {
        super();
        cloudId = column.cloudId;
        localId = column.columnId;
        name = column.columnName;
        // Stores the constant's name, so renaming a CustomColumnType constant changes the stored
        // value. A null columnType throws here.
        type = column.columnType.name();
        excelColumnName = column.excelName;
        sort = column.sortOrder;
        // Null params stay null rather than becoming a JSON string. Otherwise JsonConverter
        // serializes them once, here.
        jsonParamsString = column.jsonParams != null ? JsonConverter.INSTANCE.toJson(column.jsonParams) : null;
        setHadEmptyId(column.isHadEmptyId());
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getExcelColumnName() {
        return excelColumnName;
    }

    public int getSort() {
        return sort;
    }

    /**
     * Hands back the raw JSON text, and parsing it is left to the reader.
     */
    public String getJsonParamsString() {
        return jsonParamsString;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setExcelColumnName(String excelColumnName) {
        this.excelColumnName = excelColumnName;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setJsonParamsString(String jsonParamsString) {
        this.jsonParamsString = jsonParamsString;
    }
}

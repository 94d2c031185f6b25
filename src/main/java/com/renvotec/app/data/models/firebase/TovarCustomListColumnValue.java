/*
 * Converts a local CloudTovarCustomListColumnValue, one entry of a list-type custom column, into
 * its cloud-side form. The entry's name becomes value, color and sort are copied, and the owning
 * column's local id is swapped for its cloud id through a SQL lookup.
 */
package com.renvotec.app.data.models.firebase;

import android.graphics.Color;

import com.renvotec.app.data.database.orm.tables.CloudTovarCustomColumnTable;
import com.renvotec.app.data.models.CloudTovarCustomColumn;
import com.renvotec.app.data.models.CloudTovarCustomListColumnValue;
import com.renvotec.app.utils.DbUtils;

public class TovarCustomListColumnValue extends FirebaseObject {
    private String value;
    private int sort;
    private String listId;
    /**
     * White applies only to objects made by the no-argument constructor; the converting
     * constructor always overwrites it with the source color.
     */
    private int color = Color.WHITE;

    public TovarCustomListColumnValue() {

    }

    public TovarCustomListColumnValue(CloudTovarCustomListColumnValue listValue) {
        this.cloudId = listValue.cloudId;
        new CloudTovarCustomColumn();
        // listId receives the cloud id of the column the entry belongs to, looked up from the
        // entry's local columnId.
        this.listId = DbUtils.getStringValue(CloudTovarCustomColumnTable.getCloudIdSql(listValue.columnId),
                CloudTovarCustomColumnTable.getCloudIdColumn());
        this.value = listValue.name;
        this.color = listValue.color;
        this.sort = listValue.sort;
        this.localId = listValue.id;
        this.setHadEmptyId(listValue.isHadEmptyId());
    }

    public int getColor() {
        return color;
    }

    public String getListId() {
        return listId;
    }

    public int getSort() {
        return sort;
    }

    public String getValue() {
        return value;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

/*
 * Builds the cloud-side form of a custom column value from a local CloudTovarCustomColumnValue.
 * Local integer ids for the product and the column become cloud id strings through SQL lookups,
 * and the local ids are kept in their own fields. For list-type columns, the stored value holds a
 * list entry's local id and is swapped for that entry's cloud id. When the source carries its
 * column, a converted TovarCustomColumn is attached as well.
 */
package com.renvotec.app.data.models.firebase;

import android.text.TextUtils;

import com.renvotec.app.data.database.orm.tables.CloudTovarCustomColumnTable;
import com.renvotec.app.data.database.orm.tables.CloudTovarTable;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.CloudTovarCustomColumn;
import com.renvotec.app.data.models.CloudTovarCustomColumnValue;
import com.renvotec.app.data.models.CloudTovarCustomListColumnValue;
import com.renvotec.app.utils.DbUtils;

public class TovarCustomColumnValue extends FirebaseObject {
    private String value;
    private String tovarId;
    private int tovarLocalId;
    private String tovarCustomColumnId;
    private TovarCustomColumn customColumn;
    private int columnLocalId;

    public TovarCustomColumnValue() {

    }

    public TovarCustomColumnValue(CloudTovarCustomColumnValue value) {
        this.cloudId = value.cloudId;
        new CloudTovar();
        // Resolves the product's local id to a cloud id string by running CloudTovarTable's
        // cloud-id query and reading its cloud-id column; the local id itself is kept in
        // tovarLocalId.
        this.tovarId = DbUtils.getStringValue(CloudTovarTable.getCloudIdSql(value.tovarId),
                CloudTovarTable.getCloudIdColumn());
        this.tovarLocalId = value.tovarId;
        new CloudTovarCustomColumn();
        this.tovarCustomColumnId = DbUtils.getStringValue(CloudTovarCustomColumnTable.getCloudIdSql(value.tovarColumnId),
                CloudTovarCustomColumnTable.getCloudIdColumn());
        this.localId = value.valueId;
        this.columnLocalId = value.tovarColumnId;
        this.setHadEmptyId(value.isHadEmptyId());
        // The raw value is stored first, so it stays unchanged for non-list columns, empty values,
        // unparsable text and ids of zero or below.
        this.setValue(value.value);
        com.renvotec.app.data.models.customcolumns.TovarCustomColumn column =
                (com.renvotec.app.data.models.customcolumns.TovarCustomColumn) value.column;
        // list columns hold the local id of the list value; replace it with that value's cloud id
        if (column != null && column.columnType.isList() && !TextUtils.isEmpty(value.value)) {
            int listValueId;
            try {
                // Example: "12" parses to 12, getData(12) loads that list entry, and its cloudId
                // replaces "12". "abc" fails to parse, becomes -1, and "abc" stays as the value.
                listValueId = Integer.parseInt(value.value);
            } catch (Exception e) {
                e.printStackTrace();
                listValueId = -1;
            }
            if (listValueId > 0) {
                CloudTovarCustomListColumnValue cloudTovarCustomListColumnValue = new CloudTovarCustomListColumnValue();
                cloudTovarCustomListColumnValue.getData(listValueId);
                this.setValue(cloudTovarCustomListColumnValue.cloudId);
            }
        }
        // value.column is cast here to CloudTovarCustomColumn and above to the customcolumns
        // TovarCustomColumn, so a non-null column must be an instance of both types or a
        // ClassCastException is thrown.
        if (value.column != null) {
            this.setCustomColumn(new TovarCustomColumn((CloudTovarCustomColumn) value.column));
        }
    }

    public int getColumnLocalId() {
        return columnLocalId;
    }

    public TovarCustomColumn getCustomColumn() {
        return customColumn;
    }

    public String getTovarCustomColumnId() {
        return tovarCustomColumnId;
    }

    public String getTovarId() {
        return tovarId;
    }

    public int getTovarLocalId() {
        return tovarLocalId;
    }

    public String getValue() {
        return value;
    }

    public void setColumnLocalId(int columnLocalId) {
        this.columnLocalId = columnLocalId;
    }

    public void setCustomColumn(TovarCustomColumn customColumn) {
        this.customColumn = customColumn;
    }

    public void setTovarCustomColumnId(String tovarCustomColumnId) {
        this.tovarCustomColumnId = tovarCustomColumnId;
    }

    public void setTovarId(String tovarId) {
        this.tovarId = tovarId;
    }

    public void setTovarLocalId(int tovarLocalId) {
        this.tovarLocalId = tovarLocalId;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

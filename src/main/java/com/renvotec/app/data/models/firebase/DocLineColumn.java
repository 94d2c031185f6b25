/*
 * Pairs one custom-column value with its column definition for a document line, built from a
 * CloudDocLineColumn.
 */
package com.renvotec.app.data.models.firebase;

import com.renvotec.app.data.models.CloudDocLineColumn;

public class DocLineColumn extends FirebaseObject{
    private String value;
    private CustomColumn customColumn;

    public DocLineColumn() {
        super();
    }

    /**
     * valueId becomes localId and the nested column is converted into a new CustomColumn. No cloud
     * id is copied here, so cloudId stays null.
     */
    public DocLineColumn(CloudDocLineColumn docLineColumn) {
        setValue(docLineColumn.value);
        localId = docLineColumn.valueId;
        customColumn = new CustomColumn(docLineColumn.customColumn);
    }

    public String getValue() {
        return value;
    }

    public CustomColumn getCustomColumn() {
        return customColumn;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setCustomColumn(CustomColumn customColumn) {
        this.customColumn = customColumn;
    }
}

/*
 * Document line column value that stores whatever setValue receives in cloudId and returns that
 * same string as its display value.
 */
package com.renvotec.app.data.models;

import com.renvotec.app.data.models.customcolumns.values.DocLineColumn;

public class CloudDocLineColumn extends DocLineColumn {
    public CloudCustomColumn customColumn;
    public String cloudId;

    @Override
    public final void setValue(String value) {
        cloudId = value;
    }

    @Override
    public final String getDisplayValue() {
        return cloudId;
    }
}

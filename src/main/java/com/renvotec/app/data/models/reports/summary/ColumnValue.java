/*
 * Formula item naming a report column whose row value is put into a summary formula.
 */
package com.renvotec.app.data.models.reports.summary;

public class ColumnValue implements FormulaItem {
    public final String value;

    public ColumnValue(String value) {
        this.value = value;
    }
}

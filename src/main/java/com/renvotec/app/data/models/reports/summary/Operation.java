/*
 * Formula item holding operator text that is copied unchanged into the summary formula.
 */
package com.renvotec.app.data.models.reports.summary;

public class Operation implements FormulaItem {
    public final String symbol;

    public Operation(String symbol) {
        this.symbol = symbol;
    }
}

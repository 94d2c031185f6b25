/*
 * Formula item whose value is always the constant 100, written into formulas as text.
 */
package com.renvotec.app.data.models.reports.summary;

public class ConstantValue implements FormulaItem {
    public final double value;

    public ConstantValue() {
        this.value = 100;
    }
}

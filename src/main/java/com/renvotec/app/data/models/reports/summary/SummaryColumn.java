/*
 * Computes one summary-row cell, either from a formula built out of FormulaItem pieces or as a
 * running sum of one column. A Builder is bound to a single column instance: items added through
 * it go into that column's list, and build returns that same object. When there are items,
 * calculate turns them into text and evaluates it with mXparser. With no items, it adds the passed
 * value to the column's current cell.
 */
package com.renvotec.app.data.models.reports.summary;

import com.renvotec.app.data.models.reports.execution.Report;

import java.util.ArrayList;

import org.mariuszgromada.math.mxparser.Expression;

public class SummaryColumn {
    /**
     * Items in the order they are concatenated; this order sets the formula text and its
     * precedence.
     */
    public final ArrayList<FormulaItem> items = new ArrayList<>();
    public String name;
    public boolean rounded = false;

    public static Builder newBuilder() {
        // Creates the column first and then its inner Builder, so every builder call writes
        // straight into this instance.
        return new SummaryColumn().new Builder();
    }

    public class Builder {
        public final Builder addItem(FormulaItem item) {
            items.add(item);
            return this;
        }

        public final Builder setName(String name) {
            SummaryColumn.this.name = name;
            return this;
        }

        public final Builder setRounded(boolean rounded) {
            SummaryColumn.this.rounded = rounded;
            return this;
        }

        public final SummaryColumn build() {
            // Returns the instance already being filled, not a copy, so later builder calls still
            // change it.
            return SummaryColumn.this;
        }
    }

    /**
     * The formula branch ignores colIndex and value. The sum branch uses only values[colIndex]
     * plus value, with a null cell read as 0. Example: a null cell and value 5 give 5.0.
     */
    public final double calculate(Report report, int colIndex, Double[] values, double value) {
        if (items.size() > 0) {
            // build the formula text from the items and evaluate it
            String expressionStr = "";
            for (FormulaItem item : items) {
                String symbolStr;

                if (item instanceof ColumnValue) {
                    ColumnValue columnValue = (ColumnValue) item;
                    // A column name is mapped to its index through the report strategy, and that
                    // index is used to read values.
                    int colIdx = report.strategy.getColumnIndex(columnValue.value);
                    Double val = values[colIdx];
                    if (val == null) {
                        val = 0.0d;
                    }
                    // Example: cell 0.25, then Operation "*", then ConstantValue gives the text
                    // "0.25*100.0", which evaluates to 25.0.
                    symbolStr = String.valueOf(val);
                } else if (item instanceof Operation) {
                    symbolStr = ((Operation) item).symbol;
                } else if (item instanceof ConstantValue) {
                    symbolStr = String.valueOf(((ConstantValue) item).value);
                } else {
                    // Items of any other type add nothing to the formula.
                    continue;
                }
                expressionStr = expressionStr.concat(symbolStr);
            }
            Expression expression = new Expression(expressionStr);
            double result = expression.calculate();
            // A formula that cannot be evaluated yields NaN, and this step turns that into 0.
            if (Double.isNaN(result)) {
                result = 0.0d;
            }
            // Math.round returns a long that is widened back to double, so 2.5 becomes 3.0.
            return rounded ? Math.round(result) : result;
        } else {
            Double val = values[colIndex];
            if (val == null) {
                val = 0.0d;
            }
            double result = val + value;
            return rounded ? Math.round(result) : result;
        }
    }
}

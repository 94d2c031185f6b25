/*
 * A single report cell value built on FileWriteValue. It carries the cell text plus flags for
 * column type, header, group, number, decimal, summary and bold. The writer-facing getters read
 * some of these flags: isUnderlined returns bold, isWrapText returns summary, isFixed returns
 * group, isNumeric returns number, and isHighlighted is always false. Values are built through
 * newBuilder2, whose inner Builder sets fields on its one enclosing instance and returns that same
 * instance from build.
 */
package com.renvotec.app.data.models.reports;

import com.renvotec.app.data.beans.ReportColumnType;
import com.renvotec.app.data.models.exports.FileWriteValue;

public class ReportValue extends FileWriteValue {
    public ReportColumnType columnType = ReportColumnType.none;
    public boolean header = false;
    public boolean group = false;
    public boolean number = false;
    public boolean decimal = false;
    public boolean summary = false;
    public boolean bold = false;

    /**
     * Holds the cell text; getText and setText read and write this field.
     */
    public String text2;

    public static Builder newBuilder2() {
        // Each call makes a fresh value. Setting a field through a builder after build still
        // changes the value that build returned.
        return new ReportValue().new Builder();
    }

    @Override
    public final String getText() {
        return text2;
    }

    @Override
    public final boolean isUnderlined() {
        return bold;
    }

    @Override
    public final boolean isWrapText() {
        return summary;
    }

    @Override
    public final boolean isFixed() {
        return group;
    }

    @Override
    public final boolean isHighlighted() {
        return false;
    }

    @Override
    public final boolean isNumeric() {
        return number;
    }

    @Override
    public final void setText(String text) {
        text2 = text;
    }

    @Override
    public final String toString() {
        // Shows the type, text and four of the flags; summary, bold and currency are not included.
        return "reportColumnType = " + columnType + " value = " + text2 + " isHeader = " + header + " isGroup = " + group
                + " isNumber = " + number + " isDecimal = " + decimal;
    }

    public class Builder {
        public Builder setText(String text) {
            ReportValue.this.setText(text);
            return this;
        }

        public Builder setColumnType(ReportColumnType columnType) {
            ReportValue.this.columnType = columnType;
            return this;
        }

        public Builder setHeader(boolean header) {
            ReportValue.this.header = header;
            return this;
        }

        public Builder setGroup(boolean group) {
            ReportValue.this.group = group;
            return this;
        }

        public Builder setNumber(boolean number) {
            ReportValue.this.number = number;
            return this;
        }

        public Builder setDecimal(boolean decimal) {
            ReportValue.this.decimal = decimal;
            return this;
        }

        public Builder setSummary(boolean summary) {
            ReportValue.this.summary = summary;
            return this;
        }

        public Builder setBold(boolean bold) {
            ReportValue.this.bold = bold;
            return this;
        }

        public ReportValue build() {
            // Returns the enclosing instance rather than a copy.
            return ReportValue.this;
        }
    }

    /**
     * The value is an amount of money (shown with the currency).
     */
    public boolean currency = false;
}

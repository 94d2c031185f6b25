package com.renvotec.app.data.models.reports;

import com.renvotec.app.data.beans.ReportColumnType;
import com.renvotec.app.data.models.exports.FileWriteValue;

/**
 * The writer flags map to fields with other names: underlined reads bold, wrap text reads summary,
 * and fixed reads group. Highlighting is always off.
 */
public class ReportValue extends FileWriteValue {
    public ReportColumnType columnType = ReportColumnType.none;
    public boolean header = false;
    public boolean group = false;
    public boolean number = false;
    public boolean decimal = false;
    public boolean summary = false;
    public boolean bold = false;

    public String text2;

    public static Builder newBuilder2() {
        // The Builder is an inner class, so it needs an enclosing ReportValue, and a new one is
        // made here.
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
        // summary and bold are not part of this text.
        return "reportColumnType = " + columnType + " value = " + text2 + " isHeader = " + header + " isGroup = " + group
                + " isNumber = " + number + " isDecimal = " + decimal;
    }

    public class Builder {
    }

}

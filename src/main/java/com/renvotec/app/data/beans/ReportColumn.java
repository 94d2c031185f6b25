/*
 * Holds one column of a configurable report: its kind, whether it is selected and visible, its
 * position, and its titles. getTitle derives the header from the kind: customTitle for custom
 * kinds, a two-line movement-plus-unit label for stock movement columns, and
 * ReportColumnType.toString for everything else.
 */
package com.renvotec.app.data.beans;

import com.renvotec.app.R;
import com.renvotec.app.utils.ResUtils;

public class ReportColumn {
    public boolean selected;
    /**
     * Stored text returned by toString; getTitle never reads it, so the two can differ.
     */
    public String title;
    public int position;
    public ReportColumnType columnType;
    public boolean visible;
    /**
     * Header text used only when columnType is one of the five custom kinds.
     */
    public String customTitle;

    public final String getTitle() {
        // columnType must be set, because switching on a null enum throws NullPointerException.
        switch (columnType) {
            // custom columns carry their own title
            case customCtString:
            case customCtMemo:
            case customCtNumber:
            case customCtDate:
            case customCtBarcode:
                return customTitle;
            // Movement labels put the unit on a second line, e.g. with "Closing" and "Cost" the
            // result is "Closing", a line break, then " (Cost)". Unlike ReportColumnType.toString,
            // this text is not capitalized.
            case opening:
                return ResUtils.getString(R.string.opening) + "\n (" + ResUtils.getString(R.string.quantity) + ")";
            case incoming:
                return ResUtils.getString(R.string.incoming) + "\n (" + ResUtils.getString(R.string.quantity) + ")";
            case transfer:
                return ResUtils.getString(R.string.transfer) + "\n (" + ResUtils.getString(R.string.quantity) + ")";
            case outgoing:
                return ResUtils.getString(R.string.outgoing) + "\n (" + ResUtils.getString(R.string.quantity) + ")";
            case invVariance:
                return ResUtils.getString(R.string.inventory_variance) + "\n (" + ResUtils.getString(R.string.quantity) + ")";
            case closing:
                return ResUtils.getString(R.string.closing) + "\n (" + ResUtils.getString(R.string.quantity) + ")";
            case costOpening:
                return ResUtils.getString(R.string.opening) + "\n (" + ResUtils.getString(R.string.cost) + ")";
            case costIncoming:
                return ResUtils.getString(R.string.incoming) + "\n (" + ResUtils.getString(R.string.cost) + ")";
            case costTransfer:
                return ResUtils.getString(R.string.transfer) + "\n (" + ResUtils.getString(R.string.cost) + ")";
            case costOutgoing:
                return ResUtils.getString(R.string.outgoing) + "\n (" + ResUtils.getString(R.string.cost) + ")";
            case costInvVariance:
                return ResUtils.getString(R.string.inventory_variance) + "\n (" + ResUtils.getString(R.string.cost) + ")";
            case costClosing:
                return ResUtils.getString(R.string.closing) + "\n (" + ResUtils.getString(R.string.cost) + ")";
            // Remaining kinds use the enum's label, which is null for none.
            default:
                return columnType.toString();
        }
    }

    @Override
    public final String toString() {
        return title;
    }


    public class Builder {
    }
}

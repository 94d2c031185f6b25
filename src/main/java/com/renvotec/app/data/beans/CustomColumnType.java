/*
 * Lists the types a custom column can have and gives each a localized title for display.
 */
package com.renvotec.app.data.beans;

import com.renvotec.app.R;
import com.renvotec.app.utils.ResUtils;

public enum CustomColumnType {
    ctString,
    ctDate,
    ctNumber,
    ctBarcode,
    ctMemo,
    ctList,
    ctNone;

    /**
     * Only ctList answers true.
     */
    public boolean isList() {
        return this == ctList;
    }

    // values are string resource ids
    @Override
    public String toString() {
        // Each branch only picks a resource id, and the single lookup at the end turns it into
        // text.
        int titleResId;
        switch (this) {
            case ctDate:
                titleResId = R.string.customColumnTypeDate;
                break;
            case ctNumber:
                titleResId = R.string.column_type_number;
                break;
            case ctBarcode:
                titleResId = R.string.barcode;
                break;
            case ctMemo:
                titleResId = R.string.column_type_memo;
                break;
            case ctList:
                titleResId = R.string.customColumnTypeList;
                break;
            // Both ctString and ctNone land here, so ctNone shows the same title as ctString.
            default:
                titleResId = R.string.customColumnTypeString;
                break;
        }

        return ResUtils.getString(titleResId);
    }
}

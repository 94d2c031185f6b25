/*
 * Entry for one goods custom column. Every such entry reports the same viTovarCustomColumn id, so
 * the column id returned as match text is what tells entries apart. The column name serves as the
 * label.
 */
package com.renvotec.app.data.models.print.printvalueid;

import com.renvotec.app.data.beans.PrintValueId;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;

public class TovarCustomColumnPrintValueId implements BasePrintValueIdObject{
    public TovarCustomColumn tovarCustomColumn;

    @Override
    public final PrintValueId getPrintValueId() {
        return PrintValueId.viTovarCustomColumn;
    }

    @Override
    public final String getValueText(PrintValue printValue) {
        String text = String.valueOf(tovarCustomColumn.columnId);
        return text;
    }

    @Override
    public final String toString() {
        return tovarCustomColumn.columnName;
    }
}

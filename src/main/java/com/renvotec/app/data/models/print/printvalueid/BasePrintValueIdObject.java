/*
 * Common shape of selectable print value entries: each reports its PrintValueId, a text used for
 * matching against a print value, and a display label.
 */
package com.renvotec.app.data.models.print.printvalueid;

import com.renvotec.app.data.beans.PrintValueId;
import com.renvotec.app.data.models.PrintValue;

public interface BasePrintValueIdObject {
    public PrintValueId getPrintValueId();
    public String getValueText(PrintValue printValue);

    String toString();
}

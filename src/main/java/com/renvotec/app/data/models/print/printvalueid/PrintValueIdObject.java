/*
 * Entry for a standard print value id. Its match text is the given print value's own value, so a
 * text comparison against that value always succeeds. Its label is customName when non-empty,
 * otherwise the id's toString.
 */
package com.renvotec.app.data.models.print.printvalueid;

import android.text.TextUtils;

import com.renvotec.app.data.beans.PrintValueId;
import com.renvotec.app.data.models.PrintValue;

public class PrintValueIdObject implements BasePrintValueIdObject {
    public PrintValueId printValueId;
    public String customName;

    @Override
    public final PrintValueId getPrintValueId() {
        return printValueId;
    }

    @Override
    public final String getValueText(PrintValue printValue) {
        String text = printValue.value;
        return text;
    }

    @Override
    public final String toString() {
        return TextUtils.isEmpty(customName) ? printValueId.toString() : customName;
    }
}

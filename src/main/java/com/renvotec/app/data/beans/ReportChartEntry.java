/*
 * Holds one chart entry: a label, a value kept as text, and a count, with the text parsed to a
 * double on request.
 */
package com.renvotec.app.data.beans;

import com.renvotec.app.utils.ConvertUtils;

public class ReportChartEntry {
    public String name;
    public String value;
    public int count;

    public ReportChartEntry() {
    }

    public final double getNumericValue(){
        // Parsing happens on every call and passes a scale of 2 to `ConvertUtils`.
        return ConvertUtils.parseDoubleWithScale(2, value);
    }
}

/*
 * Report query whose grouping has one layer per group column name.
 */
package com.renvotec.app.data.models.reports;

import com.renvotec.app.data.models.reports.reportConditions.ReportConditions;

public abstract class MultiLayerGroupQuery<R extends ReportConditions> extends ReportQuery<R> {

    public MultiLayerGroupQuery(boolean useAllColumns) {
        super(useAllColumns);
    }

    /**
     * Throws NullPointerException unless a subclass overrides getGroupColumnsNames, since the base
     * version returns null.
     */
    public int getGroupingLayersCount(){
        return getGroupColumnsNames().length;
    }
}

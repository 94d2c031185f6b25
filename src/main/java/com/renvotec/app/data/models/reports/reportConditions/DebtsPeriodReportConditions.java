/*
 * Adds a debtsOnly flag to the contragent and period conditions; everything else is inherited.
 */
package com.renvotec.app.data.models.reports.reportConditions;

public class DebtsPeriodReportConditions extends ContrasPeriodReportConditions {

    public boolean debtsOnly;

    public class Builder extends ContrasPeriodReportConditions.Builder {


    }
}

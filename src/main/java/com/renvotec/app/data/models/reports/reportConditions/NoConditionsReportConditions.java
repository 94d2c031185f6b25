package com.renvotec.app.data.models.reports.reportConditions;

import android.os.Bundle;

/**
 * For reports the user sets nothing for: no dialog is shown. The period conditions only carry the
 * store settings through a Bundle round trip.
 */
public class NoConditionsReportConditions implements ReportConditions {

    public PeriodReportConditions periodConditions;

    @Override
    public void saveToBundle(Bundle bundle) {
        periodConditions.saveToBundle(bundle);
    }

    @Override
    public void restoreFromBundle(Bundle bundle, String preferencesPrefix) {
        periodConditions.restoreFromBundle(bundle, preferencesPrefix);
    }

    @Override
    public String toString() {
        return "";
    }
}

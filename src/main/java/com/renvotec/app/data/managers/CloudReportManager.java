package com.renvotec.app.data.managers;

import com.renvotec.app.data.providers.CloudReportsProvider;
import com.renvotec.app.data.providers.ReportsProvider;

/**
 * Reports of the cloud app, which add the per-user reports of a shared database.
 */
public class CloudReportManager extends ReportManager {

    @Override
    public ReportsProvider getReportsProvider() {
        if (reportsProvider == null) {
            reportsProvider = new CloudReportsProvider();
        }
        return reportsProvider;
    }
}

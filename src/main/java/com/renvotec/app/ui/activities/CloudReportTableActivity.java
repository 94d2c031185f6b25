/*
 * Puts PDF and Excel export behind a premium subscription. Non-premium users get a toast built
 * from a string resource with CloudStringUtils.formatPrimary; premium users get the parent's
 * export sheet.
 */
package com.renvotec.app.ui.activities;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.utils.CloudStringUtils;
import com.renvotec.app.utils.GuiUtils;

public class CloudReportTableActivity extends ReportTableActivity {

    @Override
    public final void showPdfExportSheet() {
        // The subscription is checked on each call, so a change in status applies the next time
        // export is opened.
        if (!CloudStockApp.getPermissionManager().subscription.isPremium()) {
            GuiUtils.showToastOrDefault(CloudStringUtils.formatPrimary(getString(2131951830)));
        } else {
            super.showPdfExportSheet();
        }
    }

    @Override
    public final void showExcelExportSheet() {
        if (!CloudStockApp.getPermissionManager().subscription.isPremium()) {
            GuiUtils.showToastOrDefault(CloudStringUtils.formatPrimary(getString(2131951829)));
        } else {
            super.showExcelExportSheet();
        }
    }
}

package com.renvotec.app.utils

import com.renvotec.app.StockApp
import com.renvotec.app.data.models.reports.viewdata.ReportTableViewData

fun ReportTableViewData.getReportFileName(): String {
    return "$title${StockApp.getPrefsManager().getQuantityDigits().getValue()}"
}

/**
 * Appends the extension to title unchanged, so equal titles give equal names.
 */
fun ReportTableViewData.getPdfFileName(): String {
    return "$title.pdf"
}

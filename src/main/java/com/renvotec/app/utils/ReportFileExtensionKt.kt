/*
 * Derives export file names from a report's title by adding an extension, for example title Sales
 * gives Sales.xls or Sales.pdf.
 */
@file:JvmName("ReportFileExtensionKt")

package com.renvotec.app.utils

import com.renvotec.app.data.models.reports.viewdata.ReportTableViewData

fun ReportTableViewData.getReportFileName(): String {
    return "$title.xls"
}

fun ReportTableViewData.getPdfFileName(): String {
    return "$title.pdf"
}

/*
 * Builds one boolean preference per report tag, e.g. tag sales is keyed
 * pdf_report_orientation_sales.
 */
package com.renvotec.app.data.prefs

import com.valrarex.prefswrapper.typedprefs.BooleanPreference

class PdfReportOrientationPreference(reportTag: String) {
    val orientationPreference =
        BooleanPreference.c("pdf_report_orientation_$reportTag").apply { b(false) }.a()
}

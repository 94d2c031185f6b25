/*
 * Writes the sheet's portrait or landscape choice into its orientation preference on each radio
 * change; any button other than rbPortrait stores landscape.
 */
package com.renvotec.app.ui.components.dialogs

import android.widget.RadioGroup
import com.renvotec.app.R

class ExportReportOrientationListener(private val sheet: ExportReportPdfFileBottomSheet) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        val isPortrait = checkedId == R.id.rbPortrait

        sheet.pdfReportOrientationPreference.orientationPreference.setValue(isPortrait)
    }
}

/*
 * Adds a portrait or landscape choice to the PDF export bottom sheet, with the choice stored per
 * report tag. newInstance puts the document name and report tag into the arguments. onViewCreated
 * reads the tag, builds the preference, attaches the listener and preselects the saved
 * orientation.
 */
package com.renvotec.app.ui.components.dialogs

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import com.renvotec.app.R
import com.renvotec.app.data.prefs.PdfReportOrientationPreference

class ExportReportPdfFileBottomSheet: ExportPdfFileBottomSheet() {

    lateinit var rgOrientation: RadioGroup
    lateinit var pdfReportOrientationPreference: PdfReportOrientationPreference

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindButtons(view)
        // A missing tag falls back to an empty string rather than failing.
        val reportTag = arguments?.getString("ARG_REPORT_TAG") ?: ""
        pdfReportOrientationPreference = PdfReportOrientationPreference(reportTag)
        rgOrientation = view.findViewById(R.id.rgOrientation)
        rgOrientation.visibility = View.VISIBLE
        rgOrientation.setOnCheckedChangeListener(
            ExportReportOrientationListener(this)
        )
        // The listener is attached before check, so preselecting the saved button also passes
        // through the listener and writes the same value back.
        val id = if (pdfReportOrientationPreference.orientationPreference.getValue()) {
            R.id.rbPortrait
        } else {
            R.id.rbLandscape
        }
        rgOrientation.check(id)
    }

    companion object {
        fun newInstance(documentName: String?, reportTag: String): ExportReportPdfFileBottomSheet {
            val args = Bundle()
            val fragment = ExportReportPdfFileBottomSheet()
            args.putString("TAG", documentName)
            args.putString("ARG_REPORT_TAG", reportTag)
            fragment.arguments = args
            return fragment
        }
    }

}

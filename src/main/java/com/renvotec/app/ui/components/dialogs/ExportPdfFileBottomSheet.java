/*
 * PDF variant of the export sheet. It keeps the Excel sheet's layout and buttons and changes only
 * the file actions to the PDF MIME type and PDF share intent.
 */
package com.renvotec.app.ui.components.dialogs;

import android.content.Intent;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.ExportAction;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import java.util.Collections;

public class ExportPdfFileBottomSheet extends ExcelExportBottomSheet {

    @Override
    public final void performExport(BaseActivity activity, String fileName, ExportAction exportAction) {
        // Uses the same ordinal mapping as the base class: 0 opens with application/pdf, 1 shares
        // through a chooser, 2 shows the created message. Because the whole method is overridden,
        // edits to the base version do not reach here.
        switch (exportAction.ordinal()) {
            case 0: {
                try {
                    Intent intent = GuiUtils.createViewFileIntent(FileUtils.getUriForFile(fileName), "application/pdf");
                    CommonUtils.startActivitySafely(activity, intent);
                } catch (Exception exc) {
                    exc.printStackTrace();
                    GuiUtils.showToastOrDefault(exc.getLocalizedMessage());
                }
                break;
            }
            case 1: {
                // Shares a single file URI, wrapped in a list for the share intent helper.
                Intent intent = GuiUtils.createSharePdfIntent(Collections.singletonList(FileUtils.getUriForFile(fileName)));
                CommonUtils.startActivitySafely(activity, Intent.createChooser(intent, ""));
                break;
            }
            case 2: {
                GuiUtils.showToastOrDefault(String.format(ResUtils.getString(R.string.msg_file_was_created), fileName));
                break;
            }
        }
    }
}

/*
 * Handles the export bottom sheet buttons. Action 0 calls the sheet callback's onShare, and any
 * other action calls onCancel. The sheet is then dismissed with state loss allowed, even when no
 * callback is set.
 */
package com.renvotec.app.ui.components.dialogs;

import android.view.View;

public final class ExportSheetClickListener implements View.OnClickListener {
    public final int action;
    public final ExportFileBottomSheet sheet;

    public ExportSheetClickListener(ExportFileBottomSheet sheet, int action) {
        super();
        this.action = action;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View it) {
        switch (action) {
            case 0: {
                ExportFileBottomSheet.Callback callback = sheet.callback;
                if (callback != null) {
                    callback.onShare();
                }
                // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the
                // host's state has been saved.
                sheet.dismissAllowingStateLoss();
                break;
            }
            default: {
                ExportFileBottomSheet.Callback callback = sheet.callback;
                if (callback != null) {
                    callback.onCancel();
                }
                sheet.dismissAllowingStateLoss();
                break;
            }
        }
    }
}

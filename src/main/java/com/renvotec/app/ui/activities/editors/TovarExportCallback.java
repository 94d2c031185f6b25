/*
 * Implements the export bottom sheet's callback. Each of its three handlers, export, share and
 * cancel, throws a NullPointerException as soon as it is called.
 */
package com.renvotec.app.ui.activities.editors;

import com.renvotec.app.ui.components.dialogs.ExportFileBottomSheet;

class TovarExportCallback implements ExportFileBottomSheet.Callback {
    @Override
    public void onExport() {
        throw new NullPointerException();
    }
    @Override
    public void onShare() {
        throw new NullPointerException();
    }
    @Override
    public void onCancel() {
        throw new NullPointerException();
    }
}

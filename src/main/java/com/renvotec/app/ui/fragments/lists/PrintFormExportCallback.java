/*
 * Handles the export bottom sheet's choices for one print form, identified by formId. Share and
 * export each build a new CloudPrintForm and load it by id, and each names the output after the
 * form with a .pf suffix. Share passes the presenter a file Uri in the storage directory. Export
 * opens a file dialog whose listener gets the loaded form. Cancel does nothing.
 */
package com.renvotec.app.ui.fragments.lists;

import android.net.Uri;

import com.renvotec.app.data.beans.ExportAction;
import com.renvotec.app.data.models.CloudPrintForm;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.mvp.presenters.PrintListPresenter;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.components.dialogs.ExportFileBottomSheet;
import com.renvotec.app.utils.FileUtils;
import com.valrarex.filedialog.SafDialog;

import java.io.File;

class PrintFormExportCallback implements ExportFileBottomSheet.Callback {
    public final int formId;
    public final PrintFormListFragment fragment;

    public PrintFormExportCallback(PrintFormListFragment fragment, int formId) {
        this.fragment = fragment;
        this.formId = formId;
    }

    @Override
    public void onShare() {
        ExportAction action = ExportAction.SHARE;
        PrintForm form = new CloudPrintForm();
        form.getData(formId);
        PrintListPresenter printListPresenter = fragment.printListPresenter;
        BaseActivity activity = fragment.activity;
        String fileName = form.getName() + ".pf";
        // Example: a form named Invoice gives fileName Invoice.pf and the path <storage
        // dir>/Invoice.pf, which is turned into a file Uri.
        String filePath = FileUtils.getStorageDir() + "/" + form.getName() + ".pf";
        printListPresenter.exportForm(activity, form, fileName, Uri.fromFile(new File(filePath)), action);
    }

    @Override
    public void onExport() {
        PrintForm form = new CloudPrintForm();
        form.getData(formId);
        BaseActivity activity = fragment.activity;
        // asks the user where to save the print form file
        SafDialog.Builder builder = SafDialog.a(activity, activity.storageHelper);
        SafDialog dialog = builder.this$0;
        dialog.d = 1;
        dialog.g = form.getName() + ".pf";
        builder.a("application/octet-stream");
        dialog.c = new ExportFileListener(3, fragment, form);
        // Stored on the fragment before show(), so the fragment keeps a reference to the dialog
        // that is open.
        fragment.fileDialog = dialog;
        dialog.show();
    }

    @Override
    public void onCancel() {
    }

}

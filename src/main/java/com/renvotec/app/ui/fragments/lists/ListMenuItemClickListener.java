/*
 * Handles a popup menu choice for one row of a list, where data holds that row's object: a
 * PrintForm for kinds 0 and 1, and a Report for any other kind. Kind 0 works on a
 * CloudPrintFormListFragment, kind 1 on a PrintFormListFragment, and other kinds on a
 * ReportListFragment. Every path returns false, whether or not the item was handled.
 */
package com.renvotec.app.ui.fragments.lists;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.renvotec.app.R;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.reports.execution.Report;
import com.renvotec.app.ui.components.dialogs.ExportFileBottomSheet;
import com.renvotec.app.ui.fragments.BaseFragment;

public final class ListMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final BaseFragment fragment;
    public final Object data;
    public final int kind;

    public ListMenuItemClickListener(BaseFragment fragment, Object data, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.kind) {
            case 0:
                CloudPrintFormListFragment cloudPrintFormListFragment = (CloudPrintFormListFragment) this.fragment;
                cloudPrintFormListFragment.getClass();
                // Edit, copy and upload act on the form at once. The delete item calls
                // showFormNotice with the form, share opens the export sheet, and any other id
                // does nothing.
                int itemId = menuItem.getItemId();
                PrintForm printForm = (PrintForm) this.data;
                if (itemId == R.id.pop_menu_edit) {
                    cloudPrintFormListFragment.editForm(printForm.formId);
                } else if (itemId == R.id.pop_menu_copy) {
                    cloudPrintFormListFragment.printListPresenter.loadPrintForm(printForm.formId);
                } else if (itemId == R.id.pop_menu_upload) {
                    cloudPrintFormListFragment.cloudPrintListPresenter.uploadForm(printForm);
                } else if (itemId != R.id.pop_menu_delete) {
                    if (itemId != R.id.pop_menu_share) {
                        return false;
                    }
                    int id = printForm.formId;
                    // Share is refused while the print list presenter is loading.
                    if (cloudPrintFormListFragment.printListPresenter.loading) {
                        return false;
                    }
                    ExportFileBottomSheet exportFileBottomSheet = cloudPrintFormListFragment.exportSheet;
                    // The callback is set before show so that the sheet's choice is tied to this
                    // fragment and this form id. exportSheet is the fragment's own field, so each
                    // share replaces the callback left by the previous one.
                    exportFileBottomSheet.callback = new PrintFormExportCallback(cloudPrintFormListFragment, id);
                    exportFileBottomSheet.show(cloudPrintFormListFragment.getParentFragmentManager(), null);
                } else {
                    cloudPrintFormListFragment.showFormNotice(printForm);
                }
                return false;
            case 1:
                PrintFormListFragment printFormListFragment = (PrintFormListFragment) this.fragment;
                printFormListFragment.getClass();
                // Works like kind 0 but has no upload item, so pop_menu_upload falls through and
                // returns false with no action.
                int itemId2 = menuItem.getItemId();
                PrintForm printForm2 = (PrintForm) this.data;
                if (itemId2 == R.id.pop_menu_edit) {
                    printFormListFragment.editForm(printForm2.formId);
                } else if (itemId2 == R.id.pop_menu_copy) {
                    printFormListFragment.printListPresenter.loadPrintForm(printForm2.formId);
                } else if (itemId2 != R.id.pop_menu_delete) {
                    if (itemId2 != R.id.pop_menu_share) {
                        return false;
                    }
                    int id2 = printForm2.formId;
                    if (printFormListFragment.printListPresenter.loading) {
                        return false;
                    }
                    ExportFileBottomSheet exportFileBottomSheet2 = printFormListFragment.exportSheet;
                    exportFileBottomSheet2.callback = new PrintFormExportCallback(printFormListFragment, id2);
                    exportFileBottomSheet2.show(printFormListFragment.getParentFragmentManager(), null);
                } else {
                    printFormListFragment.showFormNotice(printForm2);
                }
                return false;
            default:
                ReportListFragment reportListFragment = (ReportListFragment) this.fragment;
                reportListFragment.getClass();
                int itemId3 = menuItem.getItemId();
                Report report = (Report) this.data;
                if (itemId3 == R.id.menu_report_view) {
                    // actionType is set before each handler runs: 2 for view and 1 for open. Any
                    // other item leaves actionType unchanged.
                    reportListFragment.actionType = 2;
                    reportListFragment.onReportView(report);
                } else if (itemId3 == R.id.menu_report_open) {
                    reportListFragment.actionType = 1;
                    reportListFragment.onReportOpen(report);
                }
                return false;
        }
    }
}

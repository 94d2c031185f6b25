/*
 * Adapts the print-form list for cloud accounts, where users for whom ConnectionManager.isOwner()
 * is false may view and export forms but not design them. Owner-only actions, such as editing, the
 * FAB and the parent's menu items, are checked with isOwner. Forms that are loaded or copied by
 * other users are handed to cloudPrintListPresenter.exportForm. The inherited printListPresenter
 * still loads, reloads and deletes forms, and its state is saved and restored with the fragment.
 * The Moxy-injected cloudPrintListPresenter tracks the empty state and the document type.
 */
package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.R;
import com.renvotec.app.data.managers.ConnectionManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.mvp.presenters.CloudPrintListPresenter;
import com.renvotec.app.mvp.presenters.PrintListPresenter;
import com.renvotec.app.mvp.views.CloudPrintListView;
import com.renvotec.app.ui.components.state.StateHelper;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.GuiUtils;

import java.util.ArrayList;

import moxy.presenter.InjectPresenter;

public class CloudPrintFormListFragment extends PrintFormListFragment implements CloudPrintListView {

    @InjectPresenter
    CloudPrintListPresenter cloudPrintListPresenter;

    @Override
    public final void setFabVisible(boolean selectionMode) {
        // The FAB is always hidden first, so a user who is not the owner always ends up without
        // it.
        super.setFabVisible(false);
        if (ConnectionManager.isOwner()) {
            super.setFabVisible(selectionMode);
        }
    }

    @Override
    public final void editForm(int formId) {
        // Other users get no editor, and the call does nothing.
        if (ConnectionManager.isOwner()) {
            super.editForm(formId);
        }
    }

    @Override
    public final void refreshFormList() {
        // Reloads through the inherited presenter, not the cloud one.
        printListPresenter.loadPrintForms();
    }

    @Override
    public final void editFormAfterCopy(int formId) {
        // After a copy, the owner opens the editor for it, and any other user gets the copy
        // exported instead.
        if (ConnectionManager.isOwner()) {
            editForm(formId);
        } else {
            cloudPrintListPresenter.exportForm(formId, false);
        }
    }

    @Override
    public final void getDataFinished(ArrayList itemData) {
        // The parent fills the list first, and then the cloud presenter uses the same data to
        // decide whether the empty state shows.
        super.getDataFinished(itemData);
        cloudPrintListPresenter.updateEmptyState(itemData);
    }

    @Override
    public final void deleteLocalForm(int formId) {
        PrintListPresenter printListPresenter = this.printListPresenter;
        PrintForm printForm = printListPresenter.printFormRepository.printForm;
        // The repository's printForm object is reused: getData loads the row for formId into it
        // and delete removes that row, so these two calls must stay in this order.
        printForm.getData(formId);
        printForm.delete();
        // Reloading afterwards removes the deleted form from the list.
        printListPresenter.loadPrintForms();
    }

    /** Sends the uploaded form file with the owner's id, so another user can find it. */
    @Override
    public final void sharePrintForm(PrintForm printForm, String userId) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND).setType("application/octet-stream");
        // The file is found by name under the storage directory with a .pf extension, and the user
        // id is sent as the text extra.
        intent.putExtra(android.content.Intent.EXTRA_STREAM, com.renvotec.app.utils.FileUtils.getUriForFile(com.renvotec.app.utils.FileUtils.getStorageDir() + "/" + printForm.getName() + ".pf"));
        intent.putExtra(android.content.Intent.EXTRA_TEXT, userId);
        // The read-grant flag lets the app picked in the chooser open the content URI.
        startActivity(android.content.Intent.createChooser(intent, printForm.getName()).addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    @Override
    public final void setAccessedPrintForms(ArrayList itemData) {
        // Calls the parent's getDataFinished directly, so unlike the override above it does not
        // update the empty state.
        super.getDataFinished(itemData);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores the presenter's state after the parent's view setup, from the same bundle that
        // onSaveInstanceState writes.
        StateHelper.restoreState(savedInstanceState, printListPresenter);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter's state goes into the same bundle the parent writes to, so
        // StateHelper.restoreState can read it back later.
        StateHelper.saveState(outState, printListPresenter);
    }

    @Override
    public final void printFormLoaded(int formId) {
        // This uses the same owner split as editFormAfterCopy.
        if (ConnectionManager.isOwner()) {
            editForm(formId);
        } else {
            cloudPrintListPresenter.exportForm(formId, false);
        }
    }

    @Override
    public final void addMenuItems(Menu menu) {
        // Only owners get the parent's menu items, but every user gets the refresh item.
        if (ConnectionManager.isOwner()) {
            super.addMenuItems(menu);
        }
        // The refresh item has id 23 and no title: its icon and content description carry its
        // meaning, and ExpenseCategoriesMenuClickListener with code 2 handles the tap.
        MenuItem menuItem = menu.add(0, 23, 0, "");
        menuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuItem.setIcon(R.drawable.ic_refresh);
        menuItem.setContentDescription(getString(com.renvotec.app.R.string.print_forms_refresh));
        menuItem.setOnMenuItemClickListener(new ExpenseCategoriesMenuClickListener(this, 2));
    }

    @Override
    public final void showFormNotice(PrintForm form) {
        // The notice's listener is bound to this fragment and the form.
        DialogUtils.showNoticeDialog(activity, noticeTitle, noticeMessage, new MultiActionDialogListener(0, this, form));
    }

    @Override
    public final void refreshForms(int formIndex) {
        // A value of -1 means no particular form and goes to the parent. Any other value is passed
        // to exportForm.
        if (formIndex != -1) {
            cloudPrintListPresenter.exportForm(formIndex, false);
        } else {
            super.refreshForms(formIndex);
        }
    }

    @Override
    public final void refreshFormsAfterLoad(int formId) {
        if (ConnectionManager.isOwner()) {
            super.refreshFormsAfterLoad(formId);
        }
        // A form loaded from the Online page is kept in the user's cloud folder, as a designed one is.
        loadPrintForm(formId);
    }

    public final void loadPrintForm(int formId) {
        cloudPrintListPresenter.exportForm(formId, false);
    }

    @Override
    public final void showFormOptions(View anchor, PrintForm form) {
        // Uses the cloud action menu, whose items are handled by a ListMenuItemClickListener
        // holding this fragment and the form.
        GuiUtils.showPopupMenu(anchor, R.menu.cloud_print_form_actions, new ListMenuItemClickListener(this, form, 0));
    }

    @Override
    public final void setDocType(int docType) {
        // The field and the cloud presenter are set together so both hold the same type.
        this.docType = docType;
        cloudPrintListPresenter.setDocType(docType);
    }
}

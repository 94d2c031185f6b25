/*
 * Handles clicks on the action buttons of several list fragments. kind chooses both the type that
 * fragment is cast to and the action, so a kind paired with the wrong fragment fails with
 * ClassCastException on click. Kinds 0, 1, 6 and the default share one pattern: they take the
 * selected tovars from the fragment's adapter and hand them to its batch presenter, or show a
 * toast when nothing is selected. Kind 2 calls addContras, kind 3 adds an expense category, kind 5
 * calls addStore, and kind 4 opens the print form editor.
 */
package com.renvotec.app.ui.fragments.lists;

import android.content.Intent;
import android.view.View;

import com.renvotec.app.R;
import com.renvotec.app.data.models.CloudExpenseCategory;
import com.renvotec.app.mvp.presenters.ExpenseCategoriesListPresenter;
import com.renvotec.app.ui.activities.editors.CLoudPrintFormActivity;
import com.renvotec.app.ui.fragments.BaseFragment;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.GuiUtils;

import java.util.ArrayList;

public final class ListActionClickListener implements View.OnClickListener {
    public final BaseFragment fragment;
    public final int kind;

    public ListActionClickListener(BaseFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Passed as the second argument of every nothing-selected toast below.
        int i = 1;
        switch (this.kind) {
            case 0:
                CloudTovarBatchGridFragment cloudTovarBatchGridFragment = (CloudTovarBatchGridFragment) this.fragment;
                ArrayList selectedItems = cloudTovarBatchGridFragment.gridAdapter.getSelectedTovars();
                // An empty selection stops at the toast, so loadBatches never receives an empty
                // list from here.
                if (selectedItems.size() == 0) {
                    GuiUtils.showToastResource(R.string.nothing_selected, i);
                    return;
                } else {
                    cloudTovarBatchGridFragment.tovarBatchListPresenter.loadBatches(selectedItems);
                    return;
                }
            case 1:
                CloudTovarBatchListFragment cloudTovarBatchListFragment = (CloudTovarBatchListFragment) this.fragment;
                ArrayList selectedItems2 = cloudTovarBatchListFragment.listAdapter.getSelectedTovars();
                if (selectedItems2.size() == 0) {
                    GuiUtils.showToastResource(R.string.nothing_selected, i);
                    return;
                } else {
                    cloudTovarBatchListFragment.tovarBatchListPresenter.loadBatches(selectedItems2);
                    return;
                }
            case 2:
                ContrasFragment contrasFragment = (ContrasFragment) this.fragment;
                // The contras type comes from contrasListPresenter but the add goes through
                // coroutineContrasListPresenter, so both presenters must be set on the fragment.
                contrasFragment.coroutineContrasListPresenter.addContras(contrasFragment.contrasListPresenter.contrasType);
                return;
            case 3:
                ExpenseCategoriesFragment expenseCategoriesFragment = (ExpenseCategoriesFragment) this.fragment;
                ExpenseCategoriesListPresenter expenseCategoriesListPresenter = expenseCategoriesFragment.expenseCategoriesListPresenter;
                // While the presenter is loading, the click is ignored and no category is created.
                if (expenseCategoriesListPresenter.loading) {
                    return;
                }
                // The new category is initialised with initAsNew before the view state receives it
                // through addExpenseCategory.
                CloudExpenseCategory cloudExpenseCategory = new CloudExpenseCategory();
                cloudExpenseCategory.initAsNew();
                expenseCategoriesListPresenter.getViewState().addExpenseCategory(cloudExpenseCategory);
                return;
            case 4:
                PrintFormListFragment printFormListFragment = (PrintFormListFragment) this.fragment;
                printFormListFragment.getClass();
                // Opens CLoudPrintFormActivity with PRINT_FORM_ID -2 and the fragment's docType.
                // Because it goes through the fragment's launcher, any result returns to that
                // launcher's callback.
                Intent intent = new Intent(printFormListFragment.activity, (Class<?>) CLoudPrintFormActivity.class);
                intent.putExtra("PRINT_FORM_ID", -2);
                intent.putExtra("document_type", printFormListFragment.docType);
                CommonUtils.launchSafely(printFormListFragment.launcher, intent);
                return;
            case 5:
                ((StoreFragment) this.fragment).storeListPresenter.addStore();
                return;
            case 6:
                TovarBatchGridFragment tovarBatchGridFragment = (TovarBatchGridFragment) this.fragment;
                ArrayList selectedItems3 = tovarBatchGridFragment.gridAdapter.getSelectedTovars();
                if (selectedItems3.size() == 0) {
                    GuiUtils.showToastResource(R.string.nothing_selected, i);
                    return;
                } else {
                    tovarBatchGridFragment.tovarBatchListPresenter.loadBatches(selectedItems3);
                    return;
                }
            // Any kind not matched above, 7 included, lands here and treats fragment as a
            // TovarBatchListFragment.
            default:
                TovarBatchListFragment tovarBatchListFragment = (TovarBatchListFragment) this.fragment;
                ArrayList selectedItems4 = tovarBatchListFragment.listAdapter.getSelectedTovars();
                if (selectedItems4.size() == 0) {
                    GuiUtils.showToastResource(R.string.nothing_selected, i);
                    return;
                } else {
                    tovarBatchListFragment.tovarBatchListPresenter.loadBatches(selectedItems4);
                    return;
                }
        }
    }
}

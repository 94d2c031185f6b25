/*
 * Adds two things to the expense category list. While started, it listens on the default EventBus
 * and reloads through the inherited presenter whenever an ExpenseCategoryUpdateEvent arrives. It
 * also puts a permission check in front of the inherited edit, add and delete entry points. Each
 * check asks the permission manager before delegating, so once access is granted the dialogs and
 * deletion of ExpenseCategoriesFragment run unchanged.
 */
package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.data.models.CloudExpenseCategory;
import com.renvotec.app.data.models.ExpenseCategory;
import com.renvotec.app.events.ExpenseCategoryUpdateEvent;
import com.renvotec.app.utils.GuiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Editing, adding and deleting categories all require expense access. Without it a message is
 * shown and nothing opens.
 */
public class CloudExpenseCategoriesFragment extends ExpenseCategoriesFragment {
    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so update events reach the fragment only between start
        // and stop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN runs this handler on the main thread, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExpenseCategoryUpdateEvent(ExpenseCategoryUpdateEvent updateEvent) {
        // Categories changed by a sync are read again.
        expenseCategoriesListPresenter.loadCategories(false, true);
    }

    @Override
    public final void editExpenseCategory(ExpenseCategory category) {
        // The same check guards all three overrides. On refusal, the toast shows the expenses
        // string resource with argument 1, and the superclass method is never called.
        if (!CloudStockApp.getPermissionManager().permissions.canEditExpenses()) {
            GuiUtils.showToastResource(R.string.expenses, 1);
            return;
        }
        super.editExpenseCategory(category);
    }

    @Override
    public final void addExpenseCategory(CloudExpenseCategory category) {
        if (!CloudStockApp.getPermissionManager().permissions.canEditExpenses()) {
            GuiUtils.showToastResource(R.string.expenses, 1);
            return;
        }
        super.addExpenseCategory(category);
    }

    @Override
    public final void confirmDelete(int categoryId) {
        if (!CloudStockApp.getPermissionManager().permissions.canEditExpenses()) {
            GuiUtils.showToastResource(R.string.expenses, 1);
            return;
        }
        super.confirmDelete(categoryId);
    }
}

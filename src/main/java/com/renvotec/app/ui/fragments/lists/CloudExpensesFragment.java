/*
 * Adds cloud permission checks to the expenses list. Editing, adding and deleting an expense all
 * require canEditExpenses, and a denied user sees a short toast instead of the action. The list
 * also reloads whenever an ExpenseUpdateEvent is posted.
 */
package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.data.models.CloudExpense;
import com.renvotec.app.data.models.Expense;
import com.renvotec.app.events.ExpenseUpdateEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.renvotec.app.utils.GuiUtils;

public class CloudExpensesFragment extends ExpensesFragment {
    /**
     * EventBus calls this on the main thread, so the reload starts on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExpenseUpdateEvent(ExpenseUpdateEvent updateEvent) {
        loadExpenses(true, false);
    }

    @Override
    public final void editExpense(Expense expense) {
        if (!CloudStockApp.getPermissionManager().permissions.canEditExpenses()) {
            GuiUtils.showToastResource(R.string.expenses, 1);
            return;
        }
        // Editing and adding open the editor directly instead of calling the parent method.
        openExpenseEditor(expense);
    }

    @Override
    public final void addExpense(CloudExpense expense) {
        if (!CloudStockApp.getPermissionManager().permissions.canEditExpenses()) {
            GuiUtils.showToastResource(R.string.expenses, 1);
            return;
        }
        openExpenseEditor(expense);
    }

    @Override
    public final void confirmDelete(int posToDelete) {
        if (!CloudStockApp.getPermissionManager().permissions.canEditExpenses()) {
            GuiUtils.showToastResource(R.string.expenses, 1);
            return;
        }
        // Only the permission is checked here. An allowed delete still goes through the parent's
        // confirmDelete.
        super.confirmDelete(posToDelete);
    }
}

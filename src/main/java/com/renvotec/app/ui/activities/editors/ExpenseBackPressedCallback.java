/*
 * Sends the system back action on the expense editor to saveExpense, the same path as the toolbar
 * home arrow.
 */
package com.renvotec.app.ui.activities.editors;

import androidx.activity.OnBackPressedCallback;

class ExpenseBackPressedCallback extends OnBackPressedCallback {
    public final ExpenseActivity activity;

    public ExpenseBackPressedCallback(ExpenseActivity expenseActivity) {
        // Starts enabled, so back is handled here rather than by the default behaviour.
        super(true);
        this.activity = expenseActivity;
    }

    @Override
    public final void handleOnBackPressed() {
        this.activity.saveExpense();
    }
}

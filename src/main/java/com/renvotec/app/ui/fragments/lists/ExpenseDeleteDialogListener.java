/*
 * Reacts to a choice in the one-item dialog built for an expense: picking item 0 asks the fragment
 * to confirm deletion of that expense by its id. The type given at construction is stored, but
 * both switch branches run the same steps.
 */
package com.renvotec.app.ui.fragments.lists;

import android.content.DialogInterface;

import com.renvotec.app.data.models.Expense;

public final class ExpenseDeleteDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final ExpensesFragment fragment;
    public final Expense expense;

    public ExpenseDeleteDialogListener(ExpensesFragment expensesFragment, Expense expense, int i) {
        this.type = i;
        this.fragment = expensesFragment;
        this.expense = expense;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                ExpensesFragment expensesFragment = this.fragment;
                // getClass() throws NullPointerException on a null fragment before anything else
                // runs.
                expensesFragment.getClass();
                // Index 0 is the dialog's only entry, so any choice there leads to the delete
                // confirmation, never to a direct delete.
                if (i == 0) {
                    expensesFragment.confirmDelete(this.expense.expenseId);
                }
                break;
            default:
                ExpensesFragment expensesFragment2 = this.fragment;
                expensesFragment2.getClass();
                if (i == 0) {
                    expensesFragment2.confirmDelete(this.expense.expenseId);
                }
                break;
        }
    }
}

/*
 * Long-pressing an expense row that is not a total opens a one-item dialog whose
 * ExpenseDeleteDialogListener asks the fragment to confirm deleting that expense. The long press
 * is reported as handled in every case.
 */
package com.renvotec.app.ui.fragments.lists;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.renvotec.app.R;
import com.renvotec.app.data.models.Expense;

public final class ExpenseLongClickListener implements AdapterView.OnItemLongClickListener {
    public final ExpensesFragment fragment;

    public ExpenseLongClickListener(ExpensesFragment expensesFragment) {
        this.fragment = expensesFragment;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
        ExpensesFragment expensesFragment = this.fragment;
        expensesFragment.getClass();
        Object itemAtPosition = adapterView.getItemAtPosition(position);
        // Items that are not Expense instances, and total rows, get no dialog, yet true is still
        // returned.
        if (itemAtPosition instanceof Expense) {
            Expense expense = (Expense) itemAtPosition;
            if (!expense.isTotal()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(expensesFragment.getContext(), R.style.AlertDialogTheme);
                // The single entry is labelled with the fragment's editText string, and choosing
                // it arrives as index 0 in the dialog listener.
                builder.setItems(new String[]{expensesFragment.editText}, new ExpenseDeleteDialogListener(expensesFragment, expense, 1));
                builder.create().show();
            }
        }
        return true;
    }
}

/*
 * Handles clicks on the expense editor's fields and attach buttons, with one class serving all of
 * them through the kind passed in ExpenseActivity.initContent. Kind 0 opens a date picker. Kinds 1
 * to 3 copy the views into the presenter and save, then continue with a loader mode that differs
 * per button. Kind 4 launches the store picker, and any other kind launches the item selector;
 * both go through the activity's registered launchers, so their results come back to
 * ExpenseEditorCallback.
 */
package com.renvotec.app.ui.activities.editors;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;

import com.renvotec.app.R;
import com.renvotec.app.domain.event.SubscriptionsSourceScreen;
import com.renvotec.app.mvp.presenters.ExpenseLoader;
import com.renvotec.app.mvp.presenters.ExpensePresenter;
import com.renvotec.app.ui.activities.SelectActivity;
import com.renvotec.app.ui.activities.treeview.CloudSelectStoreActivity;
import com.renvotec.app.utils.CommonUtils;

import java.util.Calendar;

public final class ExpenseActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final ExpenseActivity activity;

    @Override
    public final void onClick(View v) {
        int i = this.kind;
        ExpenseActivity expenseActivity = this.activity;
        switch (i) {
            case 0:
                // Year, zero-based month and day are the order and base DatePickerDialog expects; 5
                // March gives 2 for the month.
                Calendar calendar = Calendar.getInstance();
                // The picker starts from the presenter's stored date rather than the text in
                // dateEdit, and DateSetHandler mode 1 receives the same Calendar.
                calendar.setTimeInMillis(expenseActivity.presenter.expense.date.getTime());
                new DatePickerDialog(expenseActivity, R.style.DatePickerTheme, new DateSetHandler(expenseActivity, calendar, 1), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                return;
            case 1:
                // Photo button: the expense is saved first and ExpenseLoader mode 9 takes over
                // afterwards; scan uses mode 8 and file uses mode 3.
                ExpensePresenter expensePresenter = expenseActivity.presenter;
                expensePresenter.copyExpenseFields(expenseActivity.collectExpense());
                expensePresenter.saveExpense(new ExpenseLoader(expensePresenter, 9));
                return;
            case 2:
                ExpensePresenter expensePresenter2 = expenseActivity.presenter;
                expensePresenter2.copyExpenseFields(expenseActivity.collectExpense());
                expensePresenter2.saveExpense(new ExpenseLoader(expensePresenter2, 8));
                return;
            case 3:
                ExpensePresenter expensePresenter3 = expenseActivity.presenter;
                expensePresenter3.copyExpenseFields(expenseActivity.collectExpense());
                expensePresenter3.saveExpense(new ExpenseLoader(expensePresenter3, 3));
                return;
            case 4:
                Intent intent = new Intent(expenseActivity, CloudSelectStoreActivity.class);
                // These extras configure CloudSelectStoreActivity: a root node entry, permission
                // checks, the title string and selection by tap.
                intent.putExtra("ADD_ROOT_NODE_EXTRA", true);
                intent.putExtra("CHECK_PERMISSIONS_EXTRA", true);
                intent.putExtra("SELECT_STORE_TITLE_EXTRA", expenseActivity.getString(R.string.title_select_store));
                intent.putExtra("SELECT_BY_TAP_EXTRA", true);
                CommonUtils.launchSafely(expenseActivity.cloudSelectLauncher, intent);
                // Clears focus from the sum field once the picker is launched; the item selector
                // branch does the same.
                expenseActivity.priceEdit.clearFocus();
                return;
            default:
                Intent intent2 = new Intent(expenseActivity, SelectActivity.class);
                // item_id 103 and USE_SELECT are read by SelectActivity, and the intent also
                // records EXPENSE as the source screen.
                intent2.putExtra("item_id", 103);
                intent2.putExtra("USE_SELECT", true);
                SubscriptionsSourceScreen.Companion.putToIntent(intent2, SubscriptionsSourceScreen.EXPENSE);
                CommonUtils.launchSafely(expenseActivity.selectLauncher, intent2);
                expenseActivity.priceEdit.clearFocus();
                return;
        }
    }

    public ExpenseActivityClickListener(ExpenseActivity expenseActivity, int i) {
        this.kind = i;
        this.activity = expenseActivity;
    }
}

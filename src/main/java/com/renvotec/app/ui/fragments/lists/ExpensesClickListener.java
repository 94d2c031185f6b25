/*
 * Dispatches clicks on expense-screen views by type. Type 0 opens the date dialog only when the
 * filter type is the first FilterType constant, 1 starts creating a default expense, 2 opens the
 * date dialog directly, and any other value pops up the add menu on the action button. Type 1
 * raises the presenter's loading flag itself before starting asynchronous work, and that flag
 * makes taps during the load do nothing.
 */
package com.renvotec.app.ui.fragments.lists;

import android.view.View;

import com.renvotec.app.R;
import com.renvotec.app.data.models.CloudExpense;
import com.renvotec.app.data.repos.ExpenseCategoriesRepository;
import com.renvotec.app.mvp.presenters.ExpenseListPresenter;
import com.renvotec.app.mvp.presenters.PresenterStepHandler;
import com.renvotec.app.utils.GuiUtils;
import com.valrarex.prefswrapper.typedprefs.IntegerPreference;

import io.reactivex.internal.operators.single.SingleCreate;
import app.data.tasks.EntityLoader;

public final class ExpensesClickListener implements View.OnClickListener {
    public final int type;
    public final ExpensesFragment fragment;

    public ExpensesClickListener(ExpensesFragment expensesFragment, int i) {
        this.type = i;
        this.fragment = expensesFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ExpenseListPresenter expenseListPresenter = this.fragment.expenseListPresenter;
                // Ordinal 0 means the first FilterType constant; for any other filter type the
                // click does nothing.
                if (expenseListPresenter.expensesRepository.expense.filter.filterType.ordinal() == 0) {
                    expenseListPresenter.getViewState().showDateSelectDialog();
                    return;
                }
                return;
            case 1:
                ExpenseListPresenter expenseListPresenter2 = this.fragment.expenseListPresenter;
                // If a load is already running the click is dropped; otherwise the flag is set
                // before the work starts, so repeated taps start a single load.
                if (expenseListPresenter2.loading) {
                    return;
                }
                expenseListPresenter2.loading = true;
                CloudExpense cloudExpense = new CloudExpense();
                cloudExpense.initDefault();
                ExpenseCategoriesRepository expenseCategoriesRepository = expenseListPresenter2.expenseCategoriesRepository;
                // The last selected category id is read from preferences with default -3. It is
                // passed to EntityLoader, whose single result goes to PresenterStepHandler
                // together with the new default expense.
                IntegerPreference.Builder builder = IntegerPreference.c("preferences_last_selected_expense_category");
                builder.b(-3);
                int expenseCategoryId = builder.a().d();
                expenseCategoriesRepository.getClass();
                expenseListPresenter2.rxManager.subscribeSingle(new SingleCreate<>(new EntityLoader(expenseCategoryId, 1)), new PresenterStepHandler(18, expenseListPresenter2, cloudExpense));
                return;
            case 2:
                this.fragment.showDateSelectDialog();
                return;
            default:
                ExpensesFragment expensesFragment = this.fragment;
                // The popup shows menu_add, and its item clicks go to a
                // FilterMenuItemClickListener of type 1 for this fragment.
                GuiUtils.showPopupMenu(expensesFragment.actionButton, R.menu.menu_add, new FilterMenuItemClickListener(expensesFragment, 1));
                return;
        }
    }
}

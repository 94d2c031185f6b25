package com.renvotec.app.mvp.presenters;

import io.reactivex.functions.Action;

/**
 * Action callback for ExpensePresenter. Step 0 reloads the expense, 1 clears isLoading, and any
 * other value loads attachments.
 */
public final class ExpensePresenterAction implements Action {
    public final int step;
    public final ExpensePresenter presenter;

    public ExpensePresenterAction(ExpensePresenter presenter, int i) {
        this.step = i;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        int i = this.step;
        ExpensePresenter expensePresenter = this.presenter;
        switch (i) {
            case 0:
                expensePresenter.reloadExpense();
                break;
            case 1:
                expensePresenter.isLoading = false;
                break;
            default:
                expensePresenter.loadAttachments();
                break;
        }
    }
}

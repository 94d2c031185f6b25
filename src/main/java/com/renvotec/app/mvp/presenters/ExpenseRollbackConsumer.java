/*
 * Handles both outcomes of an RxJava expense operation for ExpensePresenter, and on either path it
 * first calls restoreDbState on the expense it was given.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.models.Expense;

import io.reactivex.functions.Consumer;

public final class ExpenseRollbackConsumer implements Consumer {
    // 0 handles the result, any other value handles the error
    public final int mode;
    public final ExpensePresenter presenter;
    public final Expense expense;

    public ExpenseRollbackConsumer(ExpensePresenter presenter, Expense expense, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.expense = expense;
    }

    @Override
    public final void accept(Object value) {
        switch (mode) {
            case 0: {
                Boolean result = (Boolean) value;
                expense.restoreDbState();
                boolean bool = result;
                presenter.loading = false;
                // Only a true result closes the screen with the presenter's expense id; false just
                // clears loading and leaves the screen open.
                if (bool) {
                    presenter.getViewState().saveClose(presenter.expense.expenseId);
                }
                return;
            }
            default: {
                Throwable throwable = (Throwable) value;
                expense.restoreDbState();
                // handleError clears loading and the attachments spinner, then shows the error
                // text.
                presenter.handleError(throwable);
                return;
            }
        }
    }
}

/*
 * Wraps an ExpensePresenter and a step number so that one class can serve as several RxJava
 * actions. Running it either clears the presenter's loading flag or calls loadAttachments.
 */
package com.renvotec.app.mvp.presenters;

import io.reactivex.functions.Action;

/**
 * Action callback for ExpensePresenter. Step 0 reloads the attachments, 1 clears loading, and any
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
        // Step 0 and the default branch do the same thing, so only step 1 differs.
        switch (i) {
            case 0:
                expensePresenter.loadAttachments();
                break;
            case 1:
                expensePresenter.loading = false;
                break;
            default:
                expensePresenter.loadAttachments();
                break;
        }
    }
}

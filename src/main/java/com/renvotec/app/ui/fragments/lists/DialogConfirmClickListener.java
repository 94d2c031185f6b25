/*
 * Runs the confirmed action of a dialog and ignores which button was pressed. Action 0 runs an
 * ActionDispatcher task on the expense categories repository for itemId. Any other action loads
 * the attachments for itemId and flat-maps the result into a further presenter step. Each branch
 * reaches the presenter through the fragment, schedules the Single on that presenter's RxManager,
 * and registers its observer with addDisposable so the presenter can dispose it.
 */
package com.renvotec.app.ui.fragments.lists;

import android.content.DialogInterface;

import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.managers.attachments.AttachmentsHelper;
import com.renvotec.app.data.repos.ExpenseCategoriesRepository;
import com.renvotec.app.mvp.presenters.BasePresenterCallback;
import com.renvotec.app.mvp.presenters.ExpenseCategoriesListCallback;
import com.renvotec.app.mvp.presenters.ExpenseCategoriesListPresenter;
import com.renvotec.app.mvp.presenters.ExpenseListCallback;
import com.renvotec.app.mvp.presenters.ExpenseListHideProgressAction;
import com.renvotec.app.mvp.presenters.ExpenseListPresenter;
import com.renvotec.app.mvp.presenters.MultiPurposeCallback;
import com.renvotec.app.ui.fragments.BaseFragment;

import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleObserveOn;

import app.data.tasks.ActionDispatcher;

/**
 * The fragment must be of the class its action expects: 0 needs an ExpenseCategoriesFragment, any
 * other value an ExpensesFragment; otherwise the cast throws ClassCastException.
 */
public final class DialogConfirmClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final BaseFragment fragment;
    public final int itemId;

    public DialogConfirmClickListener(BaseFragment baseFragment, int itemId, int action) {
        this.action = action;
        this.fragment = baseFragment;
        this.itemId = itemId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                ExpenseCategoriesFragment expenseCategoriesFragment = (ExpenseCategoriesFragment) this.fragment;
                ExpenseCategoriesListPresenter expenseCategoriesListPresenter = expenseCategoriesFragment.expenseCategoriesListPresenter;
                ExpenseCategoriesRepository expenseCategoriesRepository = expenseCategoriesListPresenter.expenseCategoriesRepository;
                // getClass() throws NullPointerException when the repository is null, so that
                // fault appears at the click and not later inside the Single.
                expenseCategoriesRepository.getClass();
                Single single = new SingleCreate<>(new ActionDispatcher(expenseCategoriesRepository, this.itemId, 0));
                RxManager rxManager = expenseCategoriesListPresenter.rxManager;
                // The work subscribes on the subscribe scheduler, and the result is delivered on
                // the observe scheduler.
                Single scheduledSingle = single.subscribeOn(rxManager.subscribeScheduler).observeOn(rxManager.observeScheduler);
                // Success goes to an ExpenseCategoriesListCallback and errors to a
                // MultiPurposeCallback.
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new ExpenseCategoriesListCallback(expenseCategoriesListPresenter, 3), new MultiPurposeCallback(4));
                scheduledSingle.subscribe(observer);
                // Registering the observer ties its lifetime to the presenter's disposables.
                expenseCategoriesListPresenter.addDisposable(observer);
                return;
            default:
                ExpensesFragment expensesFragment = (ExpensesFragment) this.fragment;
                ExpenseListPresenter expenseListPresenter = expensesFragment.expenseListPresenter;
                // While loading is true, further clicks do nothing; this method never sets it back
                // to false.
                if (!expenseListPresenter.loading) {
                    expenseListPresenter.loading = true;
                    AttachmentsHelper attachmentsHelper = expenseListPresenter.expenseAttachmentsHelper;
                    int itemId = this.itemId;
                    Single attachmentsSingle = attachmentsHelper.loadAttachments(String.valueOf(itemId));
                    RxManager presenterRxManager = expenseListPresenter.rxManager;
                    // Both calls use subscribeScheduler, so the flat-map step also runs there;
                    // only the final result moves to observeScheduler.
                    Single loadedOn = attachmentsSingle.subscribeOn(presenterRxManager.subscribeScheduler).observeOn(presenterRxManager.subscribeScheduler);
                    Single resultOn = new SingleFlatMap<>(loadedOn, new BasePresenterCallback(expenseListPresenter, itemId, 2)).observeOn(presenterRxManager.observeScheduler);
                    // The ExpenseListHideProgressAction runs only when the subscription is
                    // disposed, not on normal success or error.
                    Single disposableSingle = new SingleDoOnDispose<>(resultOn, new ExpenseListHideProgressAction(expenseListPresenter, 2));
                    // Success and error are both sent to ExpenseListCallback instances, which
                    // differ only in their mode argument.
                    ConsumerSingleObserver attachmentsObserver = new ConsumerSingleObserver<>(new ExpenseListCallback(expenseListPresenter, 3), new ExpenseListCallback(expenseListPresenter, 4));
                    disposableSingle.subscribe(attachmentsObserver);
                    expenseListPresenter.addDisposable(attachmentsObserver);
                    return;
                }
                return;
        }
    }
}

/*
 * Drives an expense edit screen through RxJava chains run by rxManager: it loads the expense,
 * shows it, loads its attachments and saves changes. Fields marked @State are written to and read
 * back from a Bundle by StateHelper, so expenseId survives recreation and is copied into the
 * expense model on restore. onFirstViewAttach and restoreState build the same load chain, and its
 * completion calls showExpense. The shared loading flag makes saveExpense ignore a second request
 * while work is running; showExpense, handleError and the save consumers clear it.
 */
package com.renvotec.app.mvp.presenters;

import android.content.Intent;
import android.os.Bundle;

import app.attachments.tasks.AttachmentOperation;
import app.callbacks.StartupTask;
import app.data.tasks.ExpensesInfoQuery;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.callbacks.BooleanResultCallback;
import com.renvotec.app.data.managers.attachments.ExpenseAttachmentsHelper;
import com.renvotec.app.data.models.Expense;
import com.renvotec.app.data.repos.ExpensesRepository;
import com.renvotec.app.data.repos.StoreRepository;
import com.renvotec.app.mvp.views.ExpenseView;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.ui.components.state.StateHelper;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;

import java.util.ArrayList;
import java.util.Arrays;

import moxy.InjectViewState;

@InjectViewState
public class ExpensePresenter extends BasePresenter<ExpenseView> {
    @State
    String[] expensesList;
    public ExpensesRepository expensesRepository;
    public StoreRepository storeRepository;
    public ExpenseAttachmentsHelper attachmentsHelper;

    @State
    String viewTitle = "";

    @State
    int expenseId = -2;
    public Expense expense;

    public ExpensePresenter() {
        super();
        StockApp.getInstance().getDirectoriesComponent().injectExpensePresenter(this);
    }

    /**
     * Returns a new mutable copy, so callers can change it without touching the saved array; a
     * null array gives an empty list.
     */
    public final ArrayList<String> getExpensesList() {
        if (expensesList == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(expensesList));
    }

    /**
     * Both extras default to -2 when missing, and showExpense treats -2 as an unsaved expense, so
     * an intent without an id opens a new one; expense must already be set here.
     */
    public final void readIntent(Intent intent) {
        expenseId = intent.getIntExtra("EXTRA_EXPENSE_ID", -2);
        int categoryId = intent.getIntExtra("EXTRA_CATEGORY_ID", -2);
        expense.expenseId = expenseId;
        expense.categoryId = categoryId;
    }

    public final void restoreState(Bundle bundle) {
        StateHelper.restoreState(bundle, this);
        // A null bundle means nothing was saved, so no reload starts; otherwise the restored
        // expenseId goes into the model before the reload.
        if (bundle != null) {
            expense.expenseId = expenseId;
            SingleCreate expensesSingle = new SingleCreate<>(new ExpensesInfoQuery(expensesRepository, 2));
            SingleFlatMapCompletable completable = new SingleFlatMapCompletable<>(expensesSingle, new ExpenseLoader(this, 0));
            rxManager.subscribeCompletableWithHandlers(completable,
                    this::showExpense,
                    new ExpensePresenterAction(this, 1),
                    new ExpenseLoader(this, 5));
        }
    }

    /**
     * Clears the loading flag and the attachments spinner before showing the error text, so a
     * failed load or save leaves the screen usable.
     */
    public final void handleError(Throwable throwable) {
        loading = false;
        getViewState().showAttachmentsLoading(false);
        GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Set before the load starts, so saveExpense ignores requests until showExpense clears it.
        loading = true;
        SingleCreate expensesSingle = new SingleCreate<>(new ExpensesInfoQuery(expensesRepository, 2));
        SingleFlatMapCompletable completable = new SingleFlatMapCompletable<>(expensesSingle, new ExpenseLoader(this, 0));
        rxManager.subscribeCompletableWithHandlers(completable,
                this::showExpense,
                new ExpensePresenterAction(this, 1),
                new ExpenseLoader(this, 5));
    }

    public final void loadAttachments() {
        getViewState().showAttachmentsLoading(true);
        // The attachments are looked up by the expense id as text, for example 15 becomes "15",
        // and an unsaved expense uses "-2".
        String expenseIdText = String.valueOf(expense.expenseId);
        SingleCreate attachmentsSingle = new SingleCreate<>(new AttachmentOperation(attachmentsHelper, expenseIdText, 0));
        rxManager.subscribeSingleWithHandlers(attachmentsSingle,
                new ExpenseLoader(this, 2),
                new StartupTask(1),
                new ExpenseLoader(this, 5));
    }

    /**
     * Copies only name, sum, date, storeId and categoryId; expenseId and any other fields of the
     * presenter's expense stay as they are.
     */
    public final void copyExpenseFields(Expense expense) {
        this.expense.name = expense.name;
        this.expense.sum = expense.sum;
        this.expense.date = expense.date;
        this.expense.storeId = expense.storeId;
        this.expense.categoryId = expense.categoryId;
    }

    public final void showExpense() {
        loading = false;
        getViewState().setData(expense);
        getViewState().setViewTitle(viewTitle);
        // -2 marks an expense that has not been saved yet
        if (expense.expenseId == -2) {
            getViewState().addExpense();
        }
    }

    public final void saveExpense(final BooleanResultCallback callback) {
        // A save requested while a load or another save is still running is dropped, and the
        // callback is never called.
        if (loading) {
            return;
        }
        loading = true;
        // The modified check and the flat-mapped save step both run on the subscribe scheduler,
        // and only the result moves to the observe scheduler for the consumers that touch the
        // view.
        Single<Boolean> dbModifiedSingle = expense.isModifiedAsync()
                .subscribeOn(rxManager.subscribeScheduler)
                .observeOn(rxManager.subscribeScheduler);
        Single savedSingle = new SingleFlatMap<>(dbModifiedSingle, new ExpenseLoader(this, 4))
                .observeOn(rxManager.observeScheduler);
        // If the chain is disposed before it finishes, ExpensePresenterAction mode 1 runs, the
        // same action the load chains use.
        Single single = new SingleDoOnDispose<>(savedSingle, new ExpensePresenterAction(this, 1));
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(
                new ExpenseSaveConsumer(this, callback, 0),
                new ExpenseSaveConsumer(this, callback, 1));
        single.subscribe(observer);
        // Registering the observer lets the presenter dispose the save along with its other
        // subscriptions.
        addDisposable(observer);
    }

}

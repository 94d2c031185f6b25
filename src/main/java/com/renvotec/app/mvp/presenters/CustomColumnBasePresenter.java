/*
 * Holds the shared logic for screens that edit one custom column, while subclasses supply the
 * table name, the column object, a name validator and the repository. loadColumnId reads the id
 * from the intent into both the @State field and the column. onFirstViewAttach sets loading and
 * runs the init completable, using CustomColumnAction and CustomColumnBaseCallback objects as
 * handlers. saveColumn copies the edits in and runs a modified-check-then-save chain, and
 * checkName validates a proposed name against the used and extra Excel column names. Loading and
 * saving set the loading flag, updateView clears it, and saveColumn checks it.
 */
package com.renvotec.app.mvp.presenters;

import android.content.Intent;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.managers.ExcelColumnNameValidator;
import com.renvotec.app.data.managers.PrefsManager;
import com.renvotec.app.data.models.customcolumns.BaseCustomColumn;
import com.renvotec.app.data.repos.customcolumns.CustomColumnBaseRepository;
import com.renvotec.app.data.repos.customcolumns.CustomColumnSingleAction;
import com.renvotec.app.data.repos.firebase.PrintFormTask;
import com.renvotec.app.mvp.views.CustomColumnBaseView;
import com.renvotec.app.ui.components.state.State;

import app.callbacks.StartupTask;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.completable.CompletableCreate;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;

import java.util.ArrayList;

import app.data.tasks.CallbackDispatcher;

public abstract class CustomColumnBasePresenter<ColumnType extends BaseCustomColumn<ColumnType>,
        ViewType extends CustomColumnBaseView<ColumnType>,
        RepositoryType extends CustomColumnBaseRepository<ColumnType>>
        extends BasePresenter<ViewType> {

    @State
    String viewTitle = "";

    @State
    int columnId;

    public abstract String getTableName();

    public abstract BaseCustomColumn getColumn();

    public abstract ExcelColumnNameValidator getNameValidator();

    public abstract CustomColumnBaseRepository getRepository();

    public final void loadColumnId(Intent intent) {
        columnId = intent.getIntExtra(getTableName(), -2);
        getColumn().columnId = columnId;
    }

    public final void updateView() {
        getViewState().setViewTitle(viewTitle);
        getViewState().setColumnData(getColumn());
        // Only a new column (id -2) closes the progress here; for an existing column the progress
        // stays open.
        if (getColumn().columnId == -2) {
            getViewState().closeProgress();
        }

        loading = false;
    }

    /**
     * Ignored while loading is true, so a second save during a save or the initial load does
     * nothing.
     */
    public final void saveColumn(ColumnType column, Consumer<Boolean> onNext, Consumer<Throwable> onError) {
        if (loading) {
            return;
        }

        // The edits go into the presenter's column and reach the view before loading is set, so
        // the view already shows them while the save runs.
        setColumn(column);
        loading = true;

        // The check and the save run on the subscribe scheduler, and the result is delivered on
        // the observe scheduler. If the chain is disposed, CustomColumnAction mode 1 runs.
        Single<Boolean> saveAction = getColumn().isModifiedAsync()
                .subscribeOn(rxManager.subscribeScheduler)
                .observeOn(rxManager.subscribeScheduler)
                .flatMap((io.reactivex.functions.Function) new CustomColumnBaseCallback(this, 4))
                .flatMap((io.reactivex.functions.Function) new CustomColumnBaseCallback(this, 5))
                .observeOn(rxManager.observeScheduler)
                .doOnDispose(new CustomColumnAction(this, 1));

        // onNext and onError are not subscribed directly: they are wrapped in
        // CustomColumnRestoreConsumer modes 1 and 0.
        Disposable disposable = saveAction.subscribe(new CustomColumnRestoreConsumer(this, onNext, 1),
                new CustomColumnRestoreConsumer(this, onError, 0));

        addDisposable(disposable);
    }

    /**
     * copyFrom fills the column returned by getColumn from the given one, and the view is then
     * refreshed from getColumn.
     */
    public final void setColumn(BaseCustomColumn column) {
        getColumn().copyFrom(column);
        getViewState().setColumnData(getColumn());
    }

    public final void checkName(String pCurrName, PrintFormTask pOnSuccess, Consumer pOnError) {
        ExcelColumnNameValidator validator = getNameValidator();
        CustomColumnBaseRepository repository = getRepository();
        PrefsManager prefsManager = StockApp.getPrefsManager();
        // Used columns are added first, then the extra columns; addAll keeps names that appear in
        // both lists.
        ArrayList columnNames = new ArrayList<>();
        columnNames.addAll(prefsManager.getUsedExcelColumns());
        columnNames.addAll(prefsManager.extraExcelColumns);
        // The repository single (CustomColumnSingleAction mode 1 for columnId) feeds
        // CallbackDispatcher mode 16, which checks pCurrName with the validator against the
        // collected names.
        SingleFlatMapCompletable validation = new SingleFlatMapCompletable<>(
                new SingleCreate<>(new CustomColumnSingleAction(repository, columnId, 1)),
                new CallbackDispatcher(validator, pCurrName, columnNames, 16));
        // On completion pOnSuccess runs through PresenterAction mode 6; errors go to pOnError.
        rxManager.subscribeCompletableWithHandlers(validation,
                new PresenterAction(pOnSuccess, 6),
                new StartupTask(1),
                pOnError);
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();

        loading = true;
        CompletableCreate columnCompletable = createInitCompletable();

        rxManager.subscribeCompletableWithHandlers(columnCompletable,
                new CustomColumnAction(this, 0),
                new CustomColumnAction(this, 1),
                new CustomColumnBaseCallback(this, 2));
    }

    /**
     * Subclasses can override this to change the init work; by default it runs
     * CustomColumnBaseCallback mode 0.
     */
    public CompletableCreate createInitCompletable() {
        return new CompletableCreate(new CustomColumnBaseCallback(this, 0));
    }

}

/*
 * Holds the shared logic for a list of custom columns, while subclasses supply the repository and
 * an availability check. Every attachView call reloads the list with a progress indicator. The
 * repository's list single reports to CustomColumnsListConsumer modes 0 and 1 and to
 * PresenterAction mode 7.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.models.customcolumns.BaseCustomColumn;
import com.renvotec.app.data.repos.customcolumns.CustomColumnBaseRepository;
import com.renvotec.app.mvp.views.CustomColumnsListBaseView;

import io.reactivex.internal.operators.single.SingleCreate;

import com.renvotec.app.utils.GuiUtils;

import io.reactivex.functions.Action;

import java.util.function.Function;

import kotlin.Unit;

import moxy.MvpView;

public abstract class CustomColumnsListBasePresenter<
        ColumnType extends BaseCustomColumn<ColumnType>,
        RepositoryType extends CustomColumnBaseRepository<ColumnType>,
        ViewType extends CustomColumnsListBaseView<ColumnType>> extends BasePresenter {

    public boolean needsLoad = true;

    public abstract CustomColumnBaseRepository getRepository();

    public abstract void checkCustomColumnsAvailability(Function<Boolean, Unit> mapper);

    public final void loadList(boolean withProgress) {
        // A call made while an earlier load is running is dropped rather than queued, so its
        // withProgress value has no effect.
        if (loading) {
            return;
        }

        loading = true;
        if (withProgress) {
            ((ViewType) getViewState()).showProgress();
        }

        SingleCreate listSingle = getRepository().createColumnsSingle();
        rxManager.subscribeSingleWithHandlers(listSingle,
                new CustomColumnsListConsumer(this, 0),
                new PresenterAction(this, 7),
                new CustomColumnsListConsumer(this, 1));
    }

    /**
     * Runs an action of the list screen, such as a column deletion. A failure is shown as a toast.
     */
    public final void executeAction(Action action) {
        try {
            action.run();
        } catch (Exception e) {
            // Errors thrown by the action are caught here and never reach the caller.
            GuiUtils.showToastOrDefault(e.getLocalizedMessage());
        }
    }

    @Override
    public final void attachView(MvpView view) {
        super.attachView((ViewType) view);
        // Runs each time a view attaches, so the list is fetched again on every attach.
        loadList(true);
    }
}

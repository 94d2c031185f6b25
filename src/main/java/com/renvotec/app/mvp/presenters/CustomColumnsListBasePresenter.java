package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.models.customcolumns.BaseCustomColumn;
import com.renvotec.app.data.repos.customcolumns.CustomColumnBaseRepository;
import com.renvotec.app.mvp.views.CustomColumnsListBaseView;

import io.reactivex.internal.operators.single.SingleCreate;

import java.util.function.Function;

import moxy.MvpView;

/**
 * Loads the list of custom columns whenever a view attaches.
 */
public abstract class CustomColumnsListBasePresenter<
        ColumnType extends BaseCustomColumn<ColumnType>,
        RepositoryType extends CustomColumnBaseRepository<ColumnType>,
        ViewType extends CustomColumnsListBaseView<ColumnType>> extends BasePresenter {

    public boolean needsLoad = true;

    public abstract CustomColumnBaseRepository getRepository();

    public abstract void applyMapper(Function mapper);

    /**
     * Skipped while a load is running. withProgress only controls whether the progress indicator
     * is shown.
     */
    public final void loadList(boolean withProgress) {
        if (isLoading) {
            return;
        }

        isLoading = true;
        if (withProgress) {
            ((ViewType) getViewState()).showProgress();
        }

        SingleCreate listSingle = getRepository().createColumnsSingle();
        rxManager.subscribeSingleWithFinally(listSingle,
                new CustomColumnsListConsumer(this, 0),
                new CallbackAdapter(this, 7),
                new CustomColumnsListConsumer(this, 1));
    }

    /**
     * Every attach triggers a load with progress, not only the first. The load is skipped if one
     * is already running.
     */
    @Override
    public final void attachView(MvpView view) {
        super.attachView((ViewType) view);
        loadList(true);
    }
}

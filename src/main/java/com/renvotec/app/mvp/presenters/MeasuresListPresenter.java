/*
 * Shows the measure list, loading it from the injected MeasureRepository when the first view
 * attaches and again whenever loadMeasures is called. A loading flag keeps two loads from running
 * at once. MeasuresListConsumer id 0 receives the list and id 1 receives the error, and both clear
 * the flag.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.repos.MeasureRepository;
import com.renvotec.app.mvp.views.MeasuresListView;

import io.reactivex.internal.operators.single.SingleCreate;

import javax.inject.Inject;

import moxy.InjectViewState;

import app.data.tasks.MeasureListQuery;

@InjectViewState
public class MeasuresListPresenter extends BasePresenter<MeasuresListView> {
    @Inject
    public MeasureRepository measureRepository;

    public MeasuresListPresenter() {
        // Injection happens in the constructor, so measureRepository is set before
        // onFirstViewAttach can use it.
        StockApp.getInstance().getDirectoriesComponent().injectMeasuresListPresenter(this);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        loadMeasures();
    }

    public final void loadMeasures() {
        // The loading guard skips the call while a load is running. The flag is set before
        // progress is shown.
        if (this.loading) {
            return;
        }
        this.loading = true;
        getViewState().showProgress();
        final MeasureListQuery listQuery = new MeasureListQuery(measureRepository, 0);
        rxManager.subscribeSingleWithHandlers(new SingleCreate<>(listQuery), new MeasuresListConsumer(this, 0), new PresenterAction(this, 10), new MeasuresListConsumer(this, 1));

    }
}

/*
 * Loads the data for one tovar id and hands the resulting list to a TovarInfoView.
 * readTovarIdFromBundle sets the id. Each attachView then calls loadTovar, which runs a
 * TovarQueryTask on an IO thread and shows progress while it runs. The progress is closed on
 * success, on error, or at once when no id is set. The loading flag keeps a second load from
 * starting while one is pending.
 */
package com.renvotec.app.mvp.presenters;

import android.os.Bundle;
import android.util.Log;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.orm.tables.TovarTable;
import app.data.tasks.TovarQueryTask;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.mvp.views.TovarInfoView;
import com.renvotec.app.ui.components.state.State;

import javax.inject.Inject;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import moxy.InjectViewState;

@InjectViewState
public class TovarInfoPresenter extends BasePresenter<TovarInfoView> {

    @Inject
    public TovarRepository tovarRepository;

    /**
     * -1 means no tovar is set: loadTovar then closes the progress without querying.
     */
    @State
    int tovarId = -1;

    public TovarInfoPresenter() {
        StockApp.getInstance().getDirectoriesComponent().injectTovarInfoPresenter(this);
    }

    /**
     * Runs on every attach, not only the first, so a re-attached view gets fresh data unless a
     * load is still pending.
     */
    @Override
    public final void attachView(TovarInfoView view) {
        super.attachView(view);
        loadTovar();
    }

    public final void loadTovar() {
        if (loading) {
            return;
        }
        // Stays set until showTovarInfo, the error consumer or the doOnDispose hook clears it.
        loading = true;
        getViewState().showProgress();
        // Example: a bundle with neither id key leaves -1, so the progress opens and closes right
        // away.
        if (tovarId == -1) {
            loading = false;
            getViewState().closeProgress();
            return;
        }
        Single<ArrayList> single = new SingleCreate<ArrayList>(new TovarQueryTask(tovarRepository, tovarId, 6)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(new Action() {
                    @Override
                    public void run() {
                        loading = false;
                    }
                });
        ConsumerSingleObserver<ArrayList> observer = new ConsumerSingleObserver<>(new Consumer<ArrayList>() {
            @Override
            public void accept(ArrayList items) {
                showTovarInfo(items);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Log.e("tovar_copy", "get tovar error", throwable);
                loading = false;
                getViewState().closeProgress();
            }
        });
        single.subscribe(observer);
        addDisposable(observer);
    }

    private void showTovarInfo(ArrayList items) {
        getViewState().getDataFinished(items);
        loading = false;
        getViewState().closeProgress();
    }

    /**
     * Prefers the TOVAR_ID key and falls back to the tovar table name as the key. With neither
     * key, or with a null bundle, tovarId keeps its value. Example: a bundle holding only the
     * table-name key with 42 sets tovarId to 42.
     */
    public final void readTovarIdFromBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String key = "TOVAR_ID";
            if (!savedInstanceState.containsKey("TOVAR_ID")) {
                if (savedInstanceState.containsKey(TovarTable.getTableName())) {
                    key = TovarTable.getTableName();
                } else {
                    return;
                }
            }
            tovarId = savedInstanceState.getInt(key);
        }
    }
}

/*
 * Moxy presenter for viewing or adding one store. handleIntent copies the store id and parent id
 * from the intent into both the @State fields and the store model; onFirstViewAttach and
 * restoreState then load data through rxManager, and updateView pushes the store, title and colour
 * to the view and clears loading. saveState and restoreState carry the @State fields through a
 * Bundle with StateHelper, and the store model saves its own part.
 */
package com.renvotec.app.mvp.presenters;

import android.content.Intent;
import android.os.Bundle;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.orm.tables.StoreTable;
import com.renvotec.app.data.models.Store;
import com.renvotec.app.mvp.views.StoreView;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.ui.components.state.StateHelper;

import io.reactivex.internal.operators.completable.CompletableCreate;

import moxy.InjectViewState;

@InjectViewState
public class StorePresenter extends BasePresenter<StoreView> {

    @State
    String viewTitle = "";

    @State
    int storeId = -2;
    @State
    int parentStoreId;

    public Store store;

    public StorePresenter() {
        StockApp.getInstance().getDirectoriesComponent().injectStorePresenter(this);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();

        loading = true;

        StorePresenterCallbacks loadTask = new StorePresenterCallbacks(this, 0);
        CompletableCreate completable = new CompletableCreate(loadTask);
        StorePresenterAction onComplete = new StorePresenterAction(this, 1);
        StorePresenterAction onFinally = new StorePresenterAction(this, 0);
        StorePresenterCallbacks onError = new StorePresenterCallbacks(this, 1);
        rxManager.subscribeCompletableWithHandlers(completable, onComplete, onFinally, onError);
    }

    public final void restoreState(Bundle bundle) {
        StateHelper.restoreState(bundle, this);
        if (bundle == null) {
            return;
        }
        // The id restored from the bundle is copied onto the model before the reload starts; a
        // null bundle returns above and starts no load.
        store.id = storeId;
        StorePresenterCallbacks loadTask = new StorePresenterCallbacks(this, 0);
        CompletableCreate completable = new CompletableCreate(loadTask);
        RestoreStateAction onComplete = new RestoreStateAction(this, bundle, 9);
        StorePresenterAction onFinally = new StorePresenterAction(this, 0);
        StorePresenterCallbacks onError = new StorePresenterCallbacks(this, 1);
        rxManager.subscribeCompletableWithHandlers(completable, onComplete, onFinally, onError);
    }

    public final void saveState(Bundle bundle) {
        // Copied from the model first, so the bundle gets the model's current id rather than the
        // value handleIntent set.
        storeId = store.id;
        StateHelper.saveState(bundle, this);
        store.saveState(bundle);
    }

    public final void handleIntent(Intent intent) {
        // A missing extra gives -5: storeId and store.id both become -5, and updateView then calls
        // addStore; a missing PARENT_ID gives -1.
        storeId = intent.getIntExtra(StoreTable.getTableName(), -5);
        parentStoreId = intent.getIntExtra("PARENT_ID", -1);

        store.id = storeId;
        store.parentId = parentStoreId;
    }

    public final void updateView() {
        getViewState().setData(store);

        getViewState().setViewTitle(viewTitle);

        if (store.id == -5) {
            getViewState().addStore();
        }

        loading = false;

        getViewState().setIconColor(store.getColor());
    }
}

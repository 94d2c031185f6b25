package com.renvotec.app.mvp.presenters;

import com.renvotec.app.R;
import com.renvotec.app.data.models.Store;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * StorePresenter's load, modified-check and save steps. subscribe loads the store and apply saves
 * it; kind picks the branch only in accept.
 */
public final class StorePresenterCallbacks implements CompletableOnSubscribe, Consumer, Function {
    public final StorePresenter presenter;
    public final int kind;

    public StorePresenterCallbacks(StorePresenter storePresenter, int kind) {
        this.presenter = storePresenter;
        this.kind = kind;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        Store store = presenter.store;
        // -5 marks a store that is not saved yet
        if (store.id == -5) {
            store.initInsert(store.parentId);
            presenter.viewTitle = ResUtils.getString(R.string.title_new_store);
        } else {
            presenter.viewTitle = ResUtils.getString(R.string.title_edit_store);
            store.loadForEdit(store.id);
        }
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }

    @Override
    public void accept(Object obj) {
        Store store = presenter.store;
        switch (kind) {
            case 2:
                // A changed store asks whether to save, an unchanged one closes.
                if ((Boolean) obj) {
                    presenter.getViewState().requestClose(store.id);
                } else {
                    presenter.getViewState().cancelClose(store.id, false);
                }
                return;
            case 4:
                store.restoreDbState();
                presenter.loading = false;
                if ((Boolean) obj) {
                    presenter.getViewState().saveClose(store.id);
                }
                return;
            case 5:
                store.restoreDbState();
                presenter.loading = false;
                GuiUtils.showToastOrDefault(((Throwable) obj).getLocalizedMessage());
                return;
            default:
                presenter.loading = false;
                GuiUtils.showToastOrDefault(((Throwable) obj).getLocalizedMessage());
        }
    }

    @Override
    public Object apply(Object obj) {
        // Saves only a changed store; otherwise the chain goes on with TRUE.
        return ((Boolean) obj) ? presenter.store.saveAsync() : Single.just(Boolean.TRUE);
    }
}

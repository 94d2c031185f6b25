package com.renvotec.app.mvp.presenters;

import io.reactivex.functions.Consumer;

/**
 * Kind 7 reports a store edit to StoreListPresenter; kind 8 ends a CloudTovarPresenter image
 * upload and shows the uploaded image as the main one.
 */
public final class PresenterResultConsumer implements Consumer {
    public final int kind;
    public final Object target;
    public final Object value;

    public PresenterResultConsumer(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    public PresenterResultConsumer(Object target, int id, int kind) {
        this(kind, target, id);
    }

    @Override
    public void accept(Object obj) {
        if (kind == 7) {
            StoreListPresenter.notifyStoreChanged((StoreListPresenter) target, (Integer) value, (Boolean) obj);
        } else {
            CloudTovarPresenter presenter = (CloudTovarPresenter) target;
            presenter.getViewState().closeUploadProgress();
            presenter.getViewState().setMainImageLayout((String) value);
        }
    }
}

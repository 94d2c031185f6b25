package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.callbacks.BooleanResultCallback;
import com.renvotec.app.data.models.Tovar;

import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * Saves the photo path given as value. apply stores it on the item and saves only when the flag is
 * true; otherwise it emits false without saving.
 */
public final class DocLineSaveCallback implements BooleanResultCallback, Function {
    public final DocLinePresenter presenter;
    public final String value;

    public DocLineSaveCallback(DocLinePresenter docLinePresenter, String value) {
        this.presenter = docLinePresenter;
        this.value = value;
    }

    @Override
    public Object apply(Object obj) {
        Boolean bool = (Boolean) obj;
        DocLinePresenter docLinePresenter = this.presenter;
        docLinePresenter.getClass();
        if (bool.booleanValue()) {
            Tovar tovar = docLinePresenter.tovar;
            tovar.photoPath = this.value;
            return tovar.saveAsync();
        }
        return Single.just(Boolean.FALSE);
    }

    /**
     * True shows the images for value, and false does nothing.
     */
    @Override
    public void onBooleanResult(boolean result) {
        DocLinePresenter docLinePresenter = this.presenter;
        if (result) {
            docLinePresenter.getViewState().showImages(this.value);
        } else {
            docLinePresenter.getClass();
        }
    }
}

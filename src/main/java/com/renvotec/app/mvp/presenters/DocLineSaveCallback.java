package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.callbacks.BooleanResultCallback;
import com.renvotec.app.data.models.Tovar;

import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * Saves the given photoPath. apply stores it on the item and saves only when the flag is
 * true; otherwise it emits false without saving.
 */
public final class DocLineSaveCallback implements BooleanResultCallback, Function {
    public final DocLinePresenter presenter;
    public final String photoPath;

    public DocLineSaveCallback(DocLinePresenter docLinePresenter, String photoPath) {
        this.presenter = docLinePresenter;
        this.photoPath = photoPath;
    }

    @Override
    public Object apply(Object obj) {
        Boolean bool = (Boolean) obj;
        DocLinePresenter docLinePresenter = this.presenter;
        docLinePresenter.getClass();
        if (bool.booleanValue()) {
            Tovar tovar = docLinePresenter.tovar;
            tovar.photoPath = this.photoPath;
            return tovar.saveAsync();
        }
        return Single.just(Boolean.FALSE);
    }

    /**
     * True shows the images for photoPath, and false does nothing.
     */
    @Override
    public void onBooleanResult(boolean result) {
        DocLinePresenter docLinePresenter = this.presenter;
        if (result) {
            docLinePresenter.getViewState().showImages(this.photoPath);
        } else {
            docLinePresenter.getClass();
        }
    }
}

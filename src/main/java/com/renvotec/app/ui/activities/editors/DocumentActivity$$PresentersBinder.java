/*
 * Lets Moxy create and attach the activity's two presenters. getPresenterFields lists one
 * PresenterField per field, each giving the field name, a null tag and the presenter class. Moxy
 * then calls providePresenter to get a new instance and bind to store it in the matching public
 * field of DocumentActivity.
 */
package com.renvotec.app.ui.activities.editors;

import com.renvotec.app.mvp.presenters.DocumentExportPresenter;
import com.renvotec.app.mvp.presenters.DocumentPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Moxy binder for the document editor (what the Moxy processor generates for its presenter
 * fields).
 */
public class DocumentActivity$$PresentersBinder extends PresenterBinder<DocumentActivity> {

    /**
     * bind writes target.documentPresenter directly, so renaming or retyping that activity field
     * needs the same change here. providePresenter ignores the activity and builds a presenter
     * with no arguments.
     */
    public class DocumentPresenterBinder extends PresenterField<DocumentActivity> {
        public DocumentPresenterBinder() {
            super("documentPresenter", null, DocumentPresenter.class);
        }

        @Override
        public void bind(DocumentActivity target, MvpPresenter presenter) {
            target.documentPresenter = (DocumentPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(DocumentActivity delegated) {
            return new DocumentPresenter();
        }
    }

    public class DocumentExportPresenterBinder extends PresenterField<DocumentActivity> {
        public DocumentExportPresenterBinder() {
            super("documentExportPresenter", null, DocumentExportPresenter.class);
        }

        @Override
        public void bind(DocumentActivity target, MvpPresenter presenter) {
            target.documentExportPresenter = (DocumentExportPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(DocumentActivity delegated) {
            return new DocumentExportPresenter();
        }
    }

    @Override
    public List<PresenterField<? super DocumentActivity>> getPresenterFields() {
        // The capacity matches the two binders added below. A new @InjectPresenter field needs its
        // own binder in this list.
        List<PresenterField<? super DocumentActivity>> presenters = new ArrayList<>(2);
        presenters.add(new DocumentPresenterBinder());
        presenters.add(new DocumentExportPresenterBinder());
        return presenters;
    }
}

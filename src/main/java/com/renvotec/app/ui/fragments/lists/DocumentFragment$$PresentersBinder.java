/*
 * Supplies the MVP framework with the three presenters that DocumentFragment declares, one
 * PresenterField per presenter. Each entry's providePresenter builds a new presenter instance, and
 * bind stores whatever presenter it is handed into the matching package-private field of the
 * fragment. getPresenterFields returns them in the order list, export, stores.
 */
package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.mvp.presenters.DocumentExportPresenter;
import com.renvotec.app.mvp.presenters.DocumentListPresenter;
import com.renvotec.app.mvp.presenters.StoresInfoPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class DocumentFragment$$PresentersBinder extends PresenterBinder<DocumentFragment> {
    @Override
    public List<PresenterField<? super DocumentFragment>> getPresenterFields() {
        // The initial capacity of 3 matches the three add calls that follow.
        ArrayList<PresenterField<? super DocumentFragment>> presenters = new ArrayList<>(3);

        // The first argument names the fragment field that bind writes to. The tag is null for all
        // three entries.
        presenters.add(new DocumentListPresenterBinder("documentListPresenter", null, DocumentListPresenter.class));
        presenters.add(new DocumentExportPresenterBinder("documentExportPresenter", null, DocumentExportPresenter.class));
        presenters.add(new StoresInfoPresenterBinder("storesInfoPresenter", null, StoresInfoPresenter.class));

        return presenters;
    }

    /**
     * Store delegated presenter field and bind it to target
     */
    public class DocumentListPresenterBinder extends PresenterField<DocumentFragment> {

        public DocumentListPresenterBinder(String fieldName, String tag, Class presenterClass) {
            super(fieldName, tag, presenterClass);
        }

        @Override
        public void bind(DocumentFragment delegated, MvpPresenter presenter) {
            // The cast throws ClassCastException if a presenter of another type is passed in. The
            // fragment field is only usable once this has run.
            delegated.documentListPresenter = (DocumentListPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(DocumentFragment delegated) {
            // Each call creates a fresh presenter, and the delegated fragment is not consulted.
            // Sharing an instance between fragments would have to be done elsewhere.
            return new DocumentListPresenter();
        }
    }

    /**
     * Store delegated presenter field and bind it to target
     */
    public class DocumentExportPresenterBinder extends PresenterField<DocumentFragment> {

        public DocumentExportPresenterBinder(String fieldName, String tag, Class presenterClass) {
            super(fieldName, tag, presenterClass);
        }

        @Override
        public void bind(DocumentFragment delegated, MvpPresenter presenter) {
            delegated.documentExportPresenter = (DocumentExportPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(DocumentFragment delegated) {
            return new DocumentExportPresenter();
        }
    }

    /**
     * Store delegated presenter field and bind it to target
     */
    public class StoresInfoPresenterBinder extends PresenterField<DocumentFragment> {

        public StoresInfoPresenterBinder(String fieldName, String tag, Class presenterClass) {
            super(fieldName, tag, presenterClass);
        }

        @Override
        public void bind(DocumentFragment delegated, MvpPresenter presenter) {
            delegated.storesInfoPresenter = (StoresInfoPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(DocumentFragment delegated) {
            return new StoresInfoPresenter();
        }
    }
}

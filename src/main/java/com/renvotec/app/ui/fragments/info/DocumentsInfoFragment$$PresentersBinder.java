/*
 * Moxy presenter binder for DocumentsInfoFragment. It declares one presenter field, tagged
 * infoPresenter, whose provider creates a new DocumentsInfoPresenter and whose bind step writes
 * the presenter into the fragment's package-private field. The library reads getPresenterFields to
 * learn which presenters to create or reuse by tag, then binds each one to the fragment.
 */
package com.renvotec.app.ui.fragments.info;

import androidx.annotation.NonNull;

import com.renvotec.app.mvp.presenters.DocumentsInfoPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class DocumentsInfoFragment$$PresentersBinder extends PresenterBinder<DocumentsInfoFragment> {
    public class InfoPresenterBinder extends PresenterField<DocumentsInfoFragment> {
        public InfoPresenterBinder(String tag, String presenterId, Class presenterClass) {
            super(tag, presenterId, presenterClass);
        }

        @Override
        public final void bind(@NonNull DocumentsInfoFragment target, @NonNull MvpPresenter presenter) {
            // The cast holds because providePresenter returns only DocumentsInfoPresenter for this
            // field.
            target.infoPresenter = (DocumentsInfoPresenter) presenter;
        }

        @NonNull
        @Override
        public final MvpPresenter<?> providePresenter(@NonNull DocumentsInfoFragment delegated) {
            return new DocumentsInfoPresenter();
        }
    }

    @NonNull
    @Override
    public List<PresenterField<? super DocumentsInfoFragment>> getPresenterFields() {
        List<PresenterField<? super DocumentsInfoFragment>> presenters = new ArrayList<>(1);
        presenters.add(new InfoPresenterBinder("infoPresenter", null, DocumentsInfoPresenter.class));
        return presenters;
    }
}

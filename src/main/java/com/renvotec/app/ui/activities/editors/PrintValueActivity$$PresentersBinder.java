/*
 * Binder for the Moxy library that gives PrintValueActivity its single presenter.
 * getPresenterFields returns one PresenterField, which creates a new PrintValuePresenter in
 * providePresenter and assigns it to the activity's printValuePresenter field in bind.
 */
package com.renvotec.app.ui.activities.editors;

import com.renvotec.app.mvp.presenters.PrintValuePresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class PrintValueActivity$$PresentersBinder extends PresenterBinder<PrintValueActivity> {
    @Override
    public List<PresenterField<? super PrintValueActivity>> getPresenterFields() {
        List<PresenterField<? super PrintValueActivity>> presenters = new ArrayList<>(1);

        presenters.add(new PrintValuePresenterBinder());

        return presenters;

    }

    public class PrintValuePresenterBinder extends PresenterField<PrintValueActivity> {
        public PrintValuePresenterBinder() {
            // Registers the field under the tag "printValuePresenter" with no presenter id, for
            // presenters of class PrintValuePresenter.
            super("printValuePresenter", null, PrintValuePresenter.class);
        }

        @Override
        public void bind(PrintValueActivity target, MvpPresenter presenter) {
            // The cast assumes the presenter passed in was created by providePresenter below.
            target.printValuePresenter = (PrintValuePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(PrintValueActivity target) {
            return new PrintValuePresenter();
        }
    }
}

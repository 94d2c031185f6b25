/*
 * Tells Moxy which presenters the fragment holds. getPresenterFields lists two fields, each tagged
 * with the fragment's field name and given no presenter id. Each binder builds its presenter with
 * a no-argument constructor and writes it into the matching package-visible field of the fragment,
 * so those fields are filled only through this binder.
 */
package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.mvp.presenters.PrintFormLoaderPresenter;
import com.renvotec.app.mvp.presenters.PrintOnlineListPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class PrintFormOnlineListFragment$$PresentersBinder extends PresenterBinder<PrintFormOnlineListFragment> {
    @Override
    public List<PresenterField<? super PrintFormOnlineListFragment>> getPresenterFields() {
        // The capacity of 2 matches the two presenter fields added below, with the online list
        // presenter first.
        List<PresenterField<? super PrintFormOnlineListFragment>> presenters = new ArrayList<>(2);
        presenters.add(new PrintOnlineListPresenterBinder("printOnlineListPresenter", null, (Class) PrintOnlineListPresenter.class));
        presenters.add(new PrintFormLoaderPresenterBinder("printFormLoaderPresenter", null, PrintFormLoaderPresenter.class));
        return presenters;
    }

    public class PrintOnlineListPresenterBinder extends PresenterField<PrintFormOnlineListFragment> {
        @Override
        public void bind(PrintFormOnlineListFragment target, MvpPresenter presenter) {
            // The cast assumes the presenter passed in is the one providePresenter built for this
            // same field.
            target.printOnlineListPresenter = (PrintOnlineListPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(PrintFormOnlineListFragment delegated) {
            // Builds a new presenter without reading anything from the fragment, which this method
            // ignores.
            return new PrintOnlineListPresenter();
        }

        public PrintOnlineListPresenterBinder(String tag, String presenterId, Class<? extends MvpPresenter<?>> presenterType) {
            super(tag, presenterId, presenterType);
        }
    }

    public class PrintFormLoaderPresenterBinder extends PresenterField<PrintFormOnlineListFragment> {
        @Override
        public void bind(PrintFormOnlineListFragment target, MvpPresenter presenter) {
            target.printFormLoaderPresenter = (PrintFormLoaderPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(PrintFormOnlineListFragment delegated) {
            return new PrintFormLoaderPresenter();
        }

        public PrintFormLoaderPresenterBinder(String tag, String presenterId, Class<? extends MvpPresenter<?>> presenterType) {
            super(tag, presenterId, presenterType);
        }
    }
}

/*
 * Connects BreadCrumbFragment to its Moxy presenter. getPresenterFields gives Moxy a single field
 * descriptor under the tag "breadCrumbsPresenter". That descriptor's providePresenter builds a new
 * BreadCrumbsPresenter, and its bind writes whatever presenter Moxy supplies into the fragment's
 * breadCrumbsPresenter field. The fragment itself never assigns that field.
 */
package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.mvp.presenters.BreadCrumbsPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class BreadCrumbFragment$$PresentersBinder extends PresenterBinder<BreadCrumbFragment> {

    public class BreadCrumbsPresenterBinder extends PresenterField<BreadCrumbFragment> {

        public BreadCrumbsPresenterBinder(String presenterTag, String viewTag,
                Class<? extends MvpPresenter<? super BreadCrumbFragment>> presenterClass) {
            super(presenterTag, viewTag, presenterClass);
        }

        @Override
        public final void bind(BreadCrumbFragment breadCrumbFragment,
                MvpPresenter presenter) {
            // The cast assumes Moxy passes the presenter it holds under this tag; a presenter of
            // any other type would throw ClassCastException here.
            breadCrumbFragment.breadCrumbsPresenter = (BreadCrumbsPresenter) presenter;
        }

        @Override
        public final MvpPresenter providePresenter(BreadCrumbFragment breadCrumbFragment) {
            return new BreadCrumbsPresenter();
        }

    }

    /**
     * Returns set of Presenter's binders for view.
     * @return List of binders.
     */
    @Override
    public List<PresenterField<? super BreadCrumbFragment>> getPresenterFields() {
        ArrayList presenterBinders = new ArrayList(1);
        // One descriptor, because the fragment has one injected presenter field; the tag string is
        // what Moxy uses to find that presenter again.
        presenterBinders.add(new BreadCrumbFragment$$PresentersBinder.BreadCrumbsPresenterBinder("breadCrumbsPresenter", null, BreadCrumbsPresenter.class));
        return presenterBinders;
    }
}

/*
 * Connects PurchasesFragment's two @InjectPresenter fields to Moxy. getPresenterFields returns one
 * PresenterField per field, and each knows how to create its presenter and how to store it back
 * into the fragment. Moxy uses providePresenter to get an instance and then bind to assign it.
 */
package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.mvp.presenters.PurchasesPresenter;
import com.renvotec.app.mvp.presenters.SubscriptionsListPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class PurchasesFragment$$PresentersBinder extends PresenterBinder<PurchasesFragment> {
    @Override
    public List<PresenterField<? super PurchasesFragment>> getPresenterFields() {

        // The capacity of 2 matches the two injected fields, and both must be listed here or the
        // missing field is never set.
        List<PresenterField<? super PurchasesFragment>> presenters = new ArrayList<>(2);
        presenters.add(new PurchasesPresenterBinder());
        presenters.add(new SubscriptionsListPresenterBinder());
        return presenters;
    }

    public class PurchasesPresenterBinder extends PresenterField<PurchasesFragment> {
        public PurchasesPresenterBinder() {
            // The tag and class identify this presenter, so they must stay distinct from the
            // sibling binder's tag.
            super("purchasesPresenter", null, PurchasesPresenter.class);
        }

        @Override
        public void bind(PurchasesFragment target, MvpPresenter presenter) {
            // The cast holds because providePresenter below returns a PurchasesPresenter. The
            // field is assigned directly, so it cannot be private.
            target.purchasesPresenter = (PurchasesPresenter)presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(PurchasesFragment target) {
            return new PurchasesPresenter();
        }
    }

    public class SubscriptionsListPresenterBinder extends PresenterField<PurchasesFragment> {
        public SubscriptionsListPresenterBinder() {
            super("subscriptionsListPresenter", null, SubscriptionsListPresenter.class);
        }

        @Override
        public void bind(PurchasesFragment target, MvpPresenter presenter) {
            // The same rule applies here: the cast matches providePresenter, and the field must
            // stay non-private.
            target.subscriptionsListPresenter = (SubscriptionsListPresenter)presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(PurchasesFragment target) {
            return new SubscriptionsListPresenter();
        }
    }
}

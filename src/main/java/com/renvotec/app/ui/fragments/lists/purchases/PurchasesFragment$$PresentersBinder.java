/*
 * Binds the fragment's purchasesPresenter field for Moxy. getPresenterFields returns a single
 * field descriptor: its providePresenter creates a new PurchasesPresenter, and its bind writes
 * that presenter into the target fragment. The tag string matches the field name, and the
 * presenter id passed to PresenterField is null.
 */
package com.renvotec.app.ui.fragments.lists.purchases;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class PurchasesFragment$$PresentersBinder extends PresenterBinder<PurchasesFragment> {

    public class PurchasesPresenterBinder extends PresenterField<PurchasesFragment> {
        public PurchasesPresenterBinder(String tag, String presenterId, Class presenterClass) {
            super(tag, presenterId, presenterClass);
        }

        @Override
        public void bind(@NonNull PurchasesFragment target, @NonNull MvpPresenter presenter) {
            // Writes straight into the fragment's package-private field, so that field must stay
            // visible within this package.
            target.purchasesPresenter = (PurchasesPresenter) presenter;
        }

        @Override
        @NonNull
        public MvpPresenter<? super PurchasesFragment> providePresenter(@NonNull PurchasesFragment delegated) {
            return new PurchasesPresenter();
        }
    }


    @NonNull
    @Override
    public List<PresenterField<? super PurchasesFragment>> getPresenterFields() {
        // The capacity of 1 matches the single presenter field added below.
        ArrayList<PresenterField<? super PurchasesFragment>> presenters = new ArrayList<>(1);
        presenters.add(new PurchasesPresenterBinder("purchasesPresenter", null, PurchasesPresenter.class));
        return presenters;
    }

}

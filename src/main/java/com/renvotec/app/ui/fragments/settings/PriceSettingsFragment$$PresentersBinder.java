/*
 * Moxy binder that supplies PriceSettingsFragment's presenter. getPresenterFields returns one
 * field tagged "presenter" with no presenter id. That field creates a new PriceSettingsPresenter
 * when Moxy needs one, and stores the presenter Moxy hands back into the fragment's
 * package-private presenter field.
 */
package com.renvotec.app.ui.fragments.settings;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

public class PriceSettingsFragment$$PresentersBinder extends moxy.PresenterBinder<PriceSettingsFragment> {

    public class PresenterBinder extends PresenterField<PriceSettingsFragment> {

        public PresenterBinder(String tag, String presenterId, Class cls) {
            super(tag, presenterId, cls);
        }

        @Override
        public void bind(PriceSettingsFragment priceSettingsFragment, MvpPresenter mvpPresenter) {
            // Writes into the field directly, which works because binder and fragment share a
            // package.
            priceSettingsFragment.presenter = (PriceSettingsPresenter) mvpPresenter;
        }

        @Override
        public MvpPresenter<? super PriceSettingsFragment> providePresenter(PriceSettingsFragment priceSettingsFragment) {
            // Builds a new presenter with no arguments; Moxy decides whether an existing one is
            // reused.
            return new PriceSettingsPresenter();
        }
    }


    @Override
    public List<PresenterField<? super PriceSettingsFragment>> getPresenterFields() {
        ArrayList<PresenterField<? super PriceSettingsFragment>> arrayList = new ArrayList<PresenterField<? super PriceSettingsFragment>>(1);
        // The list holds exactly one entry because the fragment declares a single @InjectPresenter
        // field.
        arrayList.add(new PresenterBinder("presenter", null, PriceSettingsPresenter.class));
        return arrayList;
    }
}

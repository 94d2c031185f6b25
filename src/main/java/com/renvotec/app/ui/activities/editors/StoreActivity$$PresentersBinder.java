/*
 * Tells Moxy how to supply the StoreActivity presenter. getPresenterFields lists one field tagged
 * storePresenter with a null presenter id, providePresenter builds a fresh StorePresenter, and
 * bind writes the presenter Moxy hands back into the activity's storePresenter field.
 */
package com.renvotec.app.ui.activities.editors;

import com.renvotec.app.mvp.presenters.StorePresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class StoreActivity$$PresentersBinder extends PresenterBinder<StoreActivity> {
    @Override
    public List<PresenterField<? super StoreActivity>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new StorePresenterBinder("storePresenter", null, StorePresenter.class));
        return arrayList;
    }

    public class StorePresenterBinder extends PresenterField<StoreActivity> {
        public StorePresenterBinder(String tag, String presenterId, Class cls) {
            super(tag, presenterId, cls);
        }

        @Override
        public void bind(StoreActivity storeActivity, MvpPresenter mvpPresenter) {
            // This assignment is what fills the @InjectPresenter field that the activity reads.
            storeActivity.storePresenter = (StorePresenter) mvpPresenter;
        }

        @Override
        public MvpPresenter<? super StoreActivity> providePresenter(StoreActivity storeActivity) {
            return new StorePresenter();
        }
    }
}

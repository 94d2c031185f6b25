/*
 * Moxy presenter binder for CustomListItemActivity. getPresenterFields declares one field tagged
 * "presenter" with no presenter id, providePresenter creates a fresh CustomListItemPresenter, and
 * bind stores the presenter Moxy returns into the activity's package-private presenter field.
 */
package com.renvotec.app.ui.activities.editors;

import com.renvotec.app.mvp.presenters.CustomListItemPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

public class CustomListItemActivity$$PresentersBinder extends moxy.PresenterBinder<CustomListItemActivity> {

    public class PresenterBinder extends PresenterField {
        public PresenterBinder(String tag, String presenterId, Class presenterClass) {
            super(tag, presenterId, presenterClass);
        }

        @Override
        public final void bind(Object target, MvpPresenter presenter) {
            ((CustomListItemActivity) target).presenter = ((CustomListItemPresenter) presenter);
        }

        @Override
        public final MvpPresenter providePresenter(Object target){
            CustomListItemActivity customListItemActivity = (CustomListItemActivity) target;
            // Each call returns a new presenter built with no arguments.
            return new CustomListItemPresenter();
        }
    }


    @Override
    public List<PresenterField<? super CustomListItemActivity>> getPresenterFields() {
        // Capacity 1 matches the single @InjectPresenter field on the activity.
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new PresenterBinder("presenter", null, CustomListItemPresenter.class));
        return arrayList;
    }
}

/*
 * Supplies Moxy with the presenter fields of CloudTovarGridFragment. Its own field creates a
 * CloudTovarListPresenter and stores it in cloudTovarListPresenter. Every field from
 * TovarFragment's binder is then appended, so the presenters of the base fragment are bound too.
 */
package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.mvp.presenters.CloudTovarListPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class CloudTovarGridFragment$$PresentersBinder extends PresenterBinder<CloudTovarGridFragment> {

    @Override
    public List<PresenterField<? super CloudTovarGridFragment>> getPresenterFields() {
        // Capacity 1 is only the starting size, and adding TovarFragment's fields grows the list.
        ArrayList<PresenterField<? super CloudTovarGridFragment>> list = new ArrayList<>(1);
        list.add(new PresenterField<CloudTovarGridFragment>("cloudTovarListPresenter", null, CloudTovarListPresenter.class) {

            @Override
            public void bind(CloudTovarGridFragment target, MvpPresenter presenter) {
                // The cast expects the presenter produced by this field's providePresenter.
                target.cloudTovarListPresenter = (CloudTovarListPresenter) presenter;
            }

            @Override
            public MvpPresenter providePresenter(CloudTovarGridFragment target) {
                return new CloudTovarListPresenter();
            }
        });
        // Subclass binders call this method and append its result after their own field.
        list.addAll(new TovarFragment$$PresentersBinder().getPresenterFields());
        return list;
    }
}

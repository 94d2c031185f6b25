/*
 * Supplies Moxy with the presenter fields of CloudTovarBatchListFragment. It first adds a field
 * that creates a TovarBatchListPresenter and assigns it to tovarBatchListPresenter. It then
 * appends every field from CloudTovarListFragment's binder, so presenters declared up the class
 * chain are bound as well.
 */
package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.mvp.presenters.TovarBatchListPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class CloudTovarBatchListFragment$$PresentersBinder extends PresenterBinder<CloudTovarBatchListFragment> {

    @Override
    public List<PresenterField<? super CloudTovarBatchListFragment>> getPresenterFields() {
        // The capacity of 1 is only a starting size, and appending the parent fields enlarges the
        // list.
        ArrayList<PresenterField<? super CloudTovarBatchListFragment>> list = new ArrayList<>(1);
        list.add(new PresenterField<CloudTovarBatchListFragment>("tovarBatchListPresenter", null, TovarBatchListPresenter.class) {

            @Override
            public void bind(CloudTovarBatchListFragment target, MvpPresenter presenter) {
                // The cast expects the presenter created by this field's providePresenter.
                target.tovarBatchListPresenter = (TovarBatchListPresenter) presenter;
            }

            @Override
            public MvpPresenter providePresenter(CloudTovarBatchListFragment target) {
                return new TovarBatchListPresenter();
            }
        });
        // Parent fields come after this one, in the order CloudTovarListFragment's binder returns
        // them.
        list.addAll(new CloudTovarListFragment$$PresentersBinder().getPresenterFields());
        return list;
    }
}

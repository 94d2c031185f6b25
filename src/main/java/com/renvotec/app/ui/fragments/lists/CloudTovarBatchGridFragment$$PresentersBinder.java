/*
 * Supplies Moxy with the presenter fields of CloudTovarBatchGridFragment. The list starts with one
 * field for tovarBatchListPresenter and then adds every field reported by CloudTovarGridFragment's
 * binder. This way the fragment receives its own presenter as well as those declared further up
 * its class chain. Each field can build a new TovarBatchListPresenter and store a presenter into
 * the fragment.
 */
package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.mvp.presenters.TovarBatchListPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class CloudTovarBatchGridFragment$$PresentersBinder extends PresenterBinder<CloudTovarBatchGridFragment> {

    @Override
    public List<PresenterField<? super CloudTovarBatchGridFragment>> getPresenterFields() {
        // The capacity of 1 is only the starting size, and the list grows when the parent fields
        // are appended.
        ArrayList<PresenterField<? super CloudTovarBatchGridFragment>> list = new ArrayList<>(1);
        list.add(new PresenterField<CloudTovarBatchGridFragment>("tovarBatchListPresenter", null, TovarBatchListPresenter.class) {

            @Override
            public void bind(CloudTovarBatchGridFragment target, MvpPresenter presenter) {
                // The cast expects the presenter that providePresenter of this same field created.
                target.tovarBatchListPresenter = (TovarBatchListPresenter) presenter;
            }

            @Override
            public MvpPresenter providePresenter(CloudTovarBatchGridFragment target) {
                return new TovarBatchListPresenter();
            }
        });
        // The resulting order is this class's field, then CloudTovarGridFragment's, then
        // TovarFragment's fields.
        list.addAll(new CloudTovarGridFragment$$PresentersBinder().getPresenterFields());
        return list;
    }
}

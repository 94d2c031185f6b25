/*
 * Lists the presenters Moxy must supply to TovarBatchListFragment. Its own TovarBatchListPresenter
 * comes first: providePresenter creates a fresh instance and bind stores it in the
 * tovarBatchListPresenter field. After it come every field from TovarFragment$$PresentersBinder,
 * so presenters inherited from the superclasses are bound too.
 */
package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.mvp.presenters.TovarBatchListPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class TovarBatchListFragment$$PresentersBinder extends PresenterBinder<TovarBatchListFragment> {
    @Override
    public List<PresenterField<? super TovarBatchListFragment>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new TovarBatchListPresenterBinder("tovarBatchListPresenter", null, TovarBatchListPresenter.class));
        // Omitting the parent binder's fields would leave inherited presenters unassigned; the
        // capacity of 1 only sets the list's starting size.
        arrayList.addAll(new TovarFragment$$PresentersBinder().getPresenterFields());
        return arrayList;
    }

    public class TovarBatchListPresenterBinder extends PresenterField {
        public TovarBatchListPresenterBinder(String tag, String presenterId, Class cls) {
            super(tag, presenterId, cls);
        }

        @Override
        public final MvpPresenter<?> providePresenter(Object obj) {
            TovarBatchListFragment tovarBatchListFragment = (TovarBatchListFragment) obj;
            return new TovarBatchListPresenter();
        }

        @Override
        public final void bind(Object obj, MvpPresenter mvpPresenter) {
            ((TovarBatchListFragment) obj).tovarBatchListPresenter = (TovarBatchListPresenter) mvpPresenter;
        }
    }
}

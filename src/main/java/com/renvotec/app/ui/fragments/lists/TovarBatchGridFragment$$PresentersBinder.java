/*
 * Lists the presenters Moxy must supply to TovarBatchGridFragment. First comes its own
 * TovarBatchListPresenter: providePresenter creates a new instance and bind writes it into the
 * fragment's tovarBatchListPresenter field. After it come all fields reported by
 * TovarFragment$$PresentersBinder, so the inherited presenters are bound as well.
 */
package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.mvp.presenters.TovarBatchListPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class TovarBatchGridFragment$$PresentersBinder extends PresenterBinder<TovarBatchGridFragment> {
    @Override
    public List<PresenterField<? super TovarBatchGridFragment>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new TovarBatchListPresenterBinder("tovarBatchListPresenter", null, TovarBatchListPresenter.class));
        // Without the parent binder's fields, presenters declared in superclasses would stay
        // unassigned; the initial capacity of 1 only sizes the list before it grows.
        arrayList.addAll(new TovarFragment$$PresentersBinder().getPresenterFields());
        return arrayList;
    }

    public class TovarBatchListPresenterBinder extends PresenterField {
        public TovarBatchListPresenterBinder(String tag, String presenterId, Class cls) {
            super(tag, presenterId, cls);
        }

        @Override
        public final MvpPresenter<?> providePresenter(Object obj) {
            TovarBatchGridFragment tovarBatchGridFragment = (TovarBatchGridFragment) obj;
            return new TovarBatchListPresenter();
        }

        @Override
        public final void bind(Object obj, MvpPresenter mvpPresenter) {
            ((TovarBatchGridFragment) obj).tovarBatchListPresenter = (TovarBatchListPresenter) mvpPresenter;
        }
    }
}

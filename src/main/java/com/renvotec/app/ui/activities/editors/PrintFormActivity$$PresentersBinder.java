/*
 * Tells Moxy which presenters PrintFormActivity holds and how to create and assign them.
 * getPresenterFields returns one PresenterField per presenter, each tagged with the activity's
 * field name and given a null presenter id. providePresenter builds a new instance, and bind casts
 * the presenter it receives into the matching activity field.
 */
package com.renvotec.app.ui.activities.editors;

import com.renvotec.app.mvp.presenters.CoroutinePrintFormPresenter;
import com.renvotec.app.mvp.presenters.PrintFormPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class PrintFormActivity$$PresentersBinder extends PresenterBinder<PrintFormActivity> {

    public class PrintFormPresenterBinder extends PresenterField<PrintFormActivity> {
        public PrintFormPresenterBinder(String tag, String presenterId, Class cls) {
            super(tag, presenterId, cls);
        }

        @Override
        public void bind(PrintFormActivity printFormActivity, MvpPresenter mvpPresenter) {
            // The cast must match the field's declared type in PrintFormActivity, and the field
            // must stay reachable from this package under the same name.
            printFormActivity.printFormPresenter = (PrintFormPresenter) mvpPresenter;
        }

        @Override
        public MvpPresenter providePresenter(PrintFormActivity printFormActivity) {
            return new PrintFormPresenter();
        }
    }

    public class CoroutinePrintFormPresenterBinder extends PresenterField<PrintFormActivity> {
        public CoroutinePrintFormPresenterBinder(String tag, String presenterId, Class cls) {
            super(tag, presenterId, cls);
        }

        @Override
        public void bind(PrintFormActivity printFormActivity, MvpPresenter mvpPresenter) {
            printFormActivity.coroutinePrintFormPresenter = (CoroutinePrintFormPresenter) mvpPresenter;
        }

        @Override
        public MvpPresenter providePresenter(PrintFormActivity printFormActivity) {
            return new CoroutinePrintFormPresenter();
        }
    }

    @Override
    public List<PresenterField<? super PrintFormActivity>> getPresenterFields() {
        // Capacity 2 matches the two @InjectPresenter fields; adding a presenter there also needs
        // a binder class and an entry here.
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(new PrintFormPresenterBinder("printFormPresenter", null, PrintFormPresenter.class));
        arrayList.add(new CoroutinePrintFormPresenterBinder("coroutinePrintFormPresenter", null, CoroutinePrintFormPresenter.class));
        return arrayList;
    }
}

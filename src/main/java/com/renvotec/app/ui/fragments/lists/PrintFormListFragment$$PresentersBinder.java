/*
 * Connects the fragment's four @InjectPresenter fields to the Moxy library. getPresenterFields
 * returns one PresenterField per field, each with a tag equal to the field's name and the
 * presenter class. When Moxy needs a new presenter it calls providePresenter. It then passes the
 * presenter, new or kept, to bind, which casts it and writes it straight into the fragment's
 * package-private field. The field names, tags and presenter types here must stay in step with the
 * declarations in PrintFormListFragment.
 */
package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.mvp.presenters.PrintFontOnlineListPresenter;
import com.renvotec.app.mvp.presenters.PrintFormLoaderPresenter;
import com.renvotec.app.mvp.presenters.PrintListPresenter;
import com.renvotec.app.mvp.presenters.PrintPresenter;

public class PrintFormListFragment$$PresentersBinder extends moxy.PresenterBinder<PrintFormListFragment> {

    /**
     * Fills printListPresenter; the three binder classes below follow the same pattern, each for
     * its own field and presenter type.
     */
    public class PrintListPresenterBinder extends moxy.presenter.PresenterField<PrintFormListFragment> {
        public PrintListPresenterBinder(String tag, String delegateTag, Class<? extends moxy.MvpPresenter<? super PrintFormListFragment>> presenterClass) {
            super(tag, delegateTag, presenterClass);
        }

        @Override
        public void bind(PrintFormListFragment target, moxy.MvpPresenter presenter) {
            // The cast throws ClassCastException if the presenter handed over is not a
            // PrintListPresenter.
            target.printListPresenter = (PrintListPresenter)presenter;
        }

        @Override
        public moxy.MvpPresenter<? super PrintFormListFragment> providePresenter(PrintFormListFragment delegated) {
            // Builds the presenter with its no-argument constructor; the delegated fragment is not
            // used.
            return new PrintListPresenter();
        }
    }
    public class PrintFormLoaderPresenterBinder extends moxy.presenter.PresenterField<PrintFormListFragment> {
        public PrintFormLoaderPresenterBinder(String tag, String delegateTag, Class<? extends moxy.MvpPresenter<? super PrintFormListFragment>> presenterClass) {
            super(tag, delegateTag, presenterClass);
        }

        @Override
        public void bind(PrintFormListFragment target, moxy.MvpPresenter presenter) {
            target.printFormLoaderPresenter = (PrintFormLoaderPresenter)presenter;
        }

        @Override
        public moxy.MvpPresenter<? super PrintFormListFragment> providePresenter(PrintFormListFragment delegated) {
            return new PrintFormLoaderPresenter();
        }
    }
    public class PrintPresenterBinder extends moxy.presenter.PresenterField<PrintFormListFragment> {
        public PrintPresenterBinder(String tag, String delegateTag, Class<? extends moxy.MvpPresenter<? super PrintFormListFragment>> presenterClass) {
            super(tag, delegateTag, presenterClass);
        }

        @Override
        public void bind(PrintFormListFragment target, moxy.MvpPresenter presenter) {
            target.printPresenter = (PrintPresenter)presenter;
        }

        @Override
        public moxy.MvpPresenter<? super PrintFormListFragment> providePresenter(PrintFormListFragment delegated) {
            return new PrintPresenter();
        }
    }
    public class PrintFontOnlineListPresenterBinder extends moxy.presenter.PresenterField<PrintFormListFragment> {
        public PrintFontOnlineListPresenterBinder(String tag, String delegateTag, Class<? extends moxy.MvpPresenter<? super PrintFormListFragment>> presenterClass) {
            super(tag, delegateTag, presenterClass);
        }

        @Override
        public void bind(PrintFormListFragment target, moxy.MvpPresenter presenter) {
            target.printFontOnlineListPresenter = (PrintFontOnlineListPresenter)presenter;
        }

        @Override
        public moxy.MvpPresenter<? super PrintFormListFragment> providePresenter(PrintFormListFragment delegated) {
            return new PrintFontOnlineListPresenter();
        }
    }

    @Override
    public java.util.List<moxy.presenter.PresenterField<? super PrintFormListFragment>> getPresenterFields() {
        // Capacity 4 matches the four fields added below.
        java.util.ArrayList<moxy.presenter.PresenterField<? super PrintFormListFragment>> result = new java.util.ArrayList<>(4);
        // The delegate tag is null for every field, and each tag is the name of the field its bind
        // method fills.
        result.add(new PrintListPresenterBinder("printListPresenter", null, PrintListPresenter.class));
        result.add(new PrintFormLoaderPresenterBinder("printFormLoaderPresenter", null, PrintFormLoaderPresenter.class));
        result.add(new PrintPresenterBinder("printPresenter", null, (Class) PrintPresenter.class));
        result.add(new PrintFontOnlineListPresenterBinder("printFontOnlineListPresenter", null, PrintFontOnlineListPresenter.class));
        return result;
    }

}

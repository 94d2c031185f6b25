/*
 * Tells the Moxy presenter machinery which presenter fields SubscriptionsFragment has and how to
 * fill them. getPresenterFields returns one PresenterField per presenter. Each field gives a tag
 * and a presenter class, builds a fresh presenter in providePresenter, and in bind casts the
 * presenter it is handed and stores it in the fragment's package-private field. The tags and
 * assignments here must stay in step with the fragment's @InjectPresenter fields.
 */
package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.mvp.presenters.EmailPresenter;
import com.renvotec.app.mvp.presenters.SubscriptionsListPresenter;
import com.renvotec.app.mvp.presenters.SubscriptionsPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class SubscriptionsFragment$$PresentersBinder extends PresenterBinder<SubscriptionsFragment> {
    @Override
    public List<PresenterField<? super SubscriptionsFragment>> getPresenterFields() {
        // The capacity of 3 matches the three fields added below, and the list is returned in the
        // order they are added.
        List<PresenterField<? super SubscriptionsFragment>> presenters = new ArrayList<>(3);
        presenters.add(new SubscriptionsPresenterBinder());
        presenters.add(new EmailPresenterBinder());
        presenters.add(new SubscriptionsListPresenterBinder());
        return presenters;
    }

    public class SubscriptionsPresenterBinder extends PresenterField<SubscriptionsFragment> {
        public SubscriptionsPresenterBinder() {
            // Uses the tag subscriptionsPresenter, a null presenter id and the presenter class;
            // the other two binders follow the same pattern.
            super("subscriptionsPresenter", null, SubscriptionsPresenter.class);
        }

        @Override
        public void bind(SubscriptionsFragment target, MvpPresenter presenter) {
            // The cast throws ClassCastException if a presenter of another type is passed in.
            target.subscriptionsPresenter = (SubscriptionsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SubscriptionsFragment target) {
            return new SubscriptionsPresenter();
        }
    }

    public class EmailPresenterBinder extends PresenterField<SubscriptionsFragment> {
        public EmailPresenterBinder() {
            super("emailPresenter", null, EmailPresenter.class);
        }

        @Override
        public void bind(SubscriptionsFragment target, MvpPresenter presenter) {
            target.emailPresenter = (EmailPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SubscriptionsFragment target) {
            return new EmailPresenter();
        }
    }

    public class SubscriptionsListPresenterBinder extends PresenterField<SubscriptionsFragment> {
        public SubscriptionsListPresenterBinder() {
            super("subscriptionsListPresenter", null, SubscriptionsListPresenter.class);
        }

        @Override
        public void bind(SubscriptionsFragment target, MvpPresenter presenter) {
            target.subscriptionsListPresenter = (SubscriptionsListPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SubscriptionsFragment target) {
            return new SubscriptionsListPresenter();
        }
    }
}

/*
 * Connects TagItemActivity to Moxy. getPresenterFields returns one field descriptor under the tag
 * "presenter" with a null presenter tag. That descriptor's providePresenter creates a new
 * TagItemPresenter, and bind casts the delegate to TagItemActivity and stores the presenter in its
 * presenter field.
 */
package com.renvotec.app.ui.activities.editors;

import com.renvotec.app.mvp.presenters.TagItemPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

public class TagItemActivity$$PresentersBinder extends moxy.PresenterBinder<TagItemActivity> {

    public class PresenterBinder extends PresenterField {
        public PresenterBinder(String tag, String presenterTag, Class presenterClass) {
            super(tag, presenterTag, presenterClass);
        }

        @Override
        public final void bind(Object delegated, MvpPresenter presenter) {
            ((TagItemActivity) delegated).presenter = (TagItemPresenter) presenter;
        }

        @Override
        public final MvpPresenter providePresenter(Object delegated) {
            return new TagItemPresenter();
        }

    }

    @Override
    public List<PresenterField<? super TagItemActivity>> getPresenterFields() {
        List<PresenterField<? super TagItemActivity>> presenters = new ArrayList<>(1);
        // The tag "presenter" matches the activity's field name, and the list is sized for this
        // single entry.
        PresenterBinder presenterBinder0 = new PresenterBinder("presenter", null, TagItemPresenter.class);
        presenters.add(presenterBinder0);
        return presenters;
    }

}

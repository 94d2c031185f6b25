/*
 * Supplies Moxy with the presenter wiring for ZxingCaptureActivity. getPresenterFields lists one
 * field, and that field's binder creates a CapturePresenter on demand and stores it in the
 * activity's capturePresenter field. The binder sits in the activity's package because that field
 * is package-private.
 */
package com.renvotec.app.ui.activities.capture;

import com.renvotec.app.mvp.presenters.CapturePresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ZxingCaptureActivity$$PresentersBinder extends PresenterBinder<ZxingCaptureActivity> {
    @Override
    public List<PresenterField<? super ZxingCaptureActivity>> getPresenterFields() {
        // Capacity 1 matches the single presenter field. The tag capturePresenter with a null
        // postfix is the key under which Moxy keeps this presenter.
        ArrayList<PresenterField<? super ZxingCaptureActivity>> presenters = new ArrayList<>(1);
        presenters.add(new CapturePresenterBinder("capturePresenter", null, CapturePresenter.class));
        return presenters;
    }

    public class CapturePresenterBinder extends PresenterField<ZxingCaptureActivity> {
        public CapturePresenterBinder(String tag, String tagPostfix, Class<? extends MvpPresenter> presenterClass) {
            super(tag, tagPostfix, presenterClass);
        }
        @Override
        public void bind(ZxingCaptureActivity target, MvpPresenter presenter) {
            // The cast relies on Moxy passing the instance that providePresenter created for this
            // tag.
            target.capturePresenter = (CapturePresenter) presenter;
        }
        @Override
        public MvpPresenter providePresenter(ZxingCaptureActivity target) {
            // A fresh presenter with no constructor arguments; the activity itself is not used to
            // build it.
            return new CapturePresenter();
        }
    }

}
